/*
 * Click handler that forwards to UGCActivity.playVideo.
 */
package com.pelvania.ugc;

import android.view.View;

class PlayVideoClickListener implements View.OnClickListener {
	final UGCActivity activity;

	PlayVideoClickListener(UGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playVideo();
	}
}
