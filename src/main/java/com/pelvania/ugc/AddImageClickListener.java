/*
 * Click handler that opens UGCActivity's dialog for choosing an image source; it holds nothing but
 * the activity.
 */
package com.pelvania.ugc;

import android.view.View;

class AddImageClickListener implements View.OnClickListener {
	final UGCActivity activity;

	AddImageClickListener(UGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showImageSourceDialog();
	}
}
