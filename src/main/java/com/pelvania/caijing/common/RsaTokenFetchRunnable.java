/*
 * Requests a token using the stored user id and the selected item's aid. It keeps the raw reply in
 * the listener's response field, then continues on the UI thread with TokenSaveRunnable.
 */
package com.pelvania.caijing.common;

import android.app.Activity;

import com.pelvania.caijing.util.AppConstants;

class RsaTokenFetchRunnable implements Runnable {
    final NewsItemClickListener newsItemClickListener;
    RsaTokenFetchRunnable(NewsItemClickListener newsItemClickListener) {
        this.newsItemClickListener=newsItemClickListener;
    }
    @Override
    public void run() {
        // handleItem starts this on a new thread, and the hand-off below needs the context to be
        // an Activity.
        newsItemClickListener.response= HttpUtil.get(AppConstants.URL_TOKEN +newsItemClickListener.token+"&aid="+ newsItemClickListener.selectedItem.getAid(),newsItemClickListener.context);
        ((Activity)newsItemClickListener.context).runOnUiThread(new TokenSaveRunnable(this));
    }
}
