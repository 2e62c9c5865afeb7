/*
 * Counts text length for limits, treating each char at 128 or above as two.
 */
package com.pelvania.ugc;

public final class StringLengthUtil {
	/**
	 * Length in characters where every character outside ASCII counts twice, so "ab中" gives 4.
	 */
	public static int getLength(String text) {
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			// Counts UTF-16 chars, so a character stored as two chars counts as 4.
			length += text.charAt(i) < 128 ? 1 : 2;
		}
		return length;
	}
}
