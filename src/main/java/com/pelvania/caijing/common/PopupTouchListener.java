/*
 * Dismisses the share popup when a touch ends above the top edge of its pop_layout panel.
 */
package com.pelvania.caijing.common;

import android.view.MotionEvent;
import android.view.View;

import com.pelvania.caijing.R;

/**
 * Closes the share popup when the user taps outside its content.
 */
class PopupTouchListener implements View.OnTouchListener {
    private final SharePopup popup;

    PopupTouchListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int height = popup.contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) motionEvent.getY();
        // Only ACTION_UP closes it, and y is in the content view's coordinates. Returning true
        // consumes every touch on that view, including those inside the panel.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && y < height) {
            popup.dismiss();
        }
        return true;
    }
}
