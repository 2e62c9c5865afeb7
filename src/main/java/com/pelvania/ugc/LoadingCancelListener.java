/*
 * Click handler that only calls hide on UGCActivity's loading dialog.
 */
package com.pelvania.ugc;

import android.view.View;

class LoadingCancelListener implements View.OnClickListener {
	final UGCActivity activity;

	LoadingCancelListener(UGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingDialog.hide();
	}
}
