/*
 * Handles MediaPlayer errors by calling checkRead and logging anything it throws.
 */
package com.pelvania.caijing.common;

import android.media.MediaPlayer;

import com.pelvania.caijing.util.Logger;

class MyVideoErrorListener implements MediaPlayer.OnErrorListener{
	final MyVideoView myView;
	MyVideoErrorListener(MyVideoView myView) {
		this.myView = myView;
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		try {
			myView.checkRead();
		} catch (Exception e) {
			Logger.error(e);
		}
		// Returning true marks the error as handled, so no completion callback follows it.
		return true;
	}

}
