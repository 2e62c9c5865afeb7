package com.pelvania.caijing.common;

import android.text.TextUtils;
import android.view.View;

import com.pelvania.caijing.channel.StockQuote2;
import com.pelvania.caijing.channel.StockQuote3;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.view.GuzhiDetail;

/**
 * Holds the quote from the refresh that set this listener, so a click shows that refresh's data.
 */
class StockClickListener implements View.OnClickListener {
	final StockTicker owner;
	final StockQuote3 stock;

	StockClickListener(StockTicker owner, StockQuote3 stock) {
		this.owner = owner;
		this.stock = stock;
	}

	@Override
	public void onClick(View v) {
		// Rows without a quote or a name only log.
		if (stock == null || TextUtils.isEmpty(stock.getName())) {
			Logger.error("null....OnClickListen");
		} else {

			// Copies the quote into StockQuote2 for the detail screen.
			StockQuote2 sh = new StockQuote2();

			sh.setSymbol(stock.getSymbol());

			sh.setName(stock.getName());
			sh.setPrice(stock.getPrice());
			sh.setChange(stock.getChange());
			sh.setPrevClose(stock.getPreClosePrice());
			sh.setOpen(stock.getOpenPrice());
			sh.setHigh(stock.getHighPrice());
			sh.setLow(stock.getLowPrice());
			GuzhiDetail.start(owner.context, sh);
		}
	}
}
