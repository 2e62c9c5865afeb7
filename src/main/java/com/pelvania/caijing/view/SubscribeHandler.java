/*
 * Moves the page fetched by SubscribeDataLoader into the displayed items list. Page 1 replaces the
 * list and toggles the no-data view, while later pages append. It then updates the load-more
 * footer, the click listener's items and the adapter.
 */
package com.pelvania.caijing.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SubscribeHandler extends Handler {
	final SubscribeActivity activity;

	SubscribeHandler(SubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (activity.page == 1) {
			activity.listView.resetFooter();
			activity.items.clear();
			activity.items.addAll(activity.dataList);
			if (activity.items.size() == 0) {
				activity.noDataView.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			} else {
				activity.listView.setVisibility(View.VISIBLE);
				activity.noDataView.setVisibility(View.GONE);
			}
		} else {
			activity.listView.finishLoading();
			activity.items.addAll(activity.dataList);
		}

		// A loading flag that is still set means the fetch failed before parsing, so -1 is
		// reported instead of the batch size.
		if (activity.loading) {
			activity.listView.setResultSize(-1);
		} else {
			activity.listView.setResultSize(activity.dataList.size());
		}
		// The click listener reads the same items list, so its indices match the adapter rows.
		activity.itemClickListener.setItems(activity.items);

		activity.adapter.notifyDataSetChanged();
	}
}
