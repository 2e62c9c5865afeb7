/*
 * Click handler that opens UGCActivity's dialog for choosing a video source; it holds nothing but
 * the activity.
 */
package com.pelvania.ugc;

import android.view.View;

class AddVideoClickListener implements View.OnClickListener {
	final UGCActivity activity;

	AddVideoClickListener(UGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showVideoSourceDialog();
	}
}
