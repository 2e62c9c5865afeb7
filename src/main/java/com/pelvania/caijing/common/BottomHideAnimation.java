/*
 * Hides the HlsVideoView bottom control bar once its hide animation ends, after the
 * AnimationAdapter handling, so the bar stays visible while it animates out.
 */
package com.pelvania.caijing.common;

import android.view.View;
import android.view.animation.Animation;

class BottomHideAnimation extends AnimationAdapter {

    final HlsVideoView videoView;
    
    BottomHideAnimation(final HlsVideoView videoView) {
        super(videoView);
        this.videoView = videoView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        videoView.mBottomView.setVisibility(View.GONE);
    }
    
}
