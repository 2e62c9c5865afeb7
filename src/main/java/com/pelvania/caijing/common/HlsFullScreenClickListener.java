/*
 * Click handler that switches the HLS view to full screen, but only while its canfull flag is set.
 */
package com.pelvania.caijing.common;

import android.view.View;

class HlsFullScreenClickListener implements View.OnClickListener{
	final HlsVideoView hlsView;
	HlsFullScreenClickListener(HlsVideoView myView) {
		this.hlsView = myView;
	}
	@Override
	public void onClick(View v) {
		if(hlsView.canfull)
		{
			hlsView.setFullScreen();
		}
	}

}
