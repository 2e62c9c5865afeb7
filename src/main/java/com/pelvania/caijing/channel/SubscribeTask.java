package com.pelvania.caijing.channel;

import android.app.Activity;

import com.pelvania.caijing.common.HttpUtil;

class SubscribeTask implements Runnable {
    final AppHelper owner;
    // This request's item and URL, taken when it starts, so a later tap does not change them.
    final NewsItem2 item;
    String requestUrl;

    SubscribeTask(AppHelper owner) {
        this.owner = owner;
        this.item = owner.item;
        this.requestUrl = owner.requestUrl;
    }

    @Override
    public void run() {
        // requestUrl now holds the response body, which is parsed on the UI thread. context must
        // be an Activity for this cast.
        requestUrl = HttpUtil.get(requestUrl, owner.context);
        ((Activity) owner.context).runOnUiThread(new SubscribeResultTask(this));
    }
}
