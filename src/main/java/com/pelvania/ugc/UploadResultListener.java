package com.pelvania.ugc;

/**
 * Result of the form submit: success closes the page.
 */
class UploadResultListener implements ResultCallback {
	final UGCActivity activity;

	UploadResultListener(UGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		// On success, the loading dialog is hidden with a message and UGCActivity finishes. On
		// failure, the page stays open so the user can submit again.
		activity.hideLoadingWithMessage("提交成功");
		activity.finish();
	}

	@Override
	public void onFailure(int code) {
		activity.hideLoadingWithMessage("提交失败，请重试");
	}
}
