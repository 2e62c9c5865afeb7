package com.pelvania.caijing.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SetSaveHandler extends Handler {
	final SetSaveView view;

	SetSaveHandler(SetSaveView view) {
		this.view = view;
	}

	/**
	 * Page 1 replaces the list and shows the no-data text when empty; later pages append.
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (view.page == 1) {
			view.listView.onRefreshComplete();
			view.items.clear();
			view.items.addAll(view.loadedItems);
			if (view.items.size() == 0) {
				view.noDataText.setVisibility(View.VISIBLE);
				view.listView.setVisibility(View.GONE);
			} else {
				view.listView.setVisibility(View.VISIBLE);
				view.noDataText.setVisibility(View.GONE);
			}
		} else {
			view.listView.onLoadComplete();
			view.items.addAll(view.loadedItems);
		}

		// While isFirstLoad is set, -1 is reported instead of the batch size.
		if (view.isFirstLoad) {
			view.listView.setResultSize(-1);
		} else {
			view.listView.setResultSize(view.loadedItems.size());
		}
		view.itemClickListener.setItems(view.items);

		view.adapter.notifyDataSetChanged();
	}
}
