package com.pelvania.caijing.common;

import org.json.JSONObject;

import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.SystemUtils;

class TokenSaveRunnable implements Runnable {
	private final RsaTokenFetchRunnable rsaTokenFetchRunnable;

	TokenSaveRunnable(RsaTokenFetchRunnable rsaTokenFetchRunnable) {
		this.rsaTokenFetchRunnable = rsaTokenFetchRunnable;
	}

	public void run() {
		try {
			// Needs both "token" and "uide" in tokenJson. Any parse failure happens before
			// setStaticUrl, so the item is then neither changed nor opened.
			String token = new JSONObject(rsaTokenFetchRunnable.newsItemClickListener.response)
					.getString("token");
			String uide = new JSONObject(rsaTokenFetchRunnable.newsItemClickListener.response)
					.getString("uide");
			String tmpUrl = SystemUtils.appendParam(
					rsaTokenFetchRunnable.newsItemClickListener.selectedItem.getStaticUrl(), "yscj_uid",
					uide);
			// uid is appended first, then token, and the item is opened with the extended URL.
			tmpUrl = SystemUtils.appendParam(tmpUrl, "yscj_token", token);
			rsaTokenFetchRunnable.newsItemClickListener.selectedItem.setStaticUrl(tmpUrl);
			rsaTokenFetchRunnable.newsItemClickListener.openItem(rsaTokenFetchRunnable.newsItemClickListener.selectedItem);
		} catch (Exception e) {
			Logger.logError(e);
		}
	}
}
