/*
 * Background step of RegView's login: it posts requestJson to URL_USER with the device info and
 * vendor metadata, keeps the raw reply in owner.response, and passes control to LoginResultTask on
 * the UI thread.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.util.AppConstants;

class LoginRequestTask implements Runnable {
	final RegView owner;
	final String token;

	LoginRequestTask(RegView regViewOwner, String token) {
		owner = regViewOwner;
		this.token = token;
	}

	@Override
	public void run() {

		String device = "" + owner.commonUtil.getDeviceInfo(owner.mcontext);
		// replace drops every "v" in the vendor value, e.g. "v2" becomes "2".
		String vendor = owner.commonUtil.getMetaData(owner.mcontext,
				"vendor").replace("v", "");

		owner.response = HttpUtil.postWithHeaders(AppConstants.URL_USER, owner.requestJson.toString(), device, vendor);

		owner.runOnUiThread(new LoginResultTask(this));
	}
}
