/*
 * On each message, moves the progress bar forward by a random 0 to 9 points while it is below 90,
 * e.g. 88 may become 97, and then it stops.
 */
package com.pelvania.caijing.common;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	private final WebViewUtil webUtil;

	ProgressHandler(WebViewUtil webUtil) {
		this.webUtil = webUtil;
	}

	public void handleMessage(Message msg) {
		if (webUtil.progressBar != null
				&& webUtil.progressBar.getProgress() < 90) {
			webUtil.progressBar.setProgress(webUtil.progressBar.getProgress()
					+ (int) (Math.random() * 10));
		}
	}
}
