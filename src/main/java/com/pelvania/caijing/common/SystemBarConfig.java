/*
 * Reads the status bar height and the navigation bar's height and width from the platform's
 * dimension resources once, in the constructor. It also decides whether a navigation bar exists
 * and whether it is at the bottom, and the getters return these fixed values. The two translucent
 * flags are not read, and a later rotation is not reflected without a new instance.
 */
package com.pelvania.caijing.common;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes of the system bars of the activity's screen, read from the platform's dimensions, for
 * SystemBarTint to place its tint views.
 */
class SystemBarConfig {
	private final int statusBarHeight;
	private final int navBarHeight;
	private final int navBarWidth;
	private final boolean navBarAtBottom;
	private final boolean hasNavBar;

	SystemBarConfig(Activity activity, boolean statusTranslucent, boolean navTranslucent) {
		Resources res = activity.getResources();
		// Looked up by name in the android package; a name the platform lacks gives 0 rather than
		// an error.
		statusBarHeight = getDimension(res, "status_bar_height");
		navBarHeight = getDimension(res, "navigation_bar_height");
		navBarWidth = getDimension(res, "navigation_bar_width");
		DisplayMetrics dm = res.getDisplayMetrics();
		// A phone keeps its navigation bar at the bottom; in landscape it moves to the side.
		navBarAtBottom = dm.widthPixels < dm.heightPixels;
		// "qemu.hw.mainkeys" 1 means hardware keys and no navigation bar, 0 forces one.
		int showId = res.getIdentifier("config_showNavigationBar", "bool", "android");
		// Without the platform's config_showNavigationBar resource, the starting answer is no
		// navigation bar.
		boolean show = showId > 0 && res.getBoolean(showId);
		// Any other value, including null, keeps the resource's answer; calling equals on the
		// literal avoids a null check.
		if ("1".equals(SystemBarTint.mainKeysProperty)) {
			show = false;
		} else if ("0".equals(SystemBarTint.mainKeysProperty)) {
			show = true;
		}
		hasNavBar = show;
	}

	private static int getDimension(Resources res, String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		// getDimensionPixelSize returns whole pixels, e.g. 24dp on a 3.0 density screen gives 72.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	boolean hasNavBar() {
		return hasNavBar;
	}

	int getStatusBarHeight() {
		return statusBarHeight;
	}

	boolean isNavBarAtBottom() {
		return navBarAtBottom;
	}

	int getNavBarWidth() {
		return navBarWidth;
	}

	int getNavBarHeight() {
		return navBarHeight;
	}
}
