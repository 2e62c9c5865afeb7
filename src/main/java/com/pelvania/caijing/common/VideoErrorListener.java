/*
 * When the media player reports an error, logs it, cancels and clears the HlsVideoView timer, and
 * shows the error status text.
 */
package com.pelvania.caijing.common;

import android.media.MediaPlayer;

import com.pelvania.caijing.util.Logger;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final HlsVideoView videoView;
    
    VideoErrorListener(final HlsVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // 播放出错时
        Logger.error("error....");
        if (videoView.mTimer != null) {
            videoView.mTimer.cancel();
            videoView.mTimer = null;
        }
        videoView.setStatus(HlsVideoView.string_error);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }
    
}
