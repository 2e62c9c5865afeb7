/*
 * Plays the downloaded ad video: focuses the owner's VideoView, points it at the cached file,
 * starts it and shows it. Both view and path come from the latest playVideoAd call.
 */
package com.pelvania.caijing.common;

import android.view.View;

import com.pelvania.caijing.util.Logger;

class VideoPlayRunnable implements Runnable {
	final VideoDownloadListener listener;

	VideoPlayRunnable(VideoDownloadListener videoDownloadListener) {
		this.listener = videoDownloadListener;
	}

	@Override
	public void run() {
		Logger.debug("downloadfinsh" + listener.owner.videoPath);
		listener.owner.videoView.requestFocus();
		listener.owner.videoView.setVideoPath(listener.owner.videoPath);
		listener.owner.videoView.start();
		listener.owner.videoView.setVisibility(View.VISIBLE);
	}
}
