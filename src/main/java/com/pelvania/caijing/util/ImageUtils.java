/*
 * Shrinks an image file into a new file by decoding it at a sample size of 2 and compressing it
 * again as PNG or JPEG.
 */
package com.pelvania.caijing.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image file helpers.
 */
public class ImageUtils {

	/**
	 * Decodes the image at srcPath at half width and half height and writes it to dstPath, as PNG
	 * when dstPath ends with ".png" and as JPEG otherwise. Returns the written file.
	 */
	public static File compressImageToFile(String srcPath, String dstPath) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 keeps every second pixel in each direction, so a 4000x3000 image
		// decodes as 2000x1500, a quarter of the pixels.
		options.inSampleSize = 2;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		// decodeFile gives null for a missing or undecodable file; that is turned into an
		// IOException here.
		if (bitmap == null) {
			throw new IOException("cannot decode " + srcPath);
		}
		File file = new File(dstPath);
		FileOutputStream out = new FileOutputStream(file);
		try {
			Bitmap.CompressFormat format = dstPath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
			// Quality 80 applies to JPEG; PNG is lossless and ignores it.
			bitmap.compress(format, 80, out);
		} finally {
			// Closing and recycling run even when compress throws; the bitmap must not be used
			// after recycle.
			out.close();
			bitmap.recycle();
		}
		return file;
	}
}
