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
		activity.reload();
	}
}
