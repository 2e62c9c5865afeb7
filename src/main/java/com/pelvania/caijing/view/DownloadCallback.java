/*
 * Download listener for VideoDetailView's ad video: each onProgress call posts a
 * DownloadFinishedRunnable to the UI thread, and an error shows coverImage again.
 */
package com.pelvania.caijing.view;

import android.view.View;

import com.pelvania.caijing.channel.FileDownloadListener;

class DownloadCallback implements FileDownloadListener {
    final VideoDetailView outer;

    DownloadCallback(VideoDetailView outer) {
        this.outer = outer;
    }

    @Override
    public void onProgress(long downloaded) {
        outer.runOnUiThread(new DownloadFinishedRunnable(this));
    }

    @Override
    public void onError(Exception e) {
        outer.coverImage.setVisibility(View.VISIBLE);
    }
}
