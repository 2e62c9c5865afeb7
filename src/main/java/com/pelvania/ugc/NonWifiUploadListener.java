package com.pelvania.ugc;

import android.content.DialogInterface;

/**
 * The user accepts uploading over a mobile network: no more warnings, and the submit runs again.
 */
class NonWifiUploadListener implements DialogInterface.OnClickListener {
	final UGCActivity activity;

	NonWifiUploadListener(UGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Cleared before submit, so the repeated submit does not show the warning again.
		activity.wifiWarningEnabled = false;
		activity.submit();
	}
}
