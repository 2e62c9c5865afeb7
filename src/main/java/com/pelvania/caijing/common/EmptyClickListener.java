/*
 * Click listener whose onClick does nothing, so clicks on its view take no action.
 */
package com.pelvania.caijing.common;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	private final OneVideoView videoView;

	EmptyClickListener(OneVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onClick(View v) {
	}
}
