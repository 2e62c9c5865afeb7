/*
 * Load-more callback that only posts message 2 to the fragment's handler, which closes the
 * footer's loading state.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.TickCallback;

class StockLoadMoreListener implements TickCallback {
  final StockBaseFragment owner;

  StockLoadMoreListener(StockBaseFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onTick() {
    owner.handler.sendEmptyMessage(2);
  }
}
