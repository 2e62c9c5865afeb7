/*
 * Message-driven state machine for MulVideoView's download-while-playing flow. VIDEO_BEGIN starts
 * the download once a file length is known and starts a one-second CACHE_VIDEO_UPDATE status loop.
 * Each CACHE_VIDEO_FINSH restarts playback from the local file when it has stalled and the user
 * did not pause, then downloads the next section or, at the end of the file, posts
 * CACHE_VIDEO_ALL_END. The end and error messages tear down tasks and report through callBackPlay
 * when it is set.
 */
package com.pelvania.caijing.common;

import android.os.Handler;
import android.os.Message;

import com.pelvania.caijing.util.Logger;

class VideoPlayerHandler extends Handler {
    final MulVideoView view;

    VideoPlayerHandler(MulVideoView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MulVideoView.VIDEO_BEGIN://文件长度获取完成
                // length_file is filled in by FileLengthTask2 before it posts VIDEO_BEGIN; a value
                // of zero or less is treated as a failed length fetch.
                if (view.length_file > 0) {
                    view.startdownload(0);

                    // Each CACHE_VIDEO_UPDATE posts the next one, so this single post starts a
                    // loop that repeats once a second.
                    view.mHandler.sendEmptyMessageDelayed(MulVideoView.CACHE_VIDEO_UPDATE, 1000);
                } else {
                    view.setStatus(MulVideoView.string_error);
                    view.cancelHandler();
                    view.cancelTask();
                    if(view.callBackPlay!=null) {
                        view.callBackPlay.cach_error();
                    }
                }
                break;
            case MulVideoView.CACHE_VIDEO_UPDATE://加载中显示后台加载

                // Saves the live position for a later resume, but only once playback has moved
                // past 0 and mPositionWhenPaused is not negative.
                if (view.mVideoView.getCurrentPosition() > 0 && view.mPositionWhenPaused > -1) {
                    view.mPositionWhenPaused = view.mVideoView.getCurrentPosition();
                }
                // Percent of the current section read so far. If LENGH_CACHE were 1000 and 250
                // bytes had been read, the status would show 加载 25%. length_readSize is reset to 0
                // for each new section.
                long progress = view.length_readSize * 100 / MulVideoView.LENGH_CACHE;
                view.setStatus("加载  " + progress + "%");
                view.mHandler.sendEmptyMessageDelayed(MulVideoView.CACHE_VIDEO_UPDATE, 1000);
                break;
            case MulVideoView.CACHE_VIDEO_FINSH: {
                view.isdowning = false;
                // notPausedByUser is true when the tag is "" (not manually paused). A null tag
                // becomes "null", so it counts as paused.
                boolean notPausedByUser = "".equals("" + view.mPlay.getTag());

                Logger.info("CACHE_VIDEO_FINSH 手动暂停:" + notPausedByUser + "===正在播放：" + view.mVideoView.isPlaying() + "==seekpos:" + view.seekpos + "==complete:" + view.complete + "mPositionWhenPaused:" + view.mPositionWhenPaused);

                // Playback is restarted only when it has stalled and the user has not paused;
                // localUrl is set again before the seek.
                if (!view.mVideoView.isPlaying() && notPausedByUser) {

                    view.mVideoView.setVideoPath(view.localUrl);
                    // With no seek-bar target and before completion, playback resumes at the saved
                    // position. Otherwise seekpos is a percent of length_Duration: 40 percent of
                    // 200000 ms seeks to 80000 ms.
                    if (view.seekpos <= 0 && !view.complete) {
                        if (view.mPositionWhenPaused > 1)
                            view.mVideoView.seekTo(view.mPositionWhenPaused);
                    } else {
                        int seekPosition = view.seekpos * view.length_Duration / 100;

                        view.mVideoView.seekTo(seekPosition);
                    }
                    view.mVideoView.start();    //重新播放
                    Logger.info("mVideoView .start");
                }

                Logger.info("endfile  " + view.endfile);
                // The download is complete only when the end offset equals a positive known
                // length. Otherwise sec moves on to the next section and that section is
                // downloaded.
                if (view.endfile == view.length_file&&view.endfile>0) {
                    view.mHandler.sendEmptyMessage(MulVideoView.CACHE_VIDEO_ALL_END);
                } else {
                    view.sec = view.sec + 1;
                    view.length_readSize = 0;
                    view.startdownload(0);
                }
                break;
            }
            case MulVideoView.VIDEO_ALLEND:
                Logger.info("VIDEO_ALLEND");
                view.mVideoView.pause();
                view.setStatus(MulVideoView.string_playfinsh);
                view.cancelTask();
                view.cancelHandler();
                break;
            // Resumes half a second past the saved position when that position is beyond 500 ms;
            // otherwise it simply starts again from the player's current position.
            case MulVideoView.VIDEO_BACK:
                Logger.info("VIDEO_BACK");
                if (view.mPositionWhenPaused > 500) {
                    view.mVideoView.seekTo(view.mPositionWhenPaused + 500);
                }
                view.mVideoView.start();

                break;
            case MulVideoView.CACHE_VIDEO_ALL_END://缓冲完成

                // Stops the download pool at once and clears the field so it is not reused;
                // callBackPlay is then given 100 as the final progress.
                if (view.mThreadPool != null) {
                    view.mThreadPool.shutdownNow();
                    view.mThreadPool = null;
                }
                if(view.callBackPlay!=null) {
                    view.callBackPlay.download("下载完成", 100L);
                }
                Logger.info("CACHE_VIDEO_ALL_END...");
                break;
            case MulVideoView.CACHE_VIDEO_ERROR://下载出错

                Logger.info("MyVideoView.UIHandler().new Handler() {...}.downloaderror()");
                view.iserror = true;
                if(view.callBackPlay!=null) {
                    view.callBackPlay.cach_error();
                }
                view.setStatus(MulVideoView.string_error);
                view.cancelTask();
                break;
            default:
                break;
        }
    }
}
