/*
 * Turns quote numbers into display text: a null or NaN value becomes "--", and large amounts are
 * scaled to 万 or 亿.
 */
package com.pelvania.caijing.util;

import java.text.DecimalFormat;

/**
 * Number texts of quotes: a missing value shows as "--".
 */
public class DecimalFormats {

	/**
	 * pattern is a DecimalFormat pattern such as "#0.00". A new formatter is built per call and
	 * rounds half-even.
	 */
	public static String format(Double value, String pattern) {
		if (value == null || value.isNaN()) {
			return "--";
		}
		return new DecimalFormat(pattern).format(value);
	}

	/** An amount of money in 万 or 亿. */
	public static String formatAmount(Double value) {
		if (value == null) {
			return "--";
		}
		double abs = Math.abs(value);
		// Compares the absolute value, so negative amounts pick the same unit: -250000000 gives
		// -2.50亿, and 12345 gives 1.23万.
		if (abs >= 100000000d) {
			return format(value / 100000000d, "#0.00") + "亿";
		}
		if (abs >= 10000d) {
			return format(value / 10000d, "#0.00") + "万";
		}
		return format(value, "#0.00");
	}
}
