/*
 * Completion listener whose callback does nothing, so the end of playback triggers no action here.
 */
package com.pelvania.caijing.common;

import android.media.MediaPlayer;

class VideoCompletionListener2 implements MediaPlayer.OnCompletionListener {
	private final OneVideoView videoView;

	VideoCompletionListener2(OneVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}
}
