/*
 * Passes range-download events into MulVideoView. Each progress value goes to changeSize, and an
 * error posts CACHE_VIDEO_ERROR so the handler deals with it on its own thread. Completion is
 * ignored.
 */
package com.pelvania.caijing.common;

import com.pelvania.caijing.channel.RangeDownloadListener;

class VideoCallbackAdapter implements RangeDownloadListener {
    final MulVideoView view;

    VideoCallbackAdapter(MulVideoView view) {
        this.view = view;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onProgress(long progress) {

        view.changeSize(progress);

    }

    @Override
    public void onError(Exception e) {

        view.mHandler.sendEmptyMessage(MulVideoView.CACHE_VIDEO_ERROR);
    }
}
