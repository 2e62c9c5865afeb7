/*
 * Runs on the thread that created it when AdFetchTask sends a message, and hands each entry of the
 * "list" array to AdLoader.parseAd.
 */
package com.pelvania.caijing.common;

import android.os.Handler;
import android.os.Message;

import com.pelvania.caijing.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class PreloadHandler extends Handler {
	final AdLoader owner;

	PreloadHandler(AdLoader owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			JSONObject root = new JSONObject(owner.jsonData);
			if (!("" + root).contains("list")) {
				Logger.debug("当前无广告 preload" + owner.channelCode);
				return;
			}

			JSONArray jsonArray = new JSONArray(root.getString("list"));
			// An entry that throws ends the loop, so later entries are not preloaded.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject ad = jsonArray.getJSONObject(i);
				owner.parseAd(ad);
			}

		} catch (Exception e1) {
			Logger.error(e1);
		}
	}
}
