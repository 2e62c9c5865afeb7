/*
 * Scrolls the slider one item forward and redraws the page dots to match.
 */
package com.pelvania.caijing.common;

class ScrollToNextRunnable implements Runnable {
	private final AutoScrollTask task;

	ScrollToNextRunnable(AutoScrollTask task) {
		this.task = task;
	}

	public void run() {
		task.slidingView.scrollToNext();
		task.slidingView.refreshDotsLayout();
	}
}
