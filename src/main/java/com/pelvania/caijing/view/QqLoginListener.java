/*
 * Handles a finished QQ login by parsing the SDK response as JSON. It passes that JSON to
 * TabFourView to store the openid and token, then asks the view to fetch the user's profile.
 * Cancel and error are ignored.
 */
package com.pelvania.caijing.view;

import android.util.Log;

import com.pelvania.caijing.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {
	final TabFourView view;

	QqLoginListener(TabFourView view) {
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
		// Concatenating with "" turns a null response into the text "null", which the JSONObject
		// constructor rejects with JSONException.
		String values = response + "";
		JSONObject json;
		try {
			// The response carries the access token, so it is not logged
			Log.i("onComplete-------tonken -------------------------------------------------------------",
					"AuthorSwitch_SDK");
			json = new JSONObject(values);
			// The token is stored before updateUserInfo runs, which is the order the profile
			// request depends on.
			view.initOpenidAndToken(json);
			view.updateUserInfo();
		} catch (JSONException e) {
			Logger.error(e);
		}

	}
}
