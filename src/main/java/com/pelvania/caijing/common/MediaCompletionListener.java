/*
 * When playback reaches the end, pauses the HlsVideoView video, cancels and clears its timer if
 * one is running, and shows the play-finished status text.
 */
package com.pelvania.caijing.common;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    final HlsVideoView videoView;
    
    MediaCompletionListener(final HlsVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        videoView.mVideoView.pause();
        if (videoView.mTimer != null) {
            videoView.mTimer.cancel();
            videoView.mTimer = null;
        }
        videoView.setStatus(HlsVideoView.string_playfinsh);
    }
    
}
