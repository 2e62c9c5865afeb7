/*
 * Dialog item handler for adding a video: item 0 opens the video gallery with REQUEST_PICK_VIDEO,
 * and any other item leaves recording to UGCActivity.captureVideo.
 */
package com.pelvania.ugc;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Item 0 picks a local video, item 1 records one.
 */
class VideoSourceClickListener implements DialogInterface.OnClickListener {
	final UGCActivity activity;

	VideoSourceClickListener(UGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only 0 picks a video; every other index records one.
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, UGCActivity.REQUEST_PICK_VIDEO);
		} else {
			activity.captureVideo();
		}
	}
}
