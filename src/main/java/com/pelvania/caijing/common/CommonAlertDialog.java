/*
 * Builds two-button alert dialogs from the view_alert_show layout. showAlert makes a new dialog
 * with the commonDialog theme, fills in the title, message, button labels and click handlers, and
 * remembers it so dismissCurrent can cancel it later. The returned dialog is not shown yet, so
 * callers must call show() on it.
 */
package com.pelvania.caijing.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvania.caijing.R;

public class CommonAlertDialog extends Dialog {
	Context context;
	CommonAlertDialog currentDialog;

	/**
	 * This constructor leaves context null, and showAlert reads context, so alerts need an
	 * instance built with the one-argument constructor.
	 */
	public CommonAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	public CommonAlertDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CommonAlertDialog showAlert(String title, String content, String left_text, String right_text, android.view.View.OnClickListener left_listener, android.view.View.OnClickListener right_listener) {
		CommonAlertDialog alertDialog = null;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		alertDialog = new CommonAlertDialog(context, R.style.commonDialog);
		alertDialog.setCancelable(true);
		View layout = inflater.inflate(R.layout.view_alert_show,
				(ViewGroup) ((Activity) context)
						.findViewById(R.id.parentPanel));
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		((TextView) layout.findViewById(R.id.text_alert_title)).setText(title);
		((TextView) layout.findViewById(R.id.text_alert_content))
				.setText(content);
		((TextView) layout.findViewById(R.id.text_alert_left)).setText(left_text);
		((TextView) layout.findViewById(R.id.text_alert_right)).setText(right_text);
		((RelativeLayout) layout.findViewById(R.id.re_dialog_left))
				.setOnClickListener(left_listener);

		((RelativeLayout) layout.findViewById(R.id.re_dialog_right))
				.setOnClickListener(right_listener);
		alertDialog.setContentView(layout);
		// Only the latest dialog is kept, so an earlier one can no longer be reached through
		// dismissCurrent.
		currentDialog = alertDialog;
		return alertDialog;
	}

	public void dismissCurrent() {
		// Does nothing before the first showAlert; cancel also runs any cancel listener before
		// dismissing.
		if (currentDialog != null) {
			currentDialog.cancel();
		}
	}
}
