/*
 * Completion listener for MyVideoView. When playback ends it sets isnotcheckRead and posts
 * VIDEO_ALLEND to that view's handler; there is no next-segment step.
 */
package com.pelvania.caijing.common;

import android.media.MediaPlayer;

/**
 * Single source, so completion always ends playback through VIDEO_ALLEND.
 */
class MyVideoCompletionListener implements MediaPlayer.OnCompletionListener{
    final MyVideoView view;

    MyVideoCompletionListener(MyVideoView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        view.isnotcheckRead=true;

        view.mHandler.sendEmptyMessage(MyVideoView.VIDEO_ALLEND);
    }
}
