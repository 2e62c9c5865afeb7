/*
 * Moves TabThreeView to the next page, then loads it.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.AutoListView;

/**
 * Load more on TabThreeView fetches the next page.
 */
class TabThreeLoadMoreListener implements AutoListView.OnLoadListener {
	final TabThreeView view;

	TabThreeLoadMoreListener(TabThreeView view) {
		this.view = view;
	}

	@Override
	public void onLoad() {
		// The page must be raised first, because TabThreeDataLoader reads view.page when it builds
		// its request.
		view.page++;
		view.loadData();
	}
}
