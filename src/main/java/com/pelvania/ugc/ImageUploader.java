/*
 * Static wrapper over one shared HttpHelper that posts a file to AppConstants.UGC_FILE_URL.
 */
package com.pelvania.ugc;

import android.content.Context;

import com.pelvania.caijing.util.AppConstants;

/**
 * Uploads one local file (the picked image or video) as a multipart POST and hands the response to
 * the callback on the main thread.
 */
public final class ImageUploader {
	/**
	 * Set by init, which must run before upload.
	 */
	private static HttpHelper helper;

	public static void init(Context context) {
		helper = new HttpHelper(context);
	}

	public static void upload(String filePath, ResultCallback callback) {
		// Every file, image or video, goes by POST to the same address.
		helper.sendRequest(AppConstants.UGC_FILE_URL, filePath, "POST", "", callback);
	}
}
