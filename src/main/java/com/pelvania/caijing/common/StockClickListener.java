/*
 * Opens the stock detail screen for the quote shown in a ticker row. It copies symbol, name,
 * price, change, previous close, open, high and low from StockQuote3 into a new StockQuote2.
 */
package com.pelvania.caijing.common;

import android.text.TextUtils;
import android.view.View;

import com.pelvania.caijing.channel.StockQuote2;
import com.pelvania.caijing.channel.StockQuote3;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.view.GuzhiDetail;

class StockClickListener implements View.OnClickListener {
	final StockTicker owner;
	final StockQuote3 stock;

	StockClickListener(StockTicker owner, StockQuote3 stock) {
		this.owner = owner;
		this.stock = stock;
	}

	@Override
	public void onClick(View v) {
		// Rows whose lookup found no quote get this listener with null, so clicks on them only
		// log.
		if (stock == null || TextUtils.isEmpty(stock.getName())) {
			Logger.error("null....OnClickListen");
		} else {

			StockQuote2 quote = new StockQuote2();

			quote.setSymbol(stock.getSymbol());

			quote.setName(stock.getName());
			quote.setPrice(stock.getPrice());
			quote.setChange(stock.getChange());
			quote.setPrevClose(stock.getPreClosePrice());
			quote.setOpen(stock.getOpenPrice());
			quote.setHigh(stock.getHighPrice());
			quote.setLow(stock.getLowPrice());
			GuzhiDetail.start(owner.context, quote);
		}
	}
}
