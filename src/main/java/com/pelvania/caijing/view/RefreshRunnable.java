/*
 * Runnable that, when run, calls refresh() on the menu held by the given ClearCacheTask.
 */
package com.pelvania.caijing.view;

class RefreshRunnable implements Runnable {

	final ClearCacheTask task;

	RefreshRunnable(ClearCacheTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.menu.refresh();
	}
}
