/*
 * Positive button of the mobile-data prompt: closes the dialog, then does what
 * MobileNetworkPlayClickListener does when not on mobile data, hiding the countdown container,
 * showing the player's parent and calling doAndroid.
 */
package com.pelvania.caijing.view;

import android.content.DialogInterface;
import android.view.View;

class PlayConfirmListener implements DialogInterface.OnClickListener {
    final MobileNetworkPlayClickListener outer;

    PlayConfirmListener(MobileNetworkPlayClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((View) outer.outer.timeText.getParent()).setVisibility(View.GONE);
        ((View) outer.outer.hlsVideoView.getParent()).setVisibility(View.VISIBLE);
        outer.outer.doAndroid();
    }
}
