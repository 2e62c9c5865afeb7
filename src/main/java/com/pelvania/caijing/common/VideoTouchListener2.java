/*
 * Toggles the video controls when a touch lifts, and returns true for every event so the view
 * keeps getting the gesture.
 */
package com.pelvania.caijing.common;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener2 implements View.OnTouchListener {
	private final OneVideoView videoView;

	VideoTouchListener2(OneVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			videoView.showOrHide();
			break;

		}
		return true;
	}
}
