/*
 * Runs after TabThreeDataLoader fills view.list. It resets or ends the footer's loading state,
 * copies the batch into the adapter's data and reports the batch size to the list view.
 */
package com.pelvania.caijing.view;

import android.os.Handler;
import android.os.Message;

/**
 * TabThreeView's list handler: page 1 replaces the shown rows, later pages append the batch.
 */
class TabThreeListHandler extends Handler {
	final TabThreeView view;

	TabThreeListHandler(TabThreeView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (view.page == 1) {
			view.listView.resetFooter();
		} else {
			view.listView.finishLoading();
		}
		// Adds to data without clearing it.
		view.data.addAll(view.list);
		// The batch size, not the total, tells the list view how many rows the last request gave.
		view.listView.setResultSize(view.list.size());
		view.adapter.notifyDataSetChanged();
	}
}
