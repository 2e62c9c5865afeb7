/*
 * Listener for the mp4 preload downloads that AdLoader.parseAd starts. It only logs, both on
 * progress and on error.
 */
package com.pelvania.caijing.common;

import com.pelvania.caijing.channel.FileDownloadListener;
import com.pelvania.caijing.util.Logger;

class AdDownloadListener implements FileDownloadListener {
	final AdLoader owner;

	AdDownloadListener(AdLoader adLoader) {
		this.owner = adLoader;
	}

	@Override
	public void onProgress(long downloadSize) {
		Logger.debug("parsePre downloadfinsh");
	}

	@Override
	public void onError(Exception e) {
		Logger.error("downloaderror");

	}
}
