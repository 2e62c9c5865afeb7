/*
 * Fetches one page of subscriptions and appends the parsed NewsItem2 entries to the activity's
 * dataList. It always signals the activity's handler with message 0 when done.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.util.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;

class SubscribeDataLoader implements Runnable {
	final SubscribeActivity activity;

	SubscribeDataLoader(SubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String url = AppConstants.SUBSCRIBE_LIST_URL;
			// The server page index is zero-based, so activity page 1 is requested as page=0.
			String url2 = url + "?page=" + (activity.page - 1) + "&uid=" + activity.uid;
			String jsonStr = HttpUtil.get(url2, activity.context);
			JSONObject json = new JSONObject(jsonStr);
			JSONArray list = new JSONArray(json.getString("list"));
			// loading is cleared only after the response parses. If the request or parse fails, it
			// keeps its previous value and SubscribeHandler reports -1.
			activity.loading = false;
			for (int i = 0; i < list.length(); i++) {
				JSONObject jsonItem = list.getJSONObject(i);
				activity.currentItem = new NewsItem2();
				NewsItem2.fillFromJson(jsonItem, activity.currentItem);
				activity.dataList.add(activity.currentItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Sent in finally, so the handler runs and finishes the list's loading state even
			// after a failure.
			activity.handler.sendEmptyMessage(0);
		}
	}
}
