/*
 * Passes AutoListView's pull to refresh on to TabThreeView.refreshData, and keeps no state of its
 * own.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.AutoListView;

/**
 * Pull to refresh on TabThreeView reloads from page 1.
 */
class TabThreeRefreshListener implements AutoListView.OnRefreshListener {
	final TabThreeView view;

	TabThreeRefreshListener(TabThreeView view) {
		this.view = view;
	}

	@Override
	public void onRefresh() {
		view.refreshData();
	}
}
