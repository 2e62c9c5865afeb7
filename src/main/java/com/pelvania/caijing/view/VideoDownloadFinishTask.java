package com.pelvania.caijing.view;

import android.view.View;

import com.pelvania.caijing.common.AdClickListener;
import com.pelvania.caijing.util.DateUtil;
import com.pelvania.caijing.util.Logger;

import java.util.Timer;

class VideoDownloadFinishTask implements Runnable {
  final VideoDownloadListener owner;

  VideoDownloadFinishTask(VideoDownloadListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    Logger.log("downloadfinsh" + owner.owner.adVideoPath);
    // Plays the downloaded file at adVideoPath, then shows the ad video and countdown text in place of
    // li_show_hls.
    owner.owner.videoViewAd.requestFocus();
    owner.owner.videoViewAd.setVideoPath(owner.owner.adVideoPath);
    owner.owner.videoViewAd.start();
    // Cleared before the countdown starts.
    owner.owner.completionAd=false;
    ((View)owner.owner.videoViewAd.getParent()).setVisibility(View.VISIBLE);
    owner.owner.li_show_hls.setVisibility(View.GONE);
    owner.owner.videoViewAd.setVisibility(View.VISIBLE);
    owner.owner.videoViewText.setVisibility(View.VISIBLE);
    owner.owner.videoViewAd.setOnTouchListener(new AdClickListener(owner.owner.context,owner.owner.adNewInfo));
    Logger.log("downloadfinsh"+ DateUtil.getTimeString());
    // count down the remaining ad time once per second
    owner.owner.timer = new Timer();
    // First tick after one second, then every second.
    owner.owner.timer.scheduleAtFixedRate(new AdCountdownTask(this),1000,1000);
    owner.owner.img_src.setVisibility(View.GONE);
  }
}
