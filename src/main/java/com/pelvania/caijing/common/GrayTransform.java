/*
 * Turns a bitmap grayscale as a Glide Transformation: it draws the source through a
 * zero-saturation color-matrix filter onto a same-sized bitmap from the pool, or a new one, and
 * wraps the result in a resource tied to that pool.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class GrayTransform implements Transformation<Bitmap> {

	private BitmapPool pool;

	  public GrayTransform(Context context) {
	    // Takes the bitmap pool from the app's Glide instance.
	    this(Glide.get(context).getBitmapPool());
	  }

	  public GrayTransform(BitmapPool pool) {
	    this.pool = pool;
	  }

	  @Override public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
	    Bitmap source = resource.get();
	    int width = source.getWidth();
	    int height = source.getHeight();

	    Bitmap.Config config =
	        source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
	    Bitmap result = pool.get(width, height, config);
	    
	    if (result == null) {
	      result = Bitmap.createBitmap(width, height, config);
	    }
	    Canvas canvas = new Canvas(result);
	    ColorMatrix cm = new ColorMatrix();
	    cm.setSaturation(0); // 饱和度为 0 即灰度
	    Paint paint = new Paint();
	    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
	    paint.setColorFilter(filter);
	    canvas.drawBitmap(source, 0, 0, paint);

	    return BitmapResource.obtain(result, pool);

	    
	  }

	  @Override public String getId() {
	    // Fixed id string that Glide uses in its cache key for this transformation.
	    return "GlideGrayTransform()";
	  }

}
