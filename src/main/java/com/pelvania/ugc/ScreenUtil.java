/*
 * Scales a design height to the current screen width, which it reads through
 * UGCActivity.getInstance.
 */
package com.pelvania.ugc;

public final class ScreenUtil {
	/**
	 * Height that keeps the designWidth:designHeight ratio at the full screen width of the current
	 * UGCActivity. For example 690x388 on a 1080 px wide screen gives 607.
	 */
	public static int getScaledHeight(int designWidth, int designHeight) {
		int screenWidth = UGCActivity.getInstance().getResources().getDisplayMetrics().widthPixels;
		// Multiplying before dividing keeps integer precision, and the result is truncated:
		// 1080*388/690 is 607.3, which gives 607.
		return screenWidth * designHeight / designWidth;
	}
}
