/*
 * Keeps the stock tab titles and the sliding indicator in step with the ViewPager.
 */
package com.pelvania.caijing.view;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

class StockPageChangeListener implements OnPageChangeListener {
	int currentPosition;
	int scrollTargetPosition;
	/**
	 * False until the first onPageScrolled call. Until then, selections only record the position
	 * and do not move the indicator.
	 */
	boolean scrolled;
	final TabStockView view;

	StockPageChangeListener(TabStockView view) {
		this.view = view;
		currentPosition = 0;
		scrollTargetPosition = 0;
		scrolled = false;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (!scrolled) {
			// First scroll only: the indicator moves from currentPosition to scrollTargetPosition,
			// which are both 0 unless a page was selected earlier.
			view.moveIndicator(currentPosition, scrollTargetPosition);
			scrolled = true;
		}
	}

	@Override
	public void onPageSelected(int position) {
		scrollTargetPosition = position;

		((View) view.titleViews.get(currentPosition)).setSelected(false);
		((View) view.titleViews.get(scrollTargetPosition)).setSelected(true);

		if (!scrolled) {
			currentPosition = position;
			return;
		}
		// Example: on page 0 after scrolling has begun, selecting page 2 calls moveIndicator(0, 2)
		// and currentPosition becomes 2.
		view.moveIndicator(currentPosition, scrollTargetPosition);
		currentPosition = position;
	}
}
