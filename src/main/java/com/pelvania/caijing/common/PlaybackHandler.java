/*
 * Drives cached video playback for OneVideoView by reacting to message codes on this handler. The
 * codes are a start request that begins fetching, a segment-finished notice that starts the player
 * from the local file, a once-per-second progress tick, an all-done notice and an error. It reads
 * and writes OneVideoView's fields directly, so the view and the handler share the download
 * counters, pause position, thread pool and player. The start case schedules the first tick, and
 * each tick reposts itself, so once started the loop keeps repeating.
 */
package com.pelvania.caijing.common;

import android.os.Handler;
import android.os.Message;

/**
 * Handles download and playback messages for OneVideoView.
 */
class PlaybackHandler extends Handler {
    private final OneVideoView videoView;

    PlaybackHandler(OneVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Message 99 starts a download: with a positive file length it fetches from offset 0
            // and begins the 102 progress loop. Otherwise an error ends playback and reports the
            // failure.
            case OneVideoView.VIDEO_BEGIN:
                if (videoView.length_file > 0) {
                    videoView.startdownload(0);
                    videoView.mHandler.sendEmptyMessageDelayed(OneVideoView.CACHE_VIDEO_UPDATE, 1000L);
                } else {
                    videoView.cancelTask();
                    videoView.callBackPlay.cach_error();
                }
                return;
            case OneVideoView.CACHE_VIDEO_FINSH:
                videoView.isdowning = false;
                // The player switches to the local file only when it is idle. If playback is
                // already running, the finished segment is only counted and the next fetch begins.
                if (!videoView.mVideoView.isPlaying()) {
                    videoView.mVideoView.setVideoPath(videoView.localUrl);
                    // A saved pause position above 1 wins. Otherwise seekpos is a percentage of
                    // length_Duration: seekpos 40 with a duration of 200000 seeks to 80000.
                    if (videoView.mPositionWhenPaused > 1) {
                        videoView.mVideoView.seekTo(videoView.mPositionWhenPaused);
                    } else if (videoView.seekpos > 0) {
                        int seekPosition = videoView.seekpos * videoView.length_Duration / 100;
                        videoView.mVideoView.seekTo(seekPosition);
                    }
                    videoView.mVideoView.start();
                }
                // sec goes up once per finished segment, and length_readSize is reset so progress
                // for the next fetch, again from offset 0, starts at zero.
                videoView.sec++;
                videoView.length_readSize = 0;
                videoView.startdownload(0);
                return;
            case OneVideoView.CACHE_VIDEO_UPDATE:
                // The resume point is updated only while mPositionWhenPaused is not negative, so a
                // negative value stops it from being tracked.
                if (videoView.mVideoView.getCurrentPosition() > 0 && videoView.mPositionWhenPaused > -1) {
                    videoView.mPositionWhenPaused = videoView.mVideoView.getCurrentPosition();
                }
                long progress;
                // With a known endfile, progress is the bytes read as a percentage of it: 300 of
                // 1200 gives 25. A result over 100 posts the all-done message and is shown as 100.
                // Without endfile, LENGH_CACHE is the denominator.
                if (videoView.endfile > 0) {
                    progress = videoView.length_readSize * 100L / videoView.endfile * 1L;
                    if (progress > 100L) {
                        videoView.mHandler.sendEmptyMessage(OneVideoView.CACHE_VIDEO_ALL_END);
                        progress = 100L;
                    }
                } else {
                    progress = videoView.length_readSize * 100L / OneVideoView.LENGH_CACHE * 1L;
                }
                videoView.setStatus("加载  " + progress + "%");
                // Play progress is position over duration as a percentage. Values of 0 or 1 leave
                // the seek bar as it was.
                int playProgress = videoView.mVideoView.getCurrentPosition() * 100 / videoView.mVideoView.getDuration();
                if (playProgress > 1) {
                    videoView.mSeekBar.setProgress(playProgress);
                }
                videoView.mHandler.sendEmptyMessageDelayed(OneVideoView.CACHE_VIDEO_UPDATE, 1000L);
                return;
            case OneVideoView.CACHE_VIDEO_ALL_END:
                // Stops the download threads and clears the pool reference before reporting
                // completion at 100.
                if (videoView.mThreadPool != null) {
                    videoView.mThreadPool.shutdownNow();
                    videoView.mThreadPool = null;
                }
                videoView.callBackPlay.download("下载完成", 100L);
                return;
            // Message 105 marks the error before reporting, so startdownload refuses further
            // segments.
            case OneVideoView.CACHE_VIDEO_ERROR:
                videoView.iserror = true;
                videoView.callBackPlay.cach_error();
                videoView.setStatus(OneVideoView.string_error);
                videoView.cancelTask();
                return;
            default:
        }
    }
}
