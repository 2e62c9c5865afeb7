/*
 * Seek bar listener for MyVideoView. Touching the bar cancels the pending control hide, stops the
 * seek download and shows the paused state. Releasing it re-arms the hide and restarts the
 * download from the bar's percent.
 */
package com.pelvania.caijing.common;

import android.widget.SeekBar;

import com.pelvania.caijing.util.Logger;

class MyVideoSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MyVideoView view;

    MyVideoSeekListener(MyVideoView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {

            int s = view.mVideoView.getDuration() * progress / 100;

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Logger.info("触摸start");
        view.mHandler.removeCallbacks(view.hideRunnable);
        view.stopSeekBarDownload();
        view.mPlay.setSelected(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Logger.info("触摸end"+seekBar.getProgress());
        // The hide delay is a fixed 5000 ms here, whereas VideoSeekListener uses
        // MulVideoView.HIDE_TIME.
        view.mHandler.postDelayed(view.hideRunnable, 5000);
        view.startSeekBarDownload(seekBar.getProgress());
    }
}
