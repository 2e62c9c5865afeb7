/*
 * On a playback error sets playVideo back to true, as on completion; returning false makes
 * MediaPlayer also call the completion listener.
 */
package com.pelvania.caijing.view;

import android.media.MediaPlayer;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final VideoDetailView outer;

    PlaybackErrorListener(VideoDetailView outer) {
        this.outer = outer;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        outer.playVideo = true;
        return false;
    }
}
