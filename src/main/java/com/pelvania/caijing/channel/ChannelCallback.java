/*
 * Handles a list item click by taking the child at the clicked position from owner.item's list and
 * passing it to a new NewsItemClickListener built on owner.context.
 */
package com.pelvania.caijing.channel;

import android.view.View;

import com.pelvania.caijing.common.NewsItemClickListener;
import com.pelvania.caijing.common.OnItemClickListener;

class ChannelCallback implements OnItemClickListener {

	final AppHelper owner;

	ChannelCallback(AppHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(int position, View view) {
		// The position must index owner.item.getItems(), whose elements must be NewsItem2.
		NewsItem2 item = (NewsItem2) owner.item.getItems().get(position);
		NewsItemClickListener itemClick = new NewsItemClickListener(owner.context);
		itemClick.handleItem(item);
	}
}
