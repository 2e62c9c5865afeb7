/*
 * Handles the two start-up messages of the application object and runs the matching group of
 * initialisation calls. Message 0 sets up stock-name lookup and the JPush push client. Message 100
 * starts ad preloading and the analytics agent. Any other message code does nothing, and the two
 * checks are independent.
 */
package com.pelvania.caijing.view;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.pelvania.analysis.sdk.CCTVAgent;
import com.pelvania.caijing.common.AdLoader;
import com.pelvania.caijing.util.DateUtil;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.StockNameLookup;
import com.pelvania.caijing.util.SystemUtils;

class AppInitHandler extends Handler {
	final AppApplication application;

	AppInitHandler(AppApplication application) {
		this.application = application;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			StockNameLookup.init(application.context);
			// Debug mode is turned off before init, so the push client starts in non-debug mode.
			JPushInterface.setDebugMode(false);
			JPushInterface.init(application.context);
			// Caps the notifications JPush keeps in the bar at the two most recent.
			JPushInterface.setLatestNotificationNumber(application.context, 2);
			Logger.log(SystemUtils.getPackageName(application.context) + "AppApplication JPushInterface oncreate what"
					+ msg.what + DateUtil.currentTime());
		}
		if (msg.what == 100) {
			AdLoader adLoader = new AdLoader();
			adLoader.startPreload(application);
			Logger.log("AppApplication oncreate what" + msg.what + DateUtil.currentTime());
			// A failure in the analytics agent is only logged, so it cannot break start-up after
			// the ads have begun preloading.
			try {
				CCTVAgent.init(application.context);
			} catch (Exception e) {
				Logger.logError(e);
			}
		}

	}
}
