/*
 * Dialog button listener that dismisses whichever dialog invoked it, whatever button was pressed.
 */
package com.pelvania.ugc;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final UGCActivity activity;
	
	DismissClickListener(UGCActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
