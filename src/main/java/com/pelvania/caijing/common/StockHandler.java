/*
 * Receiver for StockTicker on the thread that built it. Message 0, sent after each fetch, fills
 * the rows and starts one carousel step; other codes are ignored.
 */
package com.pelvania.caijing.common;

import android.os.Handler;
import android.os.Message;

class StockHandler extends Handler {

	final StockTicker owner;

	StockHandler(StockTicker owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.owner.updateViews();
			this.owner.carousel.startAnimation();
			break;
		default:
			break;
		}
	}

}
