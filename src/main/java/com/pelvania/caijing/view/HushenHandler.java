/*
 * Handler that runs on the fragment's looper and redraws the quote views when it gets message 0;
 * it ignores every other message code.
 */
package com.pelvania.caijing.view;

import android.os.Handler;
import android.os.Message;

class HushenHandler extends Handler {
  final StockHuShenFragment owner;

  HushenHandler(StockHuShenFragment owner) {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        owner.updateQuoteViews();
        break;
    }
  }
}
