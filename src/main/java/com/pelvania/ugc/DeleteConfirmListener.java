/*
 * Dialog button handler that closes the dialog, then clears the image or the video on UGCActivity,
 * chosen by the layer it was built with.
 */
package com.pelvania.ugc;

import android.content.DialogInterface;

/**
 * Confirms a delete: layer 0 is the image, any other layer the video.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final UGCActivity activity;
	final int layerIndex;

	DeleteConfirmListener(UGCActivity activity, int layerIndex) {
		this.activity = activity;
		this.layerIndex = layerIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Only 0 means the image; DeleteVideoClickListener passes 1, and any other value also
		// clears the video.
		if (layerIndex == 0) {
			activity.clearImage();
		} else {
			activity.clearVideo();
		}
	}
}
