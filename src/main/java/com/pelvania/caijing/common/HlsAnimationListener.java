/*
 * When the animation it listens to ends, this runs the base adapter's end handling and then hides
 * the video view's mTopView with View.GONE.
 */
package com.pelvania.caijing.common;

import android.view.View;
import android.view.animation.Animation;

class HlsAnimationListener extends AnimationAdapter {
    final HlsVideoView hlsVideoView;

    HlsAnimationListener(HlsVideoView hlsView) {
        super(hlsView);
        hlsVideoView = hlsView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        hlsVideoView.mTopView.setVisibility(View.GONE);
    }
}
