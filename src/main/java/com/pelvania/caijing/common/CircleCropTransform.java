/*
 * Crops a Glide-loaded bitmap to a centered circle: transform hands the bitmap to cropCircle,
 * which cuts the largest centered square and paints it through a shader as a filled circle onto a
 * square ARGB_8888 bitmap, taken from Glide's pool or newly created.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleCropTransform extends BitmapTransformation {

  public CircleCropTransform(Context context) {
    super(context);
  }

  @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    // The requested outWidth and outHeight are ignored; the output side always equals the source's
    // shorter side.
    return cropCircle(pool, toTransform);
  }

  @Override public String getId() {
    return getClass().getName();
  }

  private static Bitmap cropCircle(BitmapPool pool, Bitmap source) {
    if (source == null) return null;
 
    int size = Math.min(source.getWidth(), source.getHeight());
    // Offsets center the square, e.g. a 400x300 source gives size 300, x 50, y 0.
    int x = (source.getWidth() - size) / 2;
    int y = (source.getHeight() - size) / 2;
 
    Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
 
    Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
    if (result == null) {
      result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    }
 
    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
    paint.setAntiAlias(true);
    float r = size / 2f;
    canvas.drawCircle(r, r, r, paint);
    return result;
  }
}
