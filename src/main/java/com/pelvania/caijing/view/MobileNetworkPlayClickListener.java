/*
 * Play button handler. When not on mobile data it hides the countdown container, shows the player
 * and calls doAndroid at once. On mobile data it asks first, and PlayConfirmListener repeats those
 * steps if the user continues.
 */
package com.pelvania.caijing.view;

import android.view.View;

import com.pelvania.caijing.util.SystemUtils;
import com.pelvania.ugc.DialogUtils;

class MobileNetworkPlayClickListener implements View.OnClickListener {
    final ViewVideoWeb outer;

    MobileNetworkPlayClickListener(ViewVideoWeb outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // Any network type other than the exact string "MOBILE" plays without asking.
        if (!SystemUtils.getNetworkType(outer.context).equals("MOBILE")) {
            ((View) outer.timeText.getParent()).setVisibility(View.GONE);
            ((View) outer.hlsVideoView.getParent()).setVisibility(View.VISIBLE);
            outer.doAndroid();
            return;
        }
        // On mobile data, ask before playing
        DialogUtils.show(outer.context, "温馨提示", "您自动播放视频选项为 关，现在在非wifi网络环境下，视频会产生流量费用，是否播放？", "继续观看",
                "算了", new PlayConfirmListener(this), new PlayCancelListener(this));
    }
}
