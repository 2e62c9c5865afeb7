package com.pelvania.caijing.common;

import com.pelvania.caijing.util.Logger;

/**
 * Fetches the file length, then posts VIDEO_BEGIN so the handler checks the result on its own thread.
 */
class FileLengthTask implements Runnable{
	final MyVideoView myView;
	FileLengthTask(MyVideoView myView) {
		this.myView = myView;
	}
	@Override
	public void run() {
		long start = System.currentTimeMillis();
		myView.length_file = myView.getFileLength();
		Logger.debug(myView.remoteUrl + "--cost-" + (System.currentTimeMillis() - start)
				+ "getFileLength.." + myView.length_file);
		myView.mHandler.sendEmptyMessageDelayed(MyVideoView.VIDEO_BEGIN,
				10);
		
	}
	
}
