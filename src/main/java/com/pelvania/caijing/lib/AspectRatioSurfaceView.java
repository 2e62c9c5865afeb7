/*
 * Sizes a SurfaceView to the video dimensions held by the VideoPlayer2 singleton while staying
 * inside the parent's measure specs. If either dimension is not positive, each side falls back to
 * its default size from the spec.
 */
package com.pelvania.caijing.lib;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

class AspectRatioSurfaceView extends SurfaceView
{

	public AspectRatioSurfaceView(Context context)
	{
		super(context);
		SurfaceHolder holder=getHolder();
		// Asks for a transparent pixel format for the surface.
		holder.setFormat(PixelFormat.TRANSPARENT);
	}

	// Keeps the video's aspect ratio within the measure specs
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int videoWidth = VideoPlayer2.getInstance().videoWidth;
		int videoHeight = VideoPlayer2.getInstance().videoHeight;
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		if ((videoWidth > 0) && (videoHeight > 0))
		{
			int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
			width = View.MeasureSpec.getSize(widthMeasureSpec);
			int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
			height = View.MeasureSpec.getSize(heightMeasureSpec);
			// When both sides are fixed, one side shrinks to keep the ratio: a 1920x1080 video in
			// 1000x1000 gives 1000x562.
			if ((widthMode == View.MeasureSpec.EXACTLY) && (heightMode == View.MeasureSpec.EXACTLY))
			{
				// Cross-multiplying compares the two ratios without division, and equal ratios
				// leave both sides unchanged.
				if (videoWidth * height < width * videoHeight)
					width = videoWidth * height / videoHeight;
				else if (videoWidth * height > width * videoHeight)
					height = width * videoHeight / videoWidth;
			}
			else if (widthMode == View.MeasureSpec.EXACTLY)
			{
				// Width fixed: a 1280x720 video at width 640 gives height 360, applied under
				// AT_MOST only if it fits.
				int scaledHeight = videoHeight * width / videoWidth;
				if ((heightMode != View.MeasureSpec.AT_MOST) || (scaledHeight <= height))
					height = scaledHeight;
			}
			else if (heightMode == View.MeasureSpec.EXACTLY)
			{
				int scaledWidth = videoWidth * height / videoHeight;
				if ((widthMode != View.MeasureSpec.AT_MOST) || (scaledWidth <= width))
					width = scaledWidth;
			}
			else
			{
				// Neither side fixed: a 1920x1080 video in AT_MOST 800x600 first gets width 1066
				// to fit the height. Then it hits the width limit, giving 800x450.
				int scaledWidth;
				if ((heightMode == View.MeasureSpec.AT_MOST) && (videoHeight > height))
					scaledWidth = height * videoWidth / videoHeight;
				else
				{
					scaledWidth = videoWidth;
					height = videoHeight;
				}
				if ((widthMode == View.MeasureSpec.AT_MOST) && (scaledWidth > width))
					height = videoHeight * width / videoWidth;
				else
					width = scaledWidth;
			}
		}
		// onMeasure must store its result through setMeasuredDimension.
		setMeasuredDimension(width, height);
	}
}
