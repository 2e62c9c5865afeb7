/*
 * Skips ahead 10000 ms from the current position, for example from 42000 to 52000, storing the
 * target in progress before calling seekTo.
 */
package com.pelvania.caijing.view;

import android.view.View;

class SeekForwardClickListener implements View.OnClickListener {
    final TabVideo outer;

    SeekForwardClickListener(TabVideo outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.progress = outer.videoView.getCurrentPosition() + 10000;
        outer.videoView.seekTo(outer.progress);
    }
}
