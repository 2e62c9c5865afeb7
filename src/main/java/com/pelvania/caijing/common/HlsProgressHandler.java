/*
 * Keeps the video view's progress controls up to date on the handler's thread. For message 1000 it
 * reads the view's position, duration and buffer, logs them, moves the seek bar and the
 * elapsed-time text, and then sets the load status. Any other message code is ignored.
 */
package com.pelvania.caijing.common;

import android.os.Handler;
import android.os.Message;

import com.pelvania.caijing.util.Logger;

class HlsProgressHandler extends Handler{
	final HlsVideoView videoView;
	HlsProgressHandler(final HlsVideoView videoView){
		this.videoView = videoView;

	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1000:
			try {
				int buffer = videoView.mVideoView.getBufferPercentage();
				Logger.log("TimerTask>HLS[m3u8]>"
						+ videoView.mVideoView.isPlaying()
						+ videoView.mVideoView.getCurrentPosition() + " total "
						+ videoView.mVideoView.getDuration() + " buff "
						+ buffer);

				// This is the integer share of the duration already played, e.g. position 30000 of
				// 120000 gives 25. A zero duration gives 0 instead of dividing by zero.
				int percent = videoView.mVideoView.getDuration() != 0 ? videoView.mVideoView.getCurrentPosition() * 100 / videoView.mVideoView.getDuration() : 0;

				// The seek bar and the time text change only during playback with a nonzero
				// percent, so a paused or just-started video keeps its last shown values.
				if (percent>0&&videoView.mVideoView.isPlaying() ) {
					videoView.mSeekBar.setProgress(percent);
				}

				if (videoView.mVideoView.isPlaying() && percent != 0) {
					videoView.mDurationTime.setText(videoView
							.formatTime(videoView.mVideoView.getCurrentPosition()));
				}
				videoView.setStatus(HlsVideoView.string_load);

			} catch (Exception e) {
				Logger.logError(e);
			}
			break;

		default:
			break;
		}

	
	
	}
	
}
