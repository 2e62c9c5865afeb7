/*
 * Application that runs AppInitializer when the process starts and schedules two messages on an
 * AppInitHandler: what 0 after 7000 ms and what 100 after 21,600,000 ms (six hours). It also keeps
 * a process-wide string cache.
 */
package com.pelvania.caijing.view;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.pelvania.caijing.common.AppInitializer;
import com.pelvania.caijing.util.Logger;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class AppApplication extends  Application {

	Context context = this;

	long startTime =0;

	// In-memory only, so it is lost with the process; keys never stored give null.
	private Map cache = new HashMap();
	public String getCacheValue(String k) {
		return (String) this.cache.get(k);
	}
	public void putCacheValue(String k, String v) {
		this.cache.put(k, v);
	}
	public void onCreate() {
		super.onCreate();
		startTime = System.currentTimeMillis();
		AppInitializer.getInstance().init(context);

		// Errors while scheduling are logged, so startup goes on without the delayed messages.
		try {
		Handler init = new AppInitHandler(this);
		init.sendEmptyMessageDelayed(0, 1000 * 7);

		// 6 小时后
		init.sendEmptyMessageDelayed(100, 21600000L);
		}catch (Exception ex){
			Logger.error(ex);
		}
	}
	
}
