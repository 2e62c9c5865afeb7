/*
 * Applies a page of saved items loaded into pendingList to the visible list. Page 1 replaces the
 * contents and switches between the list and the no-data view. Later pages only stop the footer
 * spinner and append. The click handler and adapter are then refreshed from dataList.
 */
package com.pelvania.caijing.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SetSaveHandler extends Handler {
	final SetSaveView view;

	SetSaveHandler(SetSaveView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (view.pageNumber == 1) {
			view.listView.resetFooter();
			view.dataList.clear();
			view.dataList.addAll(view.pendingList);
			// Emptiness is checked only on page 1, so an empty later page leaves the list visible.
			if (view.dataList.size() == 0) {
				view.noDataView.setVisibility(View.VISIBLE);
				view.listView.setVisibility(View.GONE);
			} else {
				view.listView.setVisibility(View.VISIBLE);
				view.noDataView.setVisibility(View.GONE);
			}
		} else {
			view.listView.finishLoading();
			view.dataList.addAll(view.pendingList);
		}

		// While hasMore is set, -1 is reported instead of the batch size.
		if (view.hasMore) {
			view.listView.setResultSize(-1);
		} else {
			view.listView.setResultSize(view.pendingList.size());
		}
		// The click handler gets the whole accumulated list, so positions match the adapter after
		// an append.
		view.itemClickHandler.setItems(view.dataList);

		view.listAdapter.notifyDataSetChanged();
	}
}
