package com.pelvania.caijing.common;

import android.media.MediaPlayer;
import android.os.Build;

import com.pelvania.caijing.util.LogUtils;

class MulVideoView$1 implements MediaPlayer.OnCompletionListener {
    MulVideoView view;

    @Override
    public void onCompletion(MediaPlayer mp) {
        String model = Build.MANUFACTURER + Build.MODEL;
        int duration = Math.abs(this.view.videoView.getDuration() - this.view.segmentDuration);
        // Set before branching, so it is true on both paths.
        this.view.completed = true;

        LogUtils.print(model + "onCompletion            ---------" + MulVideoView.currentIndex);
        //播放至最后一个了
        boolean isFinal = MulVideoView.currentIndex == this.view.urls.length - 1;
        if (isFinal) {
            this.view.handler.sendEmptyMessage(95);
        } else {
            MulVideoView.currentIndex++;
            this.view.pauseAndStopDownloads();
            // Rounds up so seekToPercent's rounded-down index lands on the next url. With 3 urls,
            // index 1: 100 / 3 = 33, plus 1 for the remainder = 34, and 34 * 3 / 100 = 1. Plain 33
            // would give 0.
            int videoCurrentPos = MulVideoView.currentIndex * 100;
            int percent = videoCurrentPos / this.view.urls.length;
            if (videoCurrentPos % this.view.urls.length > 0) {
                ++percent;
            }
            this.view.seekToPercent(percent);
        }
    }
}
