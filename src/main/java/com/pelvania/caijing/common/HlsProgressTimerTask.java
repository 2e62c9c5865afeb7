/*
 * Posts message 1000 to the video view's handler each time the timer runs it.
 */
package com.pelvania.caijing.common;

import java.util.TimerTask;

class HlsProgressTimerTask extends TimerTask {
	
	final HlsVideoView videoView;
	HlsProgressTimerTask(final HlsVideoView videoView){
		this.videoView = videoView;
		
	}

	@Override
	public void run() {
		videoView.mHandler.sendEmptyMessage(1000);
	}

}
