/*
 * Timer task that runs StockTicker.fetchStocks on the timer's background thread at each tick.
 */
package com.pelvania.caijing.common;

import java.util.TimerTask;

class StockRefreshTask extends TimerTask {
	final StockTicker owner;

	StockRefreshTask(StockTicker owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fetchStocks();
	}
}
