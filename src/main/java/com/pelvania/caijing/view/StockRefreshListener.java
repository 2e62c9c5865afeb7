/*
 * Pull-to-refresh callback: it queues a footer reset, empties the items and reloads them through
 * autoRefresh.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.FinishCallback;

class StockRefreshListener implements FinishCallback {
  final StockBaseFragment owner;

  StockRefreshListener(StockBaseFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onFinish() {
    // Queued, so the footer reset runs on the handler's thread after this method returns.
    owner.handler.sendEmptyMessage(1);
    owner.items.clear();
    owner.autoRefresh();
  }
}
