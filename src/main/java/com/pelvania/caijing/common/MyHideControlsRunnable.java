/*
 * Runnable that calls the MyVideoView's showOrHide, so a handler can post it as a delayed control
 * toggle.
 */
package com.pelvania.caijing.common;

class MyHideControlsRunnable implements Runnable {
    final MyVideoView view;

    MyHideControlsRunnable(MyVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.showOrHide();
    }
}
