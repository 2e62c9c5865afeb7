package com.pelvania.caijing.common;

import java.util.TimerTask;

/**
 * Advances to the next item, wrapping around to the first one after the last.
 */
class AutoScrollTask extends TimerTask {
	final SlidingNewView slidingView;

	AutoScrollTask(SlidingNewView slidingView) {
		this.slidingView = slidingView;
	}

	@Override
	public void run() {
		// Runs on the timer thread. Only the index changes here; the view work is posted to the
		// handler. The last index wraps to 0.
		if (slidingView.currentItemIndex == slidingView.itemsCount - 1) {
			slidingView.currentItemIndex = 0;
			slidingView.handler.post(new ScrollToFirstRunnable(this));
		} else {
			slidingView.currentItemIndex++;
			slidingView.handler.post(new ScrollToNextRunnable(this));
		}
	}
}
