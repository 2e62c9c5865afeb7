/*
 * Parses the downloaded UGC config on the UI thread, fills TabFourView's topic fields and shows
 * the UGC row.
 */
package com.pelvania.caijing.view;

import android.view.View;

import com.pelvania.caijing.util.Logger;

import org.json.JSONObject;

class UgcConfigUiUpdater implements Runnable {
	final UgcConfigLoader loader;

	UgcConfigUiUpdater(UgcConfigLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		try {
			JSONObject object = new JSONObject(loader.view.ugc);
			loader.view.ugcTopicName = object.getString("topicName");
			// Fields are set in order. If a later key is missing, the earlier fields keep their
			// new values, but re_ugc stays at its previous visibility.
			loader.view.ugcTopicId = object.getString("topicId");
			loader.view.ugcAppKey = object.getString("appKey");
			loader.view.text_ugc.setText(loader.view.ugcTopicName);
			loader.view.ugcSOURCE = object.getString("source");
			loader.view.re_ugc.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			Logger.logError(e);
		}
	}
}
