/*
 * Runnable that calls the MulVideoView's showOrHide, so a handler can post it as a delayed control
 * toggle.
 */
package com.pelvania.caijing.common;

class HideControlsRunnable implements Runnable {
    final MulVideoView view;

    HideControlsRunnable(MulVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.showOrHide();
    }
}
