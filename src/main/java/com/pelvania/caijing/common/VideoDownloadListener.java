/*
 * Used by AdLoader.playVideoAd. Each progress report posts VideoPlayRunnable to the context's UI
 * thread; errors are ignored.
 */
package com.pelvania.caijing.common;

import android.app.Activity;

import com.pelvania.caijing.channel.FileDownloadListener;

class VideoDownloadListener implements FileDownloadListener {

	final AdLoader owner;

	VideoDownloadListener(AdLoader adLoader) {
		this.owner = adLoader;
	}

	@Override
	public void onProgress(long downloadSize) {
		((Activity) owner.context).runOnUiThread(new VideoPlayRunnable(this));
	}

	@Override
	public void onError(Exception e) {

	}
}
