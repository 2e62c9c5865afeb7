/*
 * Jumps the slider back to its first item and redraws the page dots to match.
 */
package com.pelvania.caijing.common;

class ScrollToFirstRunnable implements Runnable {
	private final AutoScrollTask task;

	ScrollToFirstRunnable(AutoScrollTask task) {
		this.task = task;
	}

	public void run() {
		task.slidingView.scrollToFirstItem();
		task.slidingView.refreshDotsLayout();
	}
}
