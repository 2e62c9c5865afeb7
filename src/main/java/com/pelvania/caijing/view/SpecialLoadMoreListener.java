/*
 * Load-more callback for the special list that advances pageNumber by one and calls loadData.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.TickCallback;

class SpecialLoadMoreListener implements TickCallback {
  final SpecialView owner;

  SpecialLoadMoreListener(SpecialView owner) {
    this.owner = owner;
  }

  @Override
  public void onTick() {
    owner.pageNumber++;
    owner.loadData();
  }
}
