/*
 * Starts the ad video on the UI thread. It plays playUrl in adVideoView, shows the video with its
 * countdown label, hides coverImage and starts a new Timer that drives AdCountdownTask2.
 */
package com.pelvania.caijing.view;

import android.view.View;

import com.pelvania.caijing.common.AdClickListener;
import com.pelvania.caijing.util.DateUtil;
import com.pelvania.caijing.util.Logger;

import java.util.Timer;

class DownloadFinishedRunnable implements Runnable {
    final DownloadCallback callback;

    DownloadFinishedRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger.log("downloadfinsh" + callback.outer.playUrl);
        callback.outer.adVideoView.requestFocus();
        callback.outer.adVideoView.setVideoPath(callback.outer.playUrl);
        callback.outer.adVideoView.start();
        // playVideo stays false while the ad plays; PlaybackCompletionListener and
        // PlaybackErrorListener set it back to true.
        callback.outer.playVideo = false;
        callback.outer.adVideoView.setVisibility(View.VISIBLE);
        callback.outer.adText.setVisibility(View.VISIBLE);
        // Touches on the ad video go to an AdClickListener for adInfo.
        callback.outer.adVideoView.setOnTouchListener(new AdClickListener(callback.outer.context, callback.outer.adInfo));
        Logger.log("downloadfinsh" + DateUtil.getCurrentTime());
        // The new Timer replaces the field's value, and AdCountdownUiRunnable cancels whichever
        // Timer the field holds once the count drops below zero.
        callback.outer.timer = new Timer();
        // First tick after 1000 ms, then every 1000 ms; each tick lowers adSecondsLeft by one.
        callback.outer.timer.scheduleAtFixedRate(new AdCountdownTask2(this), 1000, 1000);
        callback.outer.coverImage.setVisibility(View.GONE);
    }
}
