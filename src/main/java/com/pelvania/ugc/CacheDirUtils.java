/*
 * Returns the cache directory path, ending in a separator, from the shared UGCActivity's
 * application context: the external cache when storage is mounted or not removable, otherwise the
 * internal cache.
 */
package com.pelvania.ugc;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class CacheDirUtils {
	public static String getCacheDirPath() {
	    String dir;
	    Context context = UGCActivity.getInstance().getApplicationContext();

	    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
	        dir = context.getExternalCacheDir().getAbsolutePath();
	    } else if (Environment.isExternalStorageRemovable()) {
	        dir = context.getCacheDir().getAbsolutePath();
	    } else {
	        dir = context.getExternalCacheDir().getAbsolutePath();
	    }

	    return dir + File.separator;
	}
}
