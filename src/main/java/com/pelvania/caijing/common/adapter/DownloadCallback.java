/*
 * Follows a file download for one NewsAdapter row. Progress posts playback start to the UI thread,
 * and an error hides the row's video view.
 */
package com.pelvania.caijing.common.adapter;

import android.app.Activity;
import android.view.View;

import com.pelvania.caijing.channel.FileDownloadListener;

class DownloadCallback implements FileDownloadListener {
	final NewsAdapter host;
	final ViewHolder holder;

	DownloadCallback(NewsAdapter newsadapter, ViewHolder viewholder) {
		host = newsadapter;
		holder = viewholder;
	}

	/**
	 * The host context has to be an Activity for this cast; every progress report posts a new
	 * DownloadFinishRunnable, and each one starts playback again.
	 */
	@Override
	public void onProgress(long progress) {
		((Activity) host.context).runOnUiThread(new DownloadFinishRunnable(this));
	}

	@Override
	public void onError(Exception exception) {
		holder.videoView.setVisibility(View.GONE);
	}
}
