/*
 * Opens a top-level entry of owner.itemList when a view is clicked, reading the index from the
 * view's tag stored under the view's own id.
 */
package com.pelvania.caijing.channel;

import android.view.View;

import com.pelvania.caijing.common.NewsItemClickListener;
import com.pelvania.caijing.util.Logger;

class ChannelClickListener implements View.OnClickListener {

	final AppHelper owner;

	ChannelClickListener(AppHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		int currentPosition = Integer.parseInt("" + view.getTag(view.getId()));

		NewsItem2 item = (NewsItem2) owner.itemList.get(currentPosition);
		Logger.debug("OnItemClickListenerNew" + item.getGid());
		// The description is overwritten on the shared item in owner.itemList itself, so the
		// change is still there after the click.
		item.setDescription("SpecialView");
		NewsItemClickListener listener = new NewsItemClickListener(owner.context);
		listener.handleItem(item);
	}
}
