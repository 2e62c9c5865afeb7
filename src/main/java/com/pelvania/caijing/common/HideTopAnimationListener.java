/*
 * Animation listener that lets the adapter run its own end handling first, then hides the
 * MulVideoView's top control bar by setting it to GONE.
 */
package com.pelvania.caijing.common;

import android.view.View;
import android.view.animation.Animation;

class HideTopAnimationListener extends AnimationAdapter {
    final MulVideoView view;

    HideTopAnimationListener(MulVideoView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        view.mTopView.setVisibility(View.GONE);
    }
}
