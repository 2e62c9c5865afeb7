package com.pelvania.caijing.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelvania.caijing.util.AppConstants;

class StockSelectClickListener implements OnClickListener {
	final StockSelectFragment fragment;

	StockSelectClickListener(StockSelectFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Opens SelectDetail.startForResult with the stock selection type, using the fragment's
	 * hostContext.
	 */
	@Override
	public void onClick(View v) {
		SelectDetail.startForResult(fragment.hostContext,
				AppConstants.STOCK_SELECT_TYPE);
	}
}
