package com.pelvania.caijing.common;

import android.os.AsyncTask;

/**
 * Moves the first item step by step until it crosses a border, then snaps it
 * to the closest border.
 */
class SlidingIconBorderTask extends AsyncTask<Integer, Integer, Integer> {
	private final SlidingIconView iconView;

	SlidingIconBorderTask(SlidingIconView iconView) {
		this.iconView = iconView;
	}

	/**
	 * Runs on a worker thread and moves only a local copy of the margin; the layout changes on the
	 * UI thread. The sign of speed sets the direction.
	 */
	protected Integer doInBackground(Integer... speed) {
		try {
			int leftMargin = iconView.firstItemParams.leftMargin;
			while (true) {
				leftMargin += speed[0];
				// Past the outermost border in the direction of travel there is none left to
				// cross, so the closest one is taken.
				if (iconView.isCrossBorder(leftMargin, speed[0])
						|| (speed[0] > 0 ? leftMargin > 0 : leftMargin < iconView.leftEdge)) {
					return iconView.findClosestBorder(leftMargin);
				}
				// Each step is published before the 10 ms sleep. The step that crosses is never
				// published; onPostExecute places the snapped value instead.
				publishProgress(leftMargin);
				iconView.sleep(10);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, so the item ends at margin 0.
		return 0;
	}

	protected void onProgressUpdate(Integer... leftMargin) {
		iconView.firstItemParams.leftMargin = leftMargin[0];
		iconView.firstItem.setLayoutParams(iconView.firstItemParams);
	}

	protected void onPostExecute(Integer leftMargin) {
		iconView.firstItemParams.leftMargin = leftMargin;
		iconView.firstItem.setLayoutParams(iconView.firstItemParams);
	}
}
