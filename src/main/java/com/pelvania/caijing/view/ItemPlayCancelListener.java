/*
 * Negative button of the mobile-data prompt shown by VideoItemClickListener: dismisses the dialog
 * and plays nothing.
 */
package com.pelvania.caijing.view;

import android.content.DialogInterface;

class ItemPlayCancelListener implements DialogInterface.OnClickListener {
    final VideoItemClickListener outer;

    ItemPlayCancelListener(VideoItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
