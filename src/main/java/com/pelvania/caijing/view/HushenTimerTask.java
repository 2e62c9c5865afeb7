package com.pelvania.caijing.view;

import java.util.TimerTask;

class HushenTimerTask extends TimerTask {
  final StockHuShenFragment owner;

  HushenTimerTask(StockHuShenFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Each tick calls loadIndexQuotes on the Timer's thread.
    owner.loadIndexQuotes();
  }
}
