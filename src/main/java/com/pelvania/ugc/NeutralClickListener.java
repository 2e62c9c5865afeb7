/*
 * Neutral-button handler that reads the builder's neutral listener at each press and calls it with
 * BUTTON_NEUTRAL; it does not dismiss the dialog itself.
 */
package com.pelvania.ugc;

import android.content.DialogInterface;
import android.view.View;

class NeutralClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	final CustomDialog dialog;
	NeutralClickListener(DialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	public void onClick(View v) {
		final DialogInterface.OnClickListener listener = builder.neutralListener;
		listener.onClick(this.dialog, DialogInterface.BUTTON_NEUTRAL);
	}

}
