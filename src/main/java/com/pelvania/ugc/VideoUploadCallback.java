/*
 * Second step of the upload chain, after ImageUploadCallback: stores url from the video response
 * in uploadedVideoUrl and lets submitIfMediaReady decide whether to submit the form.
 */
package com.pelvania.ugc;

import org.json.JSONObject;

/**
 * Keeps the uploaded video's address, then submits the form.
 */
class VideoUploadCallback implements ResultCallback {
	final UGCActivity activity;

	VideoUploadCallback(UGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		try {
			activity.uploadedVideoUrl = new JSONObject(data).getString("url");
			activity.submitIfMediaReady();
		} catch (Exception e) {
			// A missing url, bad JSON or an exception from submitIfMediaReady all end as failure
			// -1, with the video error message.
			onFailure(-1);
		}
	}

	@Override
	public void onFailure(int code) {
		activity.hideLoadingWithMessage("视频上传失败，请重试");
	}
}
