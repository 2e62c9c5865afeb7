/*
 * Click handler for one Shanghai/Shenzhen quote row that opens HushenDetail for the StockQuote3
 * given at construction, using the fragment's host context.
 */
package com.pelvania.caijing.view;

import android.view.View;

import com.pelvania.caijing.channel.StockQuote3;

class HushenClickListener implements View.OnClickListener {
  final StockHuShenFragment owner;
  final StockQuote3 stock;

  HushenClickListener(StockHuShenFragment owner, StockQuote3 stock) {
    this.owner = owner;
    this.stock = stock;
  }

  @Override
  public void onClick(View v) {
    HushenDetail.start(owner.hostContext, stock);
  }
}
