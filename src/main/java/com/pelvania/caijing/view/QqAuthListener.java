/*
 * Receives QQ authorisation callbacks for TabFourView. Cancel and error are ignored.
 */
package com.pelvania.caijing.view;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqAuthListener implements IUiListener {
	final TabFourView view;

	QqAuthListener(TabFourView view) {
		this.view = view;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(UiError error) {
	}

	@Override
	public void onComplete(Object response) {
		Message msg = new Message();
		msg.obj = response;
		msg.what = 0;
		// The cast throws ClassCastException if the SDK passes anything other than a JSONObject.
		JSONObject json = (JSONObject) response;

	}
}
