/*
 * Waits 200 ms, then initialises the WeChat, QQ and Weibo clients on the view and marks them
 * ready.
 */
package com.pelvania.caijing.view;

class WeChatInitRunnable implements Runnable {
	final TabFourView view;

	WeChatInitRunnable(TabFourView view) {
		this.view = view;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(200);
		} catch (Exception e) {
		}
		view.initweichat_qq_weibo();
		// hasinit is set only after initialisation returns, so it never reports a half-done init.
		view.hasinit = true;
	}
}
