/*
 * First step of the upload chain: stores url from the image upload response in uploadedImageUrl,
 * then uploads videoPath with activity.videoCallback.
 */
package com.pelvania.ugc;

import org.json.JSONObject;

/**
 * Keeps the uploaded image's address, then uploads the video.
 */
class ImageUploadCallback implements ResultCallback {
	final UGCActivity activity;

	ImageUploadCallback(UGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		try {
			activity.uploadedImageUrl = new JSONObject(data).getString("url");
			ImageUploader.upload(activity.videoPath, activity.videoCallback);
		} catch (Exception e) {
			// An answer that is not JSON or has no url counts as failure -1: the image error is
			// shown and no video upload starts.
			onFailure(-1);
		}
	}

	@Override
	public void onFailure(int code) {
		activity.hideLoadingWithMessage("图片上传失败，请重试");
	}
}
