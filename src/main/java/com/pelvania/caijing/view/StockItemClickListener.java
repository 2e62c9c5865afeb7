/*
 * Item click handler for stock lists that opens a detail screen chosen by the clicked item's type:
 * GuzhiDetail for StockQuote2 and WaihuiDetail for StockQuote.
 */
package com.pelvania.caijing.view;

import android.view.View;
import android.widget.AdapterView;

import com.pelvania.caijing.channel.Quote;
import com.pelvania.caijing.channel.StockQuote;
import com.pelvania.caijing.channel.StockQuote2;

class StockItemClickListener implements AdapterView.OnItemClickListener {
  final StockBaseFragment owner;

  StockItemClickListener(StockBaseFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Every item must be a Quote, or this cast throws.
    Quote o = (Quote) parent.getItemAtPosition(position);
    if (o instanceof StockQuote2) {
      StockQuote2 stock = (StockQuote2) o;
      GuzhiDetail.start(owner.context, stock);
    } else if (o instanceof StockQuote) {
      StockQuote stock = (StockQuote) o;
      WaihuiDetail.launch(owner.context, stock);
    }
  }
}
