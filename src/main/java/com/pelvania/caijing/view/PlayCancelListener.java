/*
 * Negative button of the mobile-data prompt from MobileNetworkPlayClickListener: closes the dialog
 * and leaves playback unstarted.
 */
package com.pelvania.caijing.view;

import android.content.DialogInterface;

class PlayCancelListener implements DialogInterface.OnClickListener {
    final MobileNetworkPlayClickListener outer;

    PlayCancelListener(MobileNetworkPlayClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
