/*
 * Exposes methods to page JavaScript in the detail view's WebView. These calls arrive off the UI
 * thread, so playVideo stores the URL in detailView.param and posts PlayVideoTask to read it on
 * the UI thread.
 */
package com.pelvania.caijing.view;

import android.webkit.JavascriptInterface;

import com.pelvania.caijing.util.Logger;

public class JsBridge2 {

    final NewDetailView detailView;

    public JsBridge2(NewDetailView view) {
        detailView = view;
    }

    // 供javascript调用的方法
    @JavascriptInterface
    public void jsMethod(String paramFromJS) {
        Logger.log("js返回结果:" + paramFromJS);
    }

    @JavascriptInterface
    public void playVideo(String param) {
        Logger.log("playVideo" + param);

        detailView.param = param;

        detailView.runOnUiThread(new PlayVideoTask(this));
    }

    @JavascriptInterface
    public void showMap(String latitude, String longitude, String info) {
        detailView.toMap(latitude, longitude, info);
    }
}
