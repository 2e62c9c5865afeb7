/*
 * Runs on the UI thread after AdConfigLoader's fetch and has the owning AdLoader parse its stored
 * JSON, logging any exception.
 */
package com.pelvania.caijing.common;

import com.pelvania.caijing.util.Logger;

class AdConfigRunnable implements Runnable {
	final AdConfigLoader loader;

	AdConfigRunnable(AdConfigLoader adConfigLoader) {
		this.loader = adConfigLoader;
	}

	@Override
	public void run() {
		try {
			loader.owner.parseCachedAd();
		} catch (Exception e1) {
			Logger.error(e1);
		}
	}
}
