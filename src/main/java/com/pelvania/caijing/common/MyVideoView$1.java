package com.pelvania.caijing.common;

import android.media.MediaPlayer;

class MyVideoView$1 implements MediaPlayer.OnCompletionListener {
    MyVideoView view;

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Single file, so completion always ends playback with message 95.
        this.view.completed = true;
        this.view.handler.sendEmptyMessage(95);
    }
}
