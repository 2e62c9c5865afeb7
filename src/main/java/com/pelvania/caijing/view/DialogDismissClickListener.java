/*
 * Closes the update dialog on TabOneView when its cancel-style button is clicked.
 */
package com.pelvania.caijing.view;

import android.view.View;
import android.view.View.OnClickListener;

class DialogDismissClickListener implements OnClickListener {
	final TabOneView view;

	DialogDismissClickListener(TabOneView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.updateDialog.dismissCurrent();
	}
}
