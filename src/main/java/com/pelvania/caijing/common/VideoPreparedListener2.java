/*
 * When the video is ready, hides the status text, shows the playing icon, writes the formatted
 * duration, and reports the file length and duration to the playback callback.
 */
package com.pelvania.caijing.common;

import android.media.MediaPlayer;
import android.view.View;

import com.pelvania.caijing.R;
import com.pelvania.caijing.util.Logger;

class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {
	private final OneVideoView videoView;

	VideoPreparedListener2(OneVideoView videoView) {
		this.videoView = videoView;
	}

	public void onPrepared(MediaPlayer mp) {
		Logger.log("onPrepared");
		// A duration of zero or less, as when it is unknown, keeps the earlier length_Duration
		// instead of overwriting it.
		if (videoView.mVideoView.getDuration() > 0) {
			videoView.length_Duration = videoView.mVideoView.getDuration();
		}
		videoView.text_status.setVisibility(View.GONE);
		videoView.mPlay.setImageResource(R.drawable.video_btn_play);
		videoView.mDurationTime.setText(videoView
				.formatTime(videoView.length_Duration));
		videoView.callBackPlay.onPrepared(videoView.length_file,
				videoView.length_Duration);
	}
}
