/*
 * Drives HLS seeking from the seek bar. Dragging pauses and seeks, and releasing resumes playback,
 * the timer and the control auto-hide. A duration below 2 disables seeking, and releasing then
 * shows a toast instead.
 */
package com.pelvania.caijing.common;

import android.view.Gravity;
import android.widget.SeekBar;
import android.widget.Toast;

import com.pelvania.caijing.util.Logger;

class HlsSeekBarListener implements SeekBar.OnSeekBarChangeListener{
	final HlsVideoView hlsView;

	HlsSeekBarListener(HlsVideoView hlsView) {
		this.hlsView = hlsView;
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (hlsView.mVideoView.getDuration() >= 2) {
			Logger.debug("触摸end" + seekBar.getProgress());
			// The hide runnable is rescheduled for five seconds after release, undoing its removal
			// in onStartTrackingTouch.
			hlsView.mHandler.postDelayed(hlsView.hideRunnable, 5000);
			hlsView.mVideoView.start();
			hlsView.startTimer();
			hlsView.mPlay.setSelected(true);
		} else {
			Toast toast = Toast.makeText(hlsView.context, "当前不需要拖动",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 10);
			toast.show();
			seekBar.setProgress(0);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (hlsView.mVideoView.getDuration() >= 2) {
			hlsView.mHandler.removeCallbacks(hlsView.hideRunnable);
			hlsView.mPlay.setSelected(false);

		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			if (hlsView.mVideoView.getDuration() < 2) {
			} else {
				hlsView.mVideoView.pause();
				// Progress is a percentage of the duration; for example, 40 on a 200000 ms video
				// seeks to 80000 ms.
				int seekPosition = hlsView.mVideoView.getDuration() * progress / 100;
				hlsView.mVideoView.seekTo(seekPosition);

			}
		}
	}

}
