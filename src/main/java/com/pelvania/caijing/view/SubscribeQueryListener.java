package com.pelvania.caijing.view;

import com.pelvania.caijing.common.OnTextSelectedListener;

class SubscribeQueryListener implements OnTextSelectedListener {
	final SubscribeActivity activity;

	SubscribeQueryListener(SubscribeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any selected text triggers a full reload; the value itself is not used.
	 */
	@Override
	public void onTextSelected(String value) {
		// Called on the unsubscribe thread, so the list is reloaded on the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.reload();
			}
		});
	}
}
