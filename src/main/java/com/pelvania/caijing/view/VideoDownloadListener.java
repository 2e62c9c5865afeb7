/*
 * Receives download events for the video ad. Each onProgress call posts a VideoDownloadFinishTask
 * to the UI thread to play the file; onError shows img_src again and hides its parent.
 */
package com.pelvania.caijing.view;

import android.view.View;

import com.pelvania.caijing.channel.FileDownloadListener;

class VideoDownloadListener implements FileDownloadListener {
  final ViewVideoWeb owner;

  VideoDownloadListener(ViewVideoWeb owner) {
    this.owner = owner;
  }

  @Override
  public void onProgress(long progress) {
    // Posted on every call, so each call starts playback and a new countdown timer.
    owner.runOnUiThread(new VideoDownloadFinishTask(this));
  }

  @Override
  public void onError(Exception e) {
    owner.img_src.setVisibility(View.VISIBLE);
    ((View) owner.img_src.getParent()).setVisibility(View.GONE);
  }
}
