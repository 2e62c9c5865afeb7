/*
 * Loads the next subscription page when the list asks for more.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.TickCallback;

class SubscribeLoadMoreListener implements TickCallback {
	final SubscribeActivity activity;

	SubscribeLoadMoreListener(SubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTick() {
		// The page is advanced before loadData so the request uses the new page number.
		activity.page += 1;
		activity.loadData();
	}
}
