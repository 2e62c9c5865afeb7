/*
 * Shows toasts through UGCActivity's static instance rather than through a context that is passed
 * in.
 */
package com.pelvania.ugc;

import android.widget.Toast;

public final class ToastUtil {
	/**
	 * Shows a short toast on the current UGCActivity, which must be set.
	 */
	public static void show(String message) {
		Toast.makeText(UGCActivity.getInstance(), message, Toast.LENGTH_SHORT).show();
	}
}
