/*
 * Answers connectivity questions through the connectivity service of the UGCActivity instance's
 * application context: whether an active network is available, and whether the active one is
 * Wi-Fi.
 */
package com.pelvania.ugc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
	public static boolean isNetworkAvailable() {
	    ConnectivityManager connectivity = (ConnectivityManager) UGCActivity.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo info = connectivity.getActiveNetworkInfo();
	    // No active network counts as unavailable.
	    return info != null ? info.isAvailable() : false;
	}
	
	/**
	 * 检测是否已经连接WIFI
	 */
	public static boolean isWifi() {
	    boolean wifi = false;
	    ConnectivityManager connectivity = (ConnectivityManager) UGCActivity.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

	    // A missing service or no active network gives false.
	    if (connectivity == null || connectivity.getActiveNetworkInfo() == null) {
	        wifi = false;
	    } else {
	        wifi = connectivity.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
	    }

	    return wifi;
	}
}
