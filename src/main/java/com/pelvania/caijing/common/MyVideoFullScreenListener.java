/*
 * Click handler that switches the video view to full screen unconditionally.
 */
package com.pelvania.caijing.common;

import android.view.View;

class MyVideoFullScreenListener implements View.OnClickListener{
	final MyVideoView myView;
	MyVideoFullScreenListener(MyVideoView myView) {
		this.myView = myView;
	}
	@Override
	public void onClick(View v) {
		myView.setFullScreen();
	}

}
