/*
 * Implements all three AnimationListener callbacks as no-ops and keeps the view it serves in
 * owner, so a subclass overrides only the callback it needs and reaches its view through owner.
 */
package com.pelvania.caijing.common;

import android.view.View;
import android.view.animation.Animation;

/**
 * Empty Animation.AnimationListener base of the player views' hide-bar listeners.
 */
class AnimationAdapter implements Animation.AnimationListener {
	final View owner;

	AnimationAdapter(View owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
