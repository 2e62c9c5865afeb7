/*
 * Moves the first item's left margin toward 0 by speed pixels every 20 ms on a worker thread. Each
 * step is published so it is applied on the UI thread, and the margin is finally set to exactly 0.
 */
package com.pelvania.caijing.common;

import android.os.AsyncTask;

/**
 * Moves the first item step by step until its left margin passes 0, then
 * places it at 0.
 */
class SlidingNewBackTask extends AsyncTask<Integer, Integer, Integer> {
	private final SlidingNewView slidingView;

	SlidingNewBackTask(SlidingNewView slidingView) {
		this.slidingView = slidingView;
	}

	protected Integer doInBackground(Integer... speed) {
		int leftMargin = slidingView.firstItemParams.leftMargin;
		while (true) {
			leftMargin += speed[0];
			// Speed must be positive, or the loop never ends; from -50 at speed 20 it publishes
			// -30 and -10, then 10 passes 0 and the result is 0.
			if (leftMargin > 0) {
				return 0;
			}
			publishProgress(leftMargin);
			slidingView.sleep(20);
		}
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
