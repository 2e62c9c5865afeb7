/*
 * Builds, shows and returns a non-cancelable dialog with an optional title, a message and two
 * buttons in one call.
 */
package com.pelvania.ugc;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;

public class DialogUtils {
	public static CustomDialog show(Context context,String title,String message,String okBtn,String cancelBtn,DialogInterface.OnClickListener okListener,DialogInterface.OnClickListener cancelListener) {
		DialogBuilder builder = new DialogBuilder(context);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setMessage(message);
		// fromHtml(...).toString() yields plain text with the tags removed; concatenation turns a
		// null okBtn into the text null, so this button always shows.
		builder.setPositiveButton(Html.fromHtml("<b>"+okBtn+"</b>").toString(), okListener);
		builder.setNegativeButton(cancelBtn, cancelListener);

		CustomDialog dialog = builder.create();
		// Back presses won't close it; a button with a listener leaves closing to that listener.
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	
}
