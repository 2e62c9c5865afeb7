/*
 * Timer task for the in-video ad countdown. Each tick posts an AdCountdownUiTask to the activity's
 * UI thread and then lowers the shared totaltime by one.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.util.DateUtil;
import com.pelvania.caijing.util.Logger;

import java.util.TimerTask;

class AdCountdownTask extends TimerTask {
  final VideoDownloadFinishTask owner;

  AdCountdownTask(VideoDownloadFinishTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.owner.owner.runOnUiThread(new AdCountdownUiTask(this));
    Logger.log("downloadfinsh scheduleAtFixedRate"+DateUtil.getTimeString());
    // The decrement runs on the Timer thread, while the UI task reads totaltime later on the main
    // thread.
    owner.owner.owner.totaltime--;
  }
}
