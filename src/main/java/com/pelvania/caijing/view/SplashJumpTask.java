/*
 * Leaves the splash screen on the UI thread by starting targetClass and finishing StartView,
 * unless startTime is 0.
 */
package com.pelvania.caijing.view;

import android.content.Intent;

import com.pelvania.caijing.util.Logger;

class SplashJumpTask implements Runnable {
  final SplashDelayTask owner;

  SplashJumpTask(SplashDelayTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // startTime is 0 once the skip button was pressed, so the jump is not made a second time.
    if (owner.owner.startTime != 0) {
      owner.owner.startActivity(new Intent(owner.owner, owner.owner.targetClass));
      owner.owner.finish();
    } else {
      Logger.log("点击了跳过");
    }
  }
}
