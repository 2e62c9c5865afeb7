/*
 * Shows a page of TabTwoView items after a load.
 */
package com.pelvania.caijing.view;

import android.os.Handler;
import android.os.Message;

class TabTwoRefreshHandler extends Handler {
	final TabTwoView view;

	TabTwoRefreshHandler(TabTwoView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// The loading dialog closes before the list is touched, on every message.
		view.loadingDialog.dismiss();

		if (view.page == 1) {
			view.listView.resetFooter();
			view.items.clear();
			view.items.addAll(view.loadedItems);
		} else {
			view.listView.finishLoading();
			view.items.addAll(view.loadedItems);
		}
		// Always the size of the latest batch, with no -1 special case, unlike the saved and
		// subscription lists.
		view.listView.setResultSize(view.loadedItems.size());

		view.adapter.notifyDataSetChanged();
	}
}
