/*
 * Toggles MulVideoView playback on click and records a manual pause in mPlay's tag: "stop" when
 * the user pauses and "" when playback resumes. CACHE_VIDEO_FINSH reads this tag to decide whether
 * to restart playback.
 */
package com.pelvania.caijing.common;

import android.view.View;

import com.pelvania.caijing.util.Logger;

class PlayPauseClickListener implements View.OnClickListener {
    final MulVideoView view;

    PlayPauseClickListener(MulVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Logger.info("setOnClickListener");
        if (view.mVideoView.isPlaying()) {
            view.mVideoView.pause();
            view.mPlay.setSelected(false);//暂停
            view.mPlay.setTag("stop");
        } else {
            view.mPlay.setSelected(true);//播放中
            view.mPlay.setTag("");
            view.setStatus("");

            // When progress is above 98 percent, a CACHE_VIDEO_UPDATE is posted at once to refresh
            // the status before starting.
            if(view.mSeekBar.getProgress()>98) {
                view.mHandler.sendEmptyMessage(MulVideoView.CACHE_VIDEO_UPDATE);
            }
            view.mVideoView.start();

        }
    }
}
