/*
 * Wraps showOrHide in a Runnable so the controls toggle can be posted or delayed on a handler.
 */
package com.pelvania.caijing.common;

/**
 * 切换控件的显示与隐藏
 */
class ToggleControlsRunnable implements Runnable {
	private final OneVideoView videoView;

	ToggleControlsRunnable(OneVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void run() {
		videoView.showOrHide();
	}
}
