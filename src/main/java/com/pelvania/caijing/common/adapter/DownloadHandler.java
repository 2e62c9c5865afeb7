/*
 * Replays a row's video on any message by reloading the path from the VideoView tag and starting
 * again. Reloading prepares the video anew, so PreparedListener schedules the next replay.
 */
package com.pelvania.caijing.common.adapter;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
	final DownloadFinishRunnable owner;

	DownloadHandler(DownloadFinishRunnable downloadfinishrunnable) {
		owner = downloadfinishrunnable;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		owner.owner.holder.videoView.setVideoPath("" + owner.owner.holder.videoView.getTag());
		owner.owner.holder.videoView.start();
	}
}
