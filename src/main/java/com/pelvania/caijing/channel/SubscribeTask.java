package com.pelvania.caijing.channel;

import android.app.Activity;

import com.pelvania.caijing.common.HttpUtil;

class SubscribeTask implements Runnable {
    final AppHelper owner;

    SubscribeTask(AppHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // requestUrl now holds the response body, which is parsed on the UI thread. context must
        // be an Activity for this cast.
        owner.requestUrl = HttpUtil.get(owner.requestUrl, owner.context);
        ((Activity) owner.context).runOnUiThread(new SubscribeResultTask(this));
    }
}
