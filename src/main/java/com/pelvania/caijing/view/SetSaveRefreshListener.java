/*
 * Reloads the saved-items list from scratch when a pull-to-refresh finishes.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.FinishCallback;

class SetSaveRefreshListener implements FinishCallback {
	final SetSaveView view;

	SetSaveRefreshListener(SetSaveView view) {
		this.view = view;
	}

	@Override
	public void onFinish() {
		view.refreshData();
	}
}
