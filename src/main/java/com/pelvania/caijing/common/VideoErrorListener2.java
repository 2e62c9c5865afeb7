/*
 * Logs any playback error and returns true to mark it handled, so MediaPlayer does not go on to
 * call the completion listener.
 */
package com.pelvania.caijing.common;

import android.media.MediaPlayer;

import com.pelvania.caijing.util.Logger;

class VideoErrorListener2 implements MediaPlayer.OnErrorListener {
	private final OneVideoView videoView;

	VideoErrorListener2(OneVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Logger.log(" OnErrorListener() {...}.onError()");
		return true;
	}
}
