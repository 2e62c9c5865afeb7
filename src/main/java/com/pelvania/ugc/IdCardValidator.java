/*
 * Validates identity card numbers after trimming and uppercasing them, so a lowercase x as the
 * check character passes.
 */
package com.pelvania.ugc;

/**
 * Checks an identity card number: 15 digits, or 17 digits followed by the check character that
 * the first 17 digits give.
 */
public class IdCardValidator {
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CODES = "10X98765432";

	public boolean isValid(String idCard) {
		String id = idCard.trim().toUpperCase();
		// A 15-digit number is accepted on its format alone, with no checksum.
		if (id.matches("\\d{15}")) {
			return true;
		}
		if (!id.matches("\\d{17}[\\dX]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// The weighted digit sum modulo 11 indexes CHECK_CODES: remainder 0 needs '1', remainder 2
		// needs 'X', and remainder 10 needs '2'.
		return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
	}
}
