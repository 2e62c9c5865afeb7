package com.pelvania.caijing.common;

import com.pelvania.caijing.channel.RangeDownloadListener;

class MyVideoDownloadCallback implements RangeDownloadListener {

	final MyVideoView myView;
	MyVideoDownloadCallback(MyVideoView myView) {
		this.myView = myView;
	}
	@Override
	public void onComplete() {
	}

	@Override
	public void onProgress(long length) {
		myView.changeSize(length);

	}

	@Override
	public void onError(Exception ex) {
		// Errors are posted as CACHE_VIDEO_ERROR, so the status change and task cancellation run on the
		// handler's thread.
		myView.mHandler.sendEmptyMessage(MyVideoView.CACHE_VIDEO_ERROR);
	}
}
