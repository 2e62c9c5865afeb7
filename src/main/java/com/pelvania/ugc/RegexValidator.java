/*
 * Checks trimmed text against a mobile number pattern and an email pattern; both must match the
 * whole text.
 */
package com.pelvania.ugc;

import java.util.regex.Pattern;

public final class RegexValidator {
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/**
	 * The domain needs at least one dot, so a@b fails and a.b+c@d-e.cn passes.
	 */
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/**
	 * Eleven digits starting with 1 and a second digit from 3 to 9, for example 13800138000.
	 */
	public static boolean isMobile(String text) {
		return MOBILE.matcher(text.trim()).matches();
	}

	public static boolean isEmail(String text) {
		return EMAIL.matcher(text.trim()).matches();
	}
}
