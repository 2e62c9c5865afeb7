/*
 * Click handler that calls UGCActivity.submit, the same call NonWifiUploadListener repeats.
 */
package com.pelvania.ugc;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final UGCActivity activity;

	SubmitClickListener(UGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
