/*
 * Loads an image URL into an ImageView with Glide, cross-fading it in and showing
 * landscape_default_img while loading or on error.
 */
package com.pelvania.ugc;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvania.caijing.R;

public final class ImageLoader {
	public static void loadImage(Context context, String url, ImageView imageView) {
	    // A non-null context must be an Activity, since it is cast to check isFinishing; finishing
	    // activities are skipped.
	    if (context != null && !((Activity) context).isFinishing()) {
	        Glide.with(context).load(url).crossFade().placeholder(R.drawable.landscape_default_img).error(R.drawable.landscape_default_img).into(imageView);
	    }
	}
}
