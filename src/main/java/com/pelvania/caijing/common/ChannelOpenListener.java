/*
 * Opens the channel screen when clicked, using NewsView's context as the Activity. The request
 * code lets that Activity receive the screen's result. The slide transition is set right after the
 * start.
 */
package com.pelvania.caijing.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvania.caijing.R;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.view.ChannelView;

class ChannelOpenListener implements View.OnClickListener {
     final NewsView newsView;
    ChannelOpenListener(NewsView newsView) {
        this.newsView=newsView;
    }
    @Override
    public void onClick(View v) {
        // A context that is not an Activity throws ClassCastException here.
        Activity activity = ((Activity) newsView.context);
        activity.startActivityForResult(new Intent(newsView.context,
                ChannelView.class), AppConstants.REQUEST_CODE_CHANNEL);
        activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }
}
