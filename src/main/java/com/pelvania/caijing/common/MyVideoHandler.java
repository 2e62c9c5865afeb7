/*
 * Runs the video cache state machine on the handler's thread. VIDEO_BEGIN starts downloading and a
 * one-second update loop. Each finished chunk resumes local playback and fetches the next one
 * until the file is whole, while the error and end messages stop the tasks.
 */
package com.pelvania.caijing.common;

import android.os.Handler;
import android.os.Message;

import com.pelvania.caijing.util.Logger;

class MyVideoHandler extends Handler{
	final MyVideoView myView;

	MyVideoHandler(MyVideoView myView) {
		this.myView = myView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case MyVideoView.CACHE_VIDEO_FINSH:
			myView.isdowning = false;
			// Concatenating with "" turns a null tag into "null", so a null tag also counts as a
			// user pause.
			boolean notPausedByUser = "".equals("" + myView.mPlay.getTag());

			if (!myView.mVideoView.isPlaying() && notPausedByUser) {
				myView.mVideoView.setVideoPath(myView.localUrl);

				// seekpos takes priority over the saved pause position, and a saved position of 1
				// or less is treated as none.
				if (myView.seekpos > 0) {
					myView.mVideoView.seekTo(myView.seekpos);
				} else if (myView.mPositionWhenPaused > 1) {
					myView.mVideoView.seekTo(myView.mPositionWhenPaused);
				}

				myView.mVideoView.start();

			}
			// The download is complete only when endfile matches a positive length_file.
			if (myView.endfile == myView.length_file && myView.endfile > 0l) // 下载完成，
			{
				myView.mHandler.sendEmptyMessage(MyVideoView.CACHE_VIDEO_ALL_END);

			}
			else{

				// sec is advanced and the read size reset before the next startdownload.
				myView.sec++;
				myView.length_readSize=0l;

				// 下载未结束再启动
				myView.startdownload();
			}

			break;

		case MyVideoView.CACHE_VIDEO_ERROR:
			Logger.debug("MyVideoView.UIHandler().new Handler() {...}.downloaderror()");
			myView.iserror = true;
			if (myView.callBackPlay!=null) {
				myView.callBackPlay.cach_error();
			} 
			myView.setStatus(MyVideoView.string_error);

			myView.cancelTask();

			break;
		case MyVideoView.VIDEO_BEGIN:

			// A file length of 0 or less ends the session with an error instead of starting a
			// download.
			if (myView.length_file > 0) {
				myView.startdownload();

				myView.mHandler.sendEmptyMessageDelayed(MyVideoView.CACHE_VIDEO_UPDATE, 1000);
			} else {
				myView.setStatus(MyVideoView.string_error);
				myView.cancelHandler();
				myView.cancelTask();

				if (myView.callBackPlay!=null) {
					myView.callBackPlay.cach_error();
				} 
			}

			break;
		case MyVideoView.CACHE_VIDEO_UPDATE:
			if (myView.mVideoView.getCurrentPosition() > 0
					&& myView.mPositionWhenPaused > -1) {
				myView.mPositionWhenPaused = myView.mVideoView.getCurrentPosition();
			}

			// For example, with length_readSize at half of LENGH_CACHE, the status reads 50%.
			long loadedPercent = myView.length_readSize * 100 / MyVideoView.LENGH_CACHE;

			int curr = myView.mVideoView.getCurrentPosition();
			myView.setStatus("加载  " + loadedPercent + "%");
			// Integer percent of the duration; for example, 30000 of 120000 ms gives 25, and
			// values of 0 or 1 leave the bar unchanged.
			int progress = curr * 100 / myView.length_Duration;
			if (progress > 1) {
				
				myView.mSeekBar.setProgress(progress);
			}

			Logger.debug("mPositionWhenPaused  "
					+ myView.mPositionWhenPaused + "---sec:" + myView.sec
					+ " length_Duration" + myView.length_Duration);
			if (curr > 0) {

				myView.mDurationTime.setText(myView.formatTime(curr));
			}
			// By reposting itself, this update repeats every second until the message is removed.
			myView.mHandler.sendEmptyMessageDelayed(MyVideoView.CACHE_VIDEO_UPDATE, 1000);
			break;
		case MyVideoView.VIDEO_BACK:
			Logger.debug("VIDEO_BACK");
			// Resumes 500 ms past the saved position, but only when more than 500 ms had been
			// played.
			if (myView.mPositionWhenPaused > 500) {
				myView.mVideoView.seekTo(myView.mPositionWhenPaused + 500);
			}
			myView.mVideoView.start();
			break;
		case MyVideoView.CACHE_VIDEO_ALL_END:// 进度完成
			if (myView.mThreadPool != null) {
				myView.mThreadPool.shutdownNow();
				myView.mThreadPool = null;
			}

			if (myView.callBackPlay!=null) {
			
				myView.callBackPlay.download("下载完成",100L);
			}

			Logger.debug("CACHE_VIDEO_ALL_END...");
			break;
		case MyVideoView.VIDEO_ALLEND:
			Logger.debug("VIDEO_ALLEND");
			myView.mVideoView.pause();
			myView.setStatus(MyVideoView.string_playfinsh);
			myView.cancelTask();
			myView.cancelHandler();
			break;
		default:break;
		}
	
	}
}
