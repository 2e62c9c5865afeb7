/*
 * On click, pauses a playing video or starts a stopped one, and swaps the button icon to match;
 * the paused state shows video_btn_stop.
 */
package com.pelvania.caijing.common;

import android.view.View;

import com.pelvania.caijing.R;

class PlayPauseClickListener2 implements View.OnClickListener {
	OneVideoView videoView;

	PlayPauseClickListener2(OneVideoView videoView) {
		this.videoView = videoView;

	}

	@Override
	public void onClick(View v) {
		if (videoView.mVideoView.isPlaying()) {
			videoView.mVideoView.pause();
			videoView.mPlay.setImageResource(R.drawable.video_btn_stop);
		} else {
			videoView.mVideoView.start();
			videoView.mPlay.setImageResource(R.drawable.video_btn_play);
		}
	}
}
