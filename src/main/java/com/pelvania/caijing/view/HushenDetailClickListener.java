/*
 * Opens the HushenDetail screen for one quote row, using the fragment's host context.
 */
package com.pelvania.caijing.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelvania.caijing.channel.StockQuote3;

class HushenDetailClickListener implements OnClickListener {
	final StockSelectFragment fragment;
	/**
	 * Captured when the row is bound, so each listener opens the quote it was created with.
	 */
	final StockQuote3 item;

	HushenDetailClickListener(StockSelectFragment fragment, StockQuote3 item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		HushenDetail.start(fragment.hostContext, item);
	}
}
