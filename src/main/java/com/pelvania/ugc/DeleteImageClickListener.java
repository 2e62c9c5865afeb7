/*
 * Click handler that asks UGCActivity to confirm deleting with layer 0, which
 * DeleteConfirmListener maps to clearImage.
 */
package com.pelvania.ugc;

import android.view.View;

class DeleteImageClickListener implements View.OnClickListener {
	final UGCActivity activity;

	DeleteImageClickListener(UGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDeleteConfirm(0);
	}
}
