/*
 * Runs on the UI thread once per countdown tick: it shows the remaining ad seconds and, once
 * totaltime drops below zero, hides the ad and starts the main video.
 */
package com.pelvania.caijing.view;

import android.view.View;

class AdCountdownUiTask implements Runnable {
  final AdCountdownTask owner;

  AdCountdownUiTask(AdCountdownTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.owner.owner.owner.videoViewText.setText("广告还剩 " + owner.owner.owner.owner.totaltime + " 秒");
    // Stops only below zero, so a value of 0 is still shown as 0 seconds; stopping waits for the
    // next tick, which brings it to -1.
    if (owner.owner.owner.owner.totaltime < 0) {
      owner.owner.owner.owner.videoViewAd.pause();
      owner.owner.owner.owner.videoViewAd.setVisibility(View.GONE);
      owner.owner.owner.owner.videoViewText.setVisibility(View.GONE);
      // Cancelling the timer ends the ticks, so playurl is reached once per countdown.
      owner.owner.owner.owner.timer.cancel();
      owner.owner.owner.owner.playurl();
    }
  }
}
