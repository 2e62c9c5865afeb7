/*
 * Switches the stock ViewPager to the tab index fixed when the listener was created.
 */
package com.pelvania.caijing.view;

import android.view.View;
import android.view.View.OnClickListener;

class StockTabClickListener implements OnClickListener {
	final TabStockView view;
	private int pageIndex;

	public StockTabClickListener(TabStockView view, int pageIndex) {
		this.view = view;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onClick(View v) {
		// Setting the item fires StockPageChangeListener, which updates the titles and indicator.
		view.viewPager.setCurrentItem(this.pageIndex);
	}
}
