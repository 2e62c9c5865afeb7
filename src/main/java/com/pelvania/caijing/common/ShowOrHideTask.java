/*
 * A Runnable that toggles the HlsVideoView controls through showOrHide, so the toggle can be
 * posted for later.
 */
package com.pelvania.caijing.common;

class ShowOrHideTask implements Runnable {

    final HlsVideoView videoView;
    
    ShowOrHideTask(final HlsVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        videoView.showOrHide();
    }
}
