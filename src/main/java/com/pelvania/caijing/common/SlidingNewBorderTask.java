package com.pelvania.caijing.common;

import android.os.AsyncTask;

/**
 * Moves the first item step by step until it crosses a border, then snaps it
 * to the closest border.
 */
class SlidingNewBorderTask extends AsyncTask<Integer, Integer, Integer> {
	private final SlidingNewView slidingView;

	SlidingNewBorderTask(SlidingNewView slidingView) {
		this.slidingView = slidingView;
	}

	/**
	 * Runs on a worker thread and moves only a local copy of the margin; the layout changes on the
	 * UI thread. The sign of speed sets the direction.
	 */
	protected Integer doInBackground(Integer... speed) {
		try {
			int leftMargin = slidingView.firstItemParams.leftMargin;
			while (true) {
				leftMargin += speed[0];
				// Past the outermost border in the direction of travel there is none left to
				// cross, so the closest one is taken.
				if (slidingView.isCrossBorder(leftMargin, speed[0])
						|| (speed[0] > 0 ? leftMargin > 0 : leftMargin < slidingView.leftEdge)) {
					return slidingView.findClosestBorder(leftMargin);
				}
				// Each step is published before the 10 ms sleep. The step that crosses is never
				// published; onPostExecute places the snapped value instead.
				publishProgress(leftMargin);
				slidingView.sleep(10);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, so the item ends at margin 0.
		return 0;
	}

	protected void onProgressUpdate(Integer... leftMargin) {
		slidingView.firstItemParams.leftMargin = leftMargin[0];
		slidingView.firstItem.setLayoutParams(slidingView.firstItemParams);
	}

	protected void onPostExecute(Integer leftMargin) {
		slidingView.firstItemParams.leftMargin = leftMargin;
		slidingView.firstItem.setLayoutParams(slidingView.firstItemParams);
	}
}
