/*
 * Touch handler for the video surface that calls showOrHide when the finger lifts. It returns true
 * for every event, so DOWN and MOVE are consumed as well and the view's own click handling never
 * runs.
 */
package com.pelvania.caijing.common;

import android.view.MotionEvent;
import android.view.View;

class VideoTouchListener implements View.OnTouchListener {
    final MulVideoView view;

    VideoTouchListener(MulVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                view.showOrHide();
                break;
        }
        return true;
    }
}
