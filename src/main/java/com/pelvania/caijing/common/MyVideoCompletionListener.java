package com.pelvania.caijing.common;

import android.media.MediaPlayer;

/**
 * Single source, so completion always ends playback through message 95.
 */
class MyVideoCompletionListener implements MediaPlayer.OnCompletionListener{
    final MyVideoView view;

    MyVideoCompletionListener(MyVideoView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        view.isnotcheckRead=true;

        view.mHandler.sendEmptyMessage(95);
    }
}
