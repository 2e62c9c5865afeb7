/*
 * Downloads the UGC config text into view.ugc, then hands parsing to the UI thread.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.util.AppConstants;

class UgcConfigLoader implements Runnable {
	final TabFourView view;

	UgcConfigLoader(TabFourView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.ugc = HttpUtil.get(AppConstants.UGC_CONFIG_URL, view.context);
		// The UI updater reads view.ugc, so it is posted only after the fetch has returned.
		view.runOnUiThread(new UgcConfigUiUpdater(this));
	}
}
