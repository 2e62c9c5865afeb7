/*
 * Runs when MulVideoView's player has prepared a source. It clears the completion flags, records
 * the duration and video size, and hides the status text. It then shows the playing state, reports
 * the file length and duration to callBackPlay, and enables the full-screen button.
 */
package com.pelvania.caijing.common;

import android.media.MediaPlayer;
import android.view.View;

import com.pelvania.caijing.util.Logger;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener{

    final MulVideoView view;

    VideoPreparedListener(MulVideoView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        view.isnotcheckRead = false;
        view.complete = false;

        // When the player reports no positive duration, the previous length_Duration is kept, so
        // the handler's seek arithmetic still has a value.
        if (view.mVideoView.getDuration() > 0) {
            view.length_Duration = view.mVideoView.getDuration();
            Logger.info("onPrepared-" + view.mVideoView.getDuration() + " ---length_Duration \t" + view.formatTime(view.length_Duration) + "--------" + view.totalUrl.length);
        }

        view.mVideoWidth = mp.getVideoWidth();
        view.mVideoHeight = mp.getVideoHeight();
        view.text_status.setVisibility(View.GONE);
        view.mPlay.setSelected(true);
        if(view.callBackPlay!=null){
            view.callBackPlay.onPrepared(view.length_file, view.length_Duration);
        }

        view.mPlay_btn_full.setEnabled(true);
    }
}
