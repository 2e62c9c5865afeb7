/*
 * Covers its parent with a picture of its siblings and shifts that picture up by switchingPercent
 * of its own height. setSwitchingStyle takes the picture, so it must be called after the parent is
 * laid out. setSwitchingPercent stores each new value and redraws, and onDraw applies the shift.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Laid over a layout, it shows a picture of what the layout held when it was added and slides
 * that picture out as switchingPercent goes from 0 to 1, uncovering the layout's new content.
 */
public class SwitchableImageView extends ImageView {

	public enum SwitchingStyle {
		VERTICAL
	}

	/**
	 * VERTICAL is the only style and onDraw does not read this field; the shift is always upward.
	 */
	SwitchingStyle switchingStyle = SwitchingStyle.VERTICAL;
	float switchingPercent = 0;
	Bitmap snapshot;

	public SwitchableImageView(Context context) {
		super(context);
	}

	/**
	 * Takes the picture of the siblings under this view once it is in a laid-out parent.
	 */
	public void setSwitchingStyle(SwitchingStyle style) {
		this.switchingStyle = style;
		ViewGroup parent = (ViewGroup) getParent();
		// Before layout the parent is 0 by 0, and Bitmap.createBitmap rejects a zero size, so
		// nothing is captured and the image stays as it was.
		if (parent != null && parent.getWidth() > 0 && parent.getHeight() > 0) {
			// A full ARGB_8888 picture costs 4 bytes per pixel, e.g. 1080 × 1920 is about 8.3 MB,
			// and each call makes a new one.
			snapshot = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(snapshot);
			for (int i = 0; i < parent.getChildCount(); i++) {
				View child = parent.getChildAt(i);
				// Skips this view so an older picture is not drawn into the new one, and skips
				// hidden children.
				if (child != this && child.getVisibility() == View.VISIBLE) {
					canvas.save();
					// A child draws in its own coordinates, so the canvas is moved to the child's
					// place in the parent first and restored after.
					canvas.translate(child.getLeft(), child.getTop());
					child.draw(canvas);
					canvas.restore();
				}
			}
			setImageBitmap(snapshot);
		}
	}

	public float getSwitchingPercent() {
		return switchingPercent;
	}

	public void setSwitchingPercent(float switchingPercent) {
		this.switchingPercent = switchingPercent;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// Example: at 0.25 on a view 400 pixels tall the picture is drawn 100 pixels higher; at 1
		// it has moved its whole height and is out of view.
		canvas.translate(0, -switchingPercent * getHeight());
		super.onDraw(canvas);
		canvas.restore();
	}
}
