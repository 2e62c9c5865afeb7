/*
 * Timer task that calls autoRefresh on the Timer's thread at each tick.
 */
package com.pelvania.caijing.view;

import java.util.TimerTask;

class StockRefreshTimerTask extends TimerTask {
  final StockBaseFragment owner;

  StockRefreshTimerTask(StockBaseFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.autoRefresh();
  }
}
