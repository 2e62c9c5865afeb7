/*
 * When the hide animation ends, runs the adapter's end handling first, then sets the top bar to
 * GONE so it takes no space.
 */
package com.pelvania.caijing.common;

import android.view.View;
import android.view.animation.Animation;

class HideTopAnimationListener2 extends AnimationAdapter {
	private final OneVideoView videoView;

	HideTopAnimationListener2(OneVideoView videoView) {
		super(videoView);
		this.videoView = videoView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);
		videoView.mTopView.setVisibility(View.GONE);

	}
}
