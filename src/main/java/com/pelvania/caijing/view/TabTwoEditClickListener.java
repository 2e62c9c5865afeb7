/*
 * Toggles TabTwoView between edit and normal mode. It flips the edit label and the editing flag
 * and stamps every loaded item's author field with "clicked" or "unclicked" as an edit-mode
 * marker. It then asks the view's handler to redraw.
 */
package com.pelvania.caijing.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelvania.caijing.channel.NewsItem;

class TabTwoEditClickListener implements OnClickListener {
	final TabTwoView view;

	TabTwoEditClickListener(TabTwoView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Leaving edit mode: the label goes back to 编辑 and every item is marked "unclicked".
		if (view.editing) {
			view.editText.setText("编辑");
			view.editing = false;
			view.tempItems.clear();
			// Null or empty lists skip the marking, but the redraw message below is still sent.
			if (view.loadedItems != null && view.loadedItems.size() > 0) {
				for (int i = 0; i < view.loadedItems.size(); i++) {
					NewsItem item = view.loadedItems.get(i);
					item.setAuthor("unclicked");
					view.tempItems.add(item);
				}
				// loadedItems is rebuilt from tempItems in the same order, so its contents end up
				// unchanged apart from the author marker.
				view.loadedItems.clear();
				for (int i = 0; i < view.tempItems.size(); i++) {
					NewsItem item = view.tempItems.get(i);
					view.loadedItems.add(item);
				}
			}
		} else {
			// Entering edit mode: the label becomes 完成 and every item is marked "clicked".
			view.editText.setText("完成");
			view.editing = true;
			view.tempItems.clear();
			if (view.loadedItems != null && view.loadedItems.size() > 0) {
				for (int i = 0; i < view.loadedItems.size(); i++) {
					NewsItem item = view.loadedItems.get(i);
					item.setAuthor("clicked");
					view.tempItems.add(item);
				}
				view.loadedItems.clear();
				for (int i = 0; i < view.tempItems.size(); i++) {
					NewsItem item = view.tempItems.get(i);
					view.loadedItems.add(item);
				}
			}
		}
		// Always sent, so the list redraws with the new markers in both directions.
		view.handler.sendEmptyMessage(0);
	}
}
