/*
 * Maps a 0 to 100 seek bar onto the video. A user drag seeks to that percentage. Touching stops
 * the auto-hide timer and the seek bar updates, and releasing restarts both from the new progress.
 */
package com.pelvania.caijing.common;

import android.widget.SeekBar;

import com.pelvania.caijing.R;
import com.pelvania.caijing.util.Logger;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private final OneVideoView videoView;

	VideoSeekBarListener(OneVideoView videoView) {
		this.videoView = videoView;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			// Multiplying before dividing keeps precision: a 200000 ms video at 25 gives 50000 ms,
			// while dividing first would give 0 in integer math.
			int currentPosition = videoView.mVideoView.getDuration()
					* progress / 100;
			videoView.mVideoView.seekTo(currentPosition);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		Logger.log("触摸start");
		videoView.mHandler.removeCallbacks(videoView.hideRunnable);
		videoView.stopSeekBarDownload();
		videoView.mPlay.setImageResource(R.drawable.video_btn_stop);
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		Logger.log("触摸end" + seekBar.getProgress());
		videoView.mHandler.postDelayed(videoView.hideRunnable, OneVideoView.HIDE_TIME);
		videoView.startSeekBarDownload(seekBar.getProgress());
	}
}
