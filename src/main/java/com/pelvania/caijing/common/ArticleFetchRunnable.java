/*
 * Fetches article JSON by appending the id in holder.tmp to the article URL, overwrites holder.tmp
 * with the reply, then queues ArticleParseRunnable on the UI thread to parse it.
 */
package com.pelvania.caijing.common;

import android.app.Activity;

import com.pelvania.caijing.util.AppConstants;

class ArticleFetchRunnable implements Runnable {
	final WebViewUtil.NewsWebViewClient holder;

	ArticleFetchRunnable(WebViewUtil.NewsWebViewClient holder) {
		this.holder = holder;
	}

	public void run() {
		holder.tmp = HttpUtil.get(AppConstants.ARTICLE_URL + holder.tmp,
				holder.webUtil.context);
		((Activity) holder.webUtil.context)
				.runOnUiThread(new ArticleParseRunnable(this));
	}
}
