/*
 * Dialog item handler for adding an image. Item 0 opens the gallery picker with
 * REQUEST_IMAGE_PICK. Any other item launches the camera with REQUEST_IMAGE_CAPTURE and writes the
 * photo to a new file, whose path is kept in UGCActivity.cropOutputPath for the result that comes
 * back.
 */
package com.pelvania.ugc;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Item 0 picks a local image, item 1 takes a photo into cropOutputPath. Both go on to cropping.
 */
class ImageSourceClickListener implements DialogInterface.OnClickListener {
	final UGCActivity activity;

	ImageSourceClickListener(UGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, UGCActivity.REQUEST_IMAGE_PICK);
		} else {
			// The photo goes in the folder acme2 at the external storage root; mkdirs does nothing
			// when the folder already exists.
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "acme2");
			dir.mkdirs();
			// The millisecond time in the name gives each capture a new file, so one capture does
			// not overwrite another.
			activity.cropOutputPath = dir + File.separator + "tmp_photo_" + System.currentTimeMillis() + ".jpg";
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera save the full image to that file instead of returning
			// a thumbnail, so the result must be read from cropOutputPath.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.cropOutputPath)));
			activity.startActivityForResult(intent, UGCActivity.REQUEST_IMAGE_CAPTURE);
		}
	}
}
