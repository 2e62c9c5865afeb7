/*
 * Adapts range-download callbacks to OneVideoView: byte counts go to changeSize, and any error
 * becomes an error message posted to the view's handler, which PlaybackHandler processes.
 * Completion does nothing here.
 */
package com.pelvania.caijing.common;

import com.pelvania.caijing.channel.RangeDownloadListener;

/**
 * Bridges OneVideoView progress and error callbacks.
 */
class PlaybackListener implements RangeDownloadListener {
    private final OneVideoView videoView;

    PlaybackListener(OneVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onProgress(long downloadedBytes) {
        videoView.changeSize(downloadedBytes);
    }

    @Override
    public void onError(Exception error) {
        videoView.mHandler.sendEmptyMessage(OneVideoView.CACHE_VIDEO_ERROR);
    }
}
