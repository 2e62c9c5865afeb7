/*
 * Once the MediaPlayer is prepared, starts TabVideo's videoView and shows a long toast with the
 * duration formatted by formatTime.
 */
package com.pelvania.caijing.view;

import android.media.MediaPlayer;
import android.widget.Toast;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final TabVideo outer;

    VideoPreparedListener(TabVideo outer) {
        this.outer = outer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        outer.videoView.start();
        Toast.makeText(outer.mcontext, "时长:" + outer.formatTime(outer.videoView.getDuration()), Toast.LENGTH_LONG).show();
    }
}
