/*
 * Fetches the preload ad list into the owner's jsonData on a worker thread, then sends message 0
 * to PreloadHandler.
 */
package com.pelvania.caijing.common;

import com.pelvania.caijing.util.AppConstants;

class AdFetchTask implements Runnable {
	final AdLoader owner;

	AdFetchTask(AdLoader owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		String url = AppConstants.adPreloadUrl;
		owner.jsonData = HttpUtil.get(url, owner.application);
		owner.handler.sendEmptyMessage(0);
	}
}
