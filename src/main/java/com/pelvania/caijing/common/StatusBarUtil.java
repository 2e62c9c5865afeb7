/*
 * Tints an activity's status bar. On KitKat and later it first sets the translucent-status window
 * flag, then builds SystemBarTint, shows its status tint and sets the tint's background resource.
 * Errors are printed and leave the bar unchanged.
 */
package com.pelvania.caijing.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
	/**
	 * 设置状态栏颜色
	 */
	public static void applyStatusBarTint(Activity act, int color) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// The flag must be set before SystemBarTint is built, because its constructor
				// reads the window flags to decide whether to add a status tint view.
				setTranslucentFlag(act, true);
			}
			SystemBarTint tintManager = new SystemBarTint(act);
			tintManager.setTintVisible(true);
			tintManager.setTintResource(color);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void setTranslucentFlag(Activity act, boolean on) {
		Window win = act.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
