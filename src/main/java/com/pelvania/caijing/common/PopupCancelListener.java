package com.pelvania.caijing.common;

import android.view.View;

/**
 * Closes the share popup when the cancel button is pressed.
 */
class PopupCancelListener implements View.OnClickListener {
    private final SharePopup popup;

    PopupCancelListener(SharePopup popup) {
        this.popup = popup;
    }

    /**
     * Dismisses without starting any share.
     */
    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
