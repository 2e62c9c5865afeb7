/*
 * Shows a Glide-loaded bitmap in one NewsAdapter row by filling that row's thumbnail, then reveals
 * the thumbnail and the row's video container.
 */
package com.pelvania.caijing.common.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BitmapTarget extends SimpleTarget {
	final NewsAdapter host;
	final ViewHolder holder;

	BitmapTarget(NewsAdapter newsadapter, ViewHolder viewholder) {
		host = newsadapter;
		holder = viewholder;
	}

	public void showBitmap(Bitmap bitmap, GlideAnimation glideanimation) {
		holder.thumbnailView.setImageBitmap(bitmap);
		holder.thumbnailView.setVisibility(View.VISIBLE);
		holder.videoContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Through the raw SimpleTarget type Glide passes the resource as Object, so it is cast to
	 * Bitmap here; a load of any other type would throw.
	 */
	@Override
	public void onResourceReady(Object obj, GlideAnimation glideanimation) {
		showBitmap((Bitmap) obj, glideanimation);
	}
}
