package com.pelvania.caijing.common;

import android.widget.SeekBar;

import com.pelvania.caijing.util.Logger;

/**
 * Seek bar listener for MulVideoView. Touching the bar cancels the pending control hide, stops the
 * seek download and shows the paused state. Releasing it re-arms the hide after HIDE_TIME and
 * restarts the download from the bar's percent.
 */
class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MulVideoView view;

    VideoSeekListener(MulVideoView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {

            int position = view.mVideoView.getDuration() * progress / 100;

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        view.mHandler.removeCallbacks(view.hideRunnable);
        view.stopSeekBarDownload();
        view.mPlay.setSelected(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Logger.info("触摸end"+seekBar.getProgress());
        view.mHandler.postDelayed(view.hideRunnable, MulVideoView.HIDE_TIME);
        // The bar's 0 to 100 progress is passed on as the percent at which the download restarts.
        view.startSeekBarDownload(seekBar.getProgress());
    }
}
