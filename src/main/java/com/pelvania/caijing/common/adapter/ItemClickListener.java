/*
 * Opens a NewsAdapter item when its view is clicked, finding the item through a position stored in
 * the view's tag under the view's own id.
 */
package com.pelvania.caijing.common.adapter;

import android.view.View;

import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.common.NewsItemClickListener;
import com.pelvania.caijing.util.Logger;

class ItemClickListener implements android.view.View.OnClickListener {
	final NewsAdapter host;

	ItemClickListener(NewsAdapter newsadapter) {
		host = newsadapter;
	}

	@Override
	public void onClick(View view) {
		NewsItem2 item;
		try {
			// A missing tag becomes the text "null" and fails parsing; that failure and a bad
			// index both end in the catch, so the click is logged and ignored.
			int position = Integer.parseInt("" + view.getTag(view.getId()));
			item = (NewsItem2) host.items.get(position);
			Logger.log("OnItemClickListenerNew" + item.getGid());
			item.setDescription("SpecialView");
			(new NewsItemClickListener(host.context))
					.handleItem(item);
		} catch (Exception exception) {
			Logger.logException(exception);
		}
	}
}
