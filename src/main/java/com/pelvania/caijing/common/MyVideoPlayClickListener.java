/*
 * Toggles playback on click and clears the status text either way; the "stop" tag marks a user
 * pause, which MyVideoHandler checks before resuming on its own.
 */
package com.pelvania.caijing.common;

import android.view.View;

class MyVideoPlayClickListener implements View.OnClickListener {

	final MyVideoView myView;

	MyVideoPlayClickListener(MyVideoView myView) {
		this.myView = myView;
	}

	@Override
	public void onClick(View v) {
		if (myView.mVideoView.isPlaying()) {
			myView.mVideoView.pause();
			myView.mPlay.setSelected(false);
			myView.mPlay.setTag("stop");
			myView.setStatus("");

		} else {
			myView.mPlay.setSelected(true);
			myView.mPlay.setTag("");// 标记没有停止播放
			myView.setStatus("");

			myView.mVideoView.start();

		}
	}
}
