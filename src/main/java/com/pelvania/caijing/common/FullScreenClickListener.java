/*
 * Click handler for the full-screen control. It hands the click to the MulVideoView's clickFull
 * callback when one is set, and otherwise calls setFullScreen itself.
 */
package com.pelvania.caijing.common;

import android.view.View;

class FullScreenClickListener implements View.OnClickListener {
    final MulVideoView view;

    FullScreenClickListener(MulVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if(view.clickFull!=null){
            view.clickFull.onViewClick(v);
        }else {
            view.setFullScreen();
        }
    }
}
