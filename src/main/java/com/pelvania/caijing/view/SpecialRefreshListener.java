package com.pelvania.caijing.view;

import com.pelvania.caijing.common.FinishCallback;

/**
 * Pull-to-refresh callback for SpecialView that delegates to refreshData().
 */
class SpecialRefreshListener implements FinishCallback {
  final SpecialView owner;

  SpecialRefreshListener(SpecialView owner) {
    this.owner = owner;
  }

  @Override
  public void onFinish() {
    owner.refreshData();
  }
}
