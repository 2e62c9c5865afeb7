/*
 * Lazily created singleton whose init starts one LooperThread, handing it this instance, on the
 * first call; later calls see looperThread set and do nothing.
 */
package com.pelvania.caijing.common;

import android.content.Context;

/**
 * Start-up work of the application that runs before its delayed messages: starts the app's
 * looper thread once.
 */
public class AppInitializer {

	private static AppInitializer instance;

	LooperThread looperThread;

	public static synchronized AppInitializer getInstance() {
		if (instance == null) {
			instance = new AppInitializer();
		}
		return instance;
	}

	/**
	 * The context is not read here.
	 */
	public void init(Context context) {
		if (looperThread == null) {
			looperThread = new LooperThread(this);
			looperThread.start();
		}
	}
}
