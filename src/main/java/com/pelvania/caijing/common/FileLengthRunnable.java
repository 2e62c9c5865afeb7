/*
 * Looks up the video file's length, logs it, then sends VIDEO_BEGIN 100 ms later, so playback
 * setup comes after the length lookup.
 */
package com.pelvania.caijing.common;

import com.pelvania.caijing.util.Logger;

/**
 * 文件下载 相关信息
 */
class FileLengthRunnable implements Runnable {
	private final OneVideoView videoView;

	FileLengthRunnable(OneVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void run() {
		videoView.getFileLength();
		Logger.log("getFileLength.." + videoView.length_file);
		videoView.mHandler.sendEmptyMessageDelayed(OneVideoView.VIDEO_BEGIN, 100);

	}
}
