/*
 * Neutral-button handler that create() installs when no neutral listener is set; a press only
 * dismisses the dialog.
 */
package com.pelvania.ugc;

import android.view.View;

class NeutralDismissListener implements View.OnClickListener {
	final DialogBuilder builder;
	final CustomDialog dialog;
	
	NeutralDismissListener(DialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
