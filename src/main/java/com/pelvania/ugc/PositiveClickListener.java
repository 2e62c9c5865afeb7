/*
 * Positive-button handler that reads the builder's positive listener at each press and calls it
 * with BUTTON1; it does not dismiss the dialog itself.
 */
package com.pelvania.ugc;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	final CustomDialog dialog;
	PositiveClickListener(DialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		final DialogInterface.OnClickListener listener = builder.positiveListener;
		listener.onClick(this.dialog, DialogInterface.BUTTON1);
	}
}
