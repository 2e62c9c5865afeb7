/*
 * Finishes a carousel step: when the animation ends it removes the container's last child (only if
 * there is more than one) and sets finished; a cancel clears the flag instead.
 */
package com.pelvania.caijing.common;

import android.animation.Animator;

class CarouselAnimatorListener implements Animator.AnimatorListener {
	final ImageCarousel carousel;
	CarouselAnimatorListener(ImageCarousel carousel) {
		this.carousel = carousel;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// remove the last view
		carousel.removeLastView();
		carousel.finished = true;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		carousel.finished = false;

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
