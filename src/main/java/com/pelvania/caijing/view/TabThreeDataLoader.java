/*
 * Requests one page of the article list, appends the parsed NewsItem2 rows to view.list and sends
 * message 0 to view.handler.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.util.AppConstants;

/**
 * Fetches TabThreeView's page (one-based) of the article list into list, then tells the handler.
 */
class TabThreeDataLoader implements Runnable {
	final TabThreeView view;

	TabThreeDataLoader(TabThreeView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// The request sends view.page minus one: page 1 sends page=0, and page 3 sends page=2.
		String json = HttpUtil.get(AppConstants.URL_ARTICLE_LIST + "?version=1.1&page=" + (view.page - 1), view.context);
		// Rows go to list, not data; TabThreeListHandler copies them into data.
		view.list.addAll(NewsItem2.parseList(json));
		view.handler.sendEmptyMessage(0);
	}
}
