/*
 * Fetches the channel's ad JSON into the owner's jsonData off the UI thread, then posts
 * AdConfigRunnable to parse it there.
 */
package com.pelvania.caijing.common;

import android.app.Activity;

class AdConfigLoader implements Runnable {
	final AdLoader owner;

	AdConfigLoader(AdLoader owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.jsonData = HttpUtil.get(owner.channelCode, owner.context);
		((Activity) owner.context).runOnUiThread(new AdConfigRunnable(this));
	}
}
