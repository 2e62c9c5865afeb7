/*
 * Swaps two loaded videos after a drag, saves the new order and asks the view to redraw.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.SizeChangeListener;
import com.pelvania.caijing.channel.NewsItem;
import com.pelvania.caijing.util.Logger;

class TabTwoSwapListener implements SizeChangeListener {
	final TabTwoView view;

	TabTwoSwapListener(TabTwoView view) {
		this.view = view;
	}

	@Override
	public void onSizeChanged(int start, int end) {
		Logger.log("msgPostion:" + start + ";" + end);
		if (view.loadedItems != null && view.loadedItems.size() > 0) {

			// start and end are 1-based. Example: start=2, end=5 swaps indices 1 and 4. Values out
			// of range throw, and nothing here catches that.
			NewsItem info_begin = view.loadedItems.get(start - 1);
			NewsItem info_end = view.loadedItems.get(end - 1);

			Logger.log("info_begin:" + info_begin.getSource() + "info_end:" + info_end.getSource());
			view.loadedItems.set(start - 1, info_end);
			view.loadedItems.set(end - 1, info_begin);

			Logger.log("resultList0:" + view.loadedItems.get(start - 1).getSource() + "resultListN:" + view.loadedItems.get(end - 1).getSource());

			// The reordered list is saved before the redraw message, so the stored order matches
			// the screen.
			view.saveVideoList(view.loadedItems);
		}

		// Sent even when the list is null or empty, so the view still refreshes.
		view.handler.sendEmptyMessage(0);
	}
}
