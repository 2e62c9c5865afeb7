/*
 * Single-method callback that receives a selected text string.
 */
package com.pelvania.caijing.common;

public interface OnTextSelectedListener {
	void onTextSelected(String text);
}
