/*
 * Runs one switching animation at a time over a RelativeLayout. startAnimation adds a full-size
 * SwitchableImageView and animates its switchingPercent to 0.5 over the interval, and
 * CarouselAnimatorListener then removes the last child and sets finished. setContainer must come
 * before startAnimation. pause blocks new animations and clears pending handler work; resume
 * allows them again.
 */
package com.pelvania.caijing.common;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ImageCarousel {
	private SwitchableImageView.SwitchingStyle direction = SwitchableImageView.SwitchingStyle.VERTICAL;
	private int interval;
	private RelativeLayout container;
	boolean finished = false;
	private Handler handler = new Handler();
	private boolean running = true;
	private ObjectAnimator animator;

	public ImageCarousel() {
		this.interval = 3000;
	}

	public ImageCarousel(SwitchableImageView.SwitchingStyle direction, int interval) {
		this.direction = direction;
		this.interval = interval;
	}

	/**
	 * Never removes the only remaining child, so the carousel cannot empty the container.
	 */
	final void removeLastView() {
		int childCount = container.getChildCount();
		if (childCount > 1) {
			container.removeViewAt(childCount - 1);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void cancelAnimation() {
		if (animator != null) {
			animator.cancel();
		}
	}

	public void setContainer(RelativeLayout container) {
		this.container = container;
	}

	public void pause() {
		this.running = false;
		handler.removeCallbacksAndMessages(null);
	}

	public void resume() {
		this.finished = false;
		this.running = true;
		// resume only re-enables; it posts nothing, so the next startAnimation call has to come
		// from elsewhere, such as StockHandler.
		handler.removeCallbacksAndMessages(null);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void startAnimation() {
		if (!running) {
			return;
		}

		final SwitchableImageView switchableView = new SwitchableImageView(container.getContext());

		switchableView.setScaleType(ImageView.ScaleType.FIT_XY);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		container.addView(switchableView, layoutParams);
		switchableView.setSwitchingStyle(direction);

		// With a single target value, the animator reads the property's current value as its
		// start.
		animator = ObjectAnimator.ofFloat(switchableView, "switchingPercent", 0.5f);

		animator.setDuration(this.interval);

		animator.addListener(new CarouselAnimatorListener(this));
		animator.start();
	}
}
