/*
 * Waits out the rest of the splash time on a background thread, then posts SplashJumpTask to the
 * UI thread.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.util.Logger;

class SplashDelayTask implements Runnable {
  final StartView owner;

  SplashDelayTask(StartView owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    try {
      // wait for whatever is left of the splash duration
      Thread.sleep(owner.delayMillis - (System.currentTimeMillis() - owner.startTime));
    } catch (Exception e) {
      Logger.logError(e);
    }
    owner.runOnUiThread(new SplashJumpTask(this));
  }
}
