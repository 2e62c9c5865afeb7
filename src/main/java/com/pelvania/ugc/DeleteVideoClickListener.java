/*
 * Click handler that asks UGCActivity to confirm deleting with layer 1, which
 * DeleteConfirmListener maps to clearVideo.
 */
package com.pelvania.ugc;

import android.view.View;

class DeleteVideoClickListener implements View.OnClickListener {
	final UGCActivity activity;

	DeleteVideoClickListener(UGCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDeleteConfirm(1);
	}
}
