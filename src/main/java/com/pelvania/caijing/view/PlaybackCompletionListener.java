/*
 * Sets playVideo back to true when playback completes; DownloadFinishedRunnable sets it to false
 * when the ad starts.
 */
package com.pelvania.caijing.view;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoDetailView outer;

    PlaybackCompletionListener(VideoDetailView outer) {
        this.outer = outer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        outer.playVideo = true;
    }
}
