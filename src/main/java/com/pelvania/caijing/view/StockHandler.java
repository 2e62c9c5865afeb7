/*
 * Handler for the stock list fragments: message 0 refreshes the adapter, 1 resets the list footer,
 * and 2 ends a load-more and sets a result size of 1; all but 0 redraw the list.
 */
package com.pelvania.caijing.view;

import android.os.Handler;
import android.os.Message;

class StockHandler extends Handler {
  final StockBaseFragment owner;

  StockHandler(StockBaseFragment owner) {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 0:
        owner.refreshAdapter();
        break;
      case 1:
        owner.listView.resetFooter();
        owner.adapter.notifyDataSetChanged();
        break;
      case 2:
        owner.listView.finishLoading();
        // StockLoadMoreListener sends message 2 and loads no data, so this only closes the
        // load-more state.
        owner.listView.setResultSize(1);
        owner.adapter.notifyDataSetChanged();
        break;
    }
  }
}
