/*
 * Reloads the subscription list when a pull-to-refresh finishes.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.FinishCallback;

class SubscribeRefreshListener implements FinishCallback {
	final SubscribeActivity activity;

	SubscribeRefreshListener(SubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.reload();
	}
}
