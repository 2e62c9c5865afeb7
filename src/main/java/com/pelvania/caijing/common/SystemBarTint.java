/*
 * Adds colored views over the status bar and navigation bar areas of an activity's decor view. The
 * constructor works out whether each bar is translucent from the theme attributes and the window
 * flags. It gets sizes and the navigation bar position from SystemBarConfig, then adds a hidden
 * tint view for each translucent bar. setTintVisible and setTintResource act only on the status
 * tint view, and only when status is translucent.
 */
package com.pelvania.caijing.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SystemBarTint {

	/**
	 * Value of the qemu.hw.mainkeys system property, read once on KitKat and later; it is null on
	 * older releases or when the lookup fails.
	 */
	static String mainKeysProperty;

	static {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				// SystemProperties is a hidden platform class, so it is reached by reflection, and
				// any failure leaves the value null.
				Class<?> systemProperties = Class
						.forName("android.os.SystemProperties");
				Method method = systemProperties.getDeclaredMethod("get",
						String.class);
				method.setAccessible(true);
				mainKeysProperty = (String) method.invoke(null,
						"qemu.hw.mainkeys");
			} catch (Throwable t) {
				mainKeysProperty = null;
			}
		}
	}

	private boolean statusTranslucent;
	private boolean navTranslucent;

	private final SystemBarConfig config;
	/** The view representing the status bar tint. */
	private View statusBarTint;
	/** The view representing the navigation bar tint. */
	private View navBarTint;
	/** Whether the status bar tint is enabled. */
	private boolean tintVisible;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public SystemBarTint(Activity activity) {
		// check theme attrs
		Window win = activity.getWindow();
		ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
		// Before KitKat both flags stay false, so no tint view is added and the setters do
		// nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			TypedArray a = activity
					.obtainStyledAttributes(new int[] {
							android.R.attr.windowTranslucentStatus,
							android.R.attr.windowTranslucentNavigation });
			try {
				statusTranslucent = a.getBoolean(0, false);
				navTranslucent = a.getBoolean(1, false);
			} finally {
				a.recycle();
			}

			// check window flags
			WindowManager.LayoutParams winParams = win.getAttributes();
			int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			// A window flag set at runtime counts as well as the theme attribute, and either one
			// makes the bar translucent.
			if ((winParams.flags & bits) != 0) {
				statusTranslucent = true;
			}
			bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
			if ((winParams.flags & bits) != 0) {
				navTranslucent = true;
			}
		}

		config = new SystemBarConfig(activity, statusTranslucent,
				navTranslucent);
		// no navigation bar to tint
		if (!config.hasNavBar()) {
			navTranslucent = false;
		}
		if (statusTranslucent) {
			addStatusBarTint(activity, decorViewGroup);
		}
		if (navTranslucent) {
			addNavBarTint(activity, decorViewGroup);
		}
	}

	private void addStatusBarTint(Context context, ViewGroup decorView) {
		statusBarTint = new View(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
		params.gravity = Gravity.TOP;
		// When a translucent navigation bar sits at the side, the status tint stops short of it by
		// the bar's width.
		if (navTranslucent && !config.isNavBarAtBottom()) {
			params.rightMargin = config.getNavBarWidth();
		}
		statusBarTint.setLayoutParams(params);
		// Starts as GONE with a semi-transparent black background, until setTintVisible and
		// setTintResource change it.
		statusBarTint.setBackgroundColor(0x99000000);
		statusBarTint.setVisibility(View.GONE);
		decorView.addView(statusBarTint);
	}

	private void addNavBarTint(Context context, ViewGroup decorView) {
		navBarTint = new View(context);
		FrameLayout.LayoutParams params = null;
		// A bottom bar gets full width and the bar's height; a side bar gets the bar's width and
		// full height, placed on the right.
		if (config.isNavBarAtBottom()) {
			params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, config.getNavBarHeight());
			params.gravity = Gravity.BOTTOM;
		} else {
			params = new FrameLayout.LayoutParams(config.getNavBarWidth(),
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.RIGHT;
		}
		navBarTint.setLayoutParams(params);
		navBarTint.setBackgroundColor(0x99000000);
		navBarTint.setVisibility(View.GONE);
		decorView.addView(navBarTint);
	}

	/**
	 * Only the status tint view gets the resource, so the navigation tint keeps its default color.
	 */
	public void setTintResource(int resid) {
		if (statusTranslucent) {
			statusBarTint.setBackgroundResource(resid);
		}
	}

	public void setTintVisible(boolean visible) {
		// The flag is stored even when status is not translucent, but only then is there a status
		// view whose visibility can change.
		tintVisible = visible;
		if (statusTranslucent) {
			statusBarTint.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

}
