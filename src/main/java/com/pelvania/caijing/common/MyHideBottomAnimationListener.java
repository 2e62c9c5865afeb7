/*
 * Animation listener that lets the adapter run its own end handling first, then hides the
 * MyVideoView's bottom control bar by setting it to GONE.
 */
package com.pelvania.caijing.common;

import android.view.View;
import android.view.animation.Animation;

class MyHideBottomAnimationListener extends AnimationAdapter {
    final MyVideoView view;

    MyHideBottomAnimationListener(MyVideoView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        view.mBottomView.setVisibility(View.GONE);

    }
}
