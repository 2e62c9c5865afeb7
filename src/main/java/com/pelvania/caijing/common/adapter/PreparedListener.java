/*
 * When a row's video is prepared, keeps its player in the adapter, mutes it and schedules a replay
 * message to the adapter's handler.
 */
package com.pelvania.caijing.common.adapter;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
	final DownloadFinishRunnable owner;

	PreparedListener(DownloadFinishRunnable downloadfinishrunnable) {
		owner = downloadfinishrunnable;
	}

	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		owner.owner.host.mediaPlayer = mediaplayer;
		owner.owner.host.mediaPlayer.setVolume(0.0F, 0.0F);
		// The delay is host.duration seconds in milliseconds, so a duration of 15 waits 15000 ms.
		owner.owner.host.handler.sendEmptyMessageDelayed(0,
				1000 * owner.owner.host.duration);
	}
}
