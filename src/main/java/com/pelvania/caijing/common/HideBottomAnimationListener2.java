/*
 * When the hide animation ends, runs the adapter's end handling first, then sets the bottom bar to
 * GONE so it takes no space.
 */
package com.pelvania.caijing.common;

import android.view.View;
import android.view.animation.Animation;

class HideBottomAnimationListener2 extends AnimationAdapter {
	private final OneVideoView videoView;

	HideBottomAnimationListener2(OneVideoView videoView) {
		super(videoView);
		this.videoView = videoView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		videoView.mBottomView.setVisibility(View.GONE);

	}
}
