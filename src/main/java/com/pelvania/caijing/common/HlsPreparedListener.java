/*
 * Once the MediaPlayer is prepared, copies it and its video width and height into the owning
 * HlsVideoView, then allows that view to switch to full screen.
 */
package com.pelvania.caijing.common;

import android.media.MediaPlayer;

class HlsPreparedListener implements MediaPlayer.OnPreparedListener {
		
		final HlsVideoView videoView;
		
		HlsPreparedListener(HlsVideoView videoView) {
			this.videoView = videoView;
		}
		
		@Override
		public void onPrepared(MediaPlayer mediaPlayer) {
			videoView.mediaPlayer = mediaPlayer;
			videoView.mVideoWidth = mediaPlayer.getVideoWidth();
			videoView.mVideoHeight = mediaPlayer.getVideoHeight();
			videoView.setCanfull(true);
		}
		
	}
