/*
 * Positive button of that prompt: closes the dialog, then plays the item that
 * VideoItemClickListener saved in selectedIndex before showing the prompt.
 */
package com.pelvania.caijing.view;

import android.content.DialogInterface;

class ItemPlayConfirmListener implements DialogInterface.OnClickListener {
    final VideoItemClickListener outer;

    ItemPlayConfirmListener(VideoItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        outer.outer.playItem(outer.outer.selectedIndex);
    }
}
