/*
 * Thread that prepares a Looper for itself and then runs its message loop.
 */
package com.pelvania.caijing.common;

import android.os.Looper;

class LooperThread extends Thread {
	final AppInitializer initializer;

	LooperThread(AppInitializer appInitializer) {
		super();
		initializer = appInitializer;
	}

	@Override
	public void run() {
		Looper.prepare();
		Looper.loop();
	}
}
