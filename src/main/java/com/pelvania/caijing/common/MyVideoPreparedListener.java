/*
 * Once the player is prepared, records the duration and video size, hides the status text, enables
 * the full-screen control and reports the file length and duration to callBackPlay.
 */
package com.pelvania.caijing.common;

import android.media.MediaPlayer;
import android.view.View;

class MyVideoPreparedListener implements MediaPlayer.OnPreparedListener{
	final MyVideoView myView;

	MyVideoPreparedListener(MyVideoView myView) {
		this.myView = myView;
	}
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		myView.isnotcheckRead = false;
		// 取得视频的长度(单位为毫秒)
		if (myView.mVideoView.getDuration() > 0)
			myView.length_Duration = myView.mVideoView.getDuration();

		// 获得视频的高度和宽度
		myView.mVideoWidth = mediaPlayer.getVideoWidth();
		myView.mVideoHeight = mediaPlayer.getVideoHeight();
		myView.text_status.setVisibility(View.GONE);
		myView.li_fullvideo.setEnabled(true);
		myView.mPlay.setSelected(true);

		if (myView.callBackPlay!=null) {
			// A duration of 0 or less keeps the earlier length_Duration, and that earlier value is
			// what gets reported here.
			myView.callBackPlay.onPrepared(myView.length_file,myView.length_Duration);
		} 

	}

}
