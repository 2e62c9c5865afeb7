/*
 * Makes this row's video the adapter's playing one. It stops the previously prepared player,
 * records this row's VideoView in the adapter and plays the path kept in the view's tag. It then
 * sets up a DownloadHandler and a PreparedListener that together replay the clip.
 */
package com.pelvania.caijing.common.adapter;

import android.view.View;

import com.pelvania.caijing.util.Logger;

class DownloadFinishRunnable implements Runnable {
	final DownloadCallback owner;

	DownloadFinishRunnable(DownloadCallback downloadcallback) {
		owner = downloadcallback;
	}

	@Override
	public void run() {
		Logger.log("downloadfinsh" + owner.holder.videoView.getTag());
		// A failure to stop is only logged, so the new row still starts.
		try {
			if (owner.host.mediaPlayer != null)
				owner.host.mediaPlayer.stop();
		} catch (Exception exception) {
			Logger.logException(exception);
		}
		owner.host.videoView = owner.holder.videoView;
		owner.holder.videoView.requestFocus();
		owner.holder.videoView.setVideoPath("" + owner.holder.videoView.getTag());
		owner.holder.videoView.start();
		// It is built here on the UI thread, so it binds to the main looper. PreparedListener
		// reads it from host.handler.
		owner.host.handler = new DownloadHandler(this);
		owner.holder.videoView.setVisibility(View.VISIBLE);
		owner.holder.videoContainer.setVisibility(View.VISIBLE);
		owner.holder.videoView.setOnPreparedListener(new PreparedListener(this));
	}
}
