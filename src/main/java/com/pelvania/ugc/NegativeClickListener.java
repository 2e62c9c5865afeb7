/*
 * Negative-button handler that reads the builder's negative listener at each press and calls it
 * with BUTTON2; it does not dismiss the dialog itself.
 */
package com.pelvania.ugc;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	final CustomDialog dialog;
	NegativeClickListener(DialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		final DialogInterface.OnClickListener listener = builder.negativeListener;
		listener.onClick(this.dialog, DialogInterface.BUTTON2);
	}

}
