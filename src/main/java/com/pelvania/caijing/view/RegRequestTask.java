/*
 * Background step of registration: it sends the same request as login, requestJson to URL_USER
 * with device info and vendor metadata, then posts RegResultCheckTask to the UI thread.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.util.AppConstants;

class RegRequestTask implements Runnable {
	final RegView owner;

	RegRequestTask(RegView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		String device = "" + owner.commonUtil.getDeviceInfo(owner.mcontext);
		// Every "v" is removed from the vendor value before sending, e.g. "v2" becomes "2".
		String vendor = owner.commonUtil.getMetaData(owner.mcontext,
				"vendor").replace("v", "");

		// The raw response is kept in owner.response for RegResultCheckTask to read.
		owner.response = HttpUtil.postWithHeaders(AppConstants.URL_USER, owner.requestJson.toString(), device, vendor);

		owner.runOnUiThread(new RegResultCheckTask(this));
	}
}
