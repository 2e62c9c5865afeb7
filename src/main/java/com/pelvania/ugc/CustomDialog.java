/*
 * Dialog subclass that only passes a theme resource to the Dialog constructor.
 */
package com.pelvania.ugc;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
