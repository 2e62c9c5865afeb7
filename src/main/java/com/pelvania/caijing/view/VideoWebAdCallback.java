/*
 * Download listener for the video page: errors are ignored, and each progress report posts a
 * ShowPauseDialogTask to the UI thread.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.channel.FileDownloadListener;

class VideoWebAdCallback implements FileDownloadListener {
    final ViewVideoWeb videoWeb;

    VideoWebAdCallback(ViewVideoWeb videoWeb) {
        this.videoWeb = videoWeb;
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onProgress(long l) {
        videoWeb.runOnUiThread(new ShowPauseDialogTask(this));

    }
}
