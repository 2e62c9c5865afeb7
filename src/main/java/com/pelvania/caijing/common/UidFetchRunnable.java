/*
 * On the thread started by handleItem, fetches a token for the stored user id and keeps the raw
 * reply in the listener. It then hands parsing to TokenParseRunnable on the UI thread.
 */
package com.pelvania.caijing.common;

import android.app.Activity;

import com.pelvania.caijing.util.AppConstants;

class UidFetchRunnable implements Runnable {
    final NewsItemClickListener newsItemClickListener;
    UidFetchRunnable(NewsItemClickListener newsItemClickListener) {
        this.newsItemClickListener=newsItemClickListener;
    }
    @Override
    public void run() {
        newsItemClickListener.response=HttpUtil.get(AppConstants.URL_TOKEN+newsItemClickListener.token,newsItemClickListener.context);
        ((Activity)newsItemClickListener.context).runOnUiThread(new TokenParseRunnable(this));
    }
}
