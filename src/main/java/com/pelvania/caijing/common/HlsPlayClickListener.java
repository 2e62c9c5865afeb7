/*
 * Toggles HLS playback on click. Pausing cancels the progress timer and reports the stop status;
 * resuming clears the status and restarts the timer.
 */
package com.pelvania.caijing.common;

import android.view.View;

class HlsPlayClickListener implements View.OnClickListener {

	final HlsVideoView hlsView;

	HlsPlayClickListener(HlsVideoView myView) {
		this.hlsView = myView;
	}

	@Override
	public void onClick(View v) {
		if (hlsView.mVideoView.isPlaying()) {
			hlsView.mVideoView.pause();
			hlsView.mPlay.setSelected(false);
			// The "stop" tag marks a pause chosen by the user, and resuming resets it to an empty
			// string.
			hlsView.mPlay.setTag("stop");
			
			// The timer is cancelled and dropped, so nothing updates progress while playback is
			// paused.
			if (hlsView.mTimer != null) {
				hlsView.mTimer.cancel();
				hlsView.mTimer = null;
			}
			hlsView.setStatus(HlsVideoView.string_playstop);
			if (hlsView.callBack!=null) {
				hlsView.callBack.onTextSelected(HlsVideoView.string_playstop);
			}
		} else {
			hlsView.mPlay.setSelected(true);
			hlsView.mPlay.setTag("");// 标记没有停止播放
			hlsView.setStatus("");

			if (hlsView.callBack!=null) {
				hlsView.callBack.onTextSelected("");
			}
			hlsView.mVideoView.start();
			hlsView.startTimer();
			
		}
	}
}
