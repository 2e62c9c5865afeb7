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
			// setStaticUrl, so the item is then neither changed nor saved.
			String token = new JSONObject(rsaTokenFetchRunnable.owner.tokenJson)
					.getString("token");
			String uide = new JSONObject(rsaTokenFetchRunnable.owner.tokenJson)
					.getString("uide");
			String tmpUrl = SystemUtils.appendParam(
					rsaTokenFetchRunnable.owner.itemNews.getStaticUrl(), "yscj_uid",
					uide);
			// uid is appended first, then token, and the item is saved with the extended URL.
			tmpUrl = SystemUtils.appendParam(tmpUrl, "yscj_token", token);
			rsaTokenFetchRunnable.owner.itemNews.setStaticUrl(tmpUrl);
			rsaTokenFetchRunnable.owner.save(rsaTokenFetchRunnable.owner.itemNews);
		} catch (Exception e) {
			Logger.logError(e);
		}
	}
}
