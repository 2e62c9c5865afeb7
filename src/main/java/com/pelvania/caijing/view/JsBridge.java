/*
 * Methods exposed to page JavaScript through @JavascriptInterface. They are called on a WebView
 * background thread, so playVideo stores its parameter on the outer view and posts
 * PlayUrlSwitchTask to the UI thread.
 */
package com.pelvania.caijing.view;

import android.webkit.JavascriptInterface;

import com.pelvania.caijing.util.Logger;

public class JsBridge {
    final ViewVideoWeb outer;

    public JsBridge(ViewVideoWeb outer) {
        this.outer = outer;
    }

    @JavascriptInterface
    public void jsMethod(String param) {
        Logger.log("js返回结果:" + param);
    }

    @JavascriptInterface
    public void playVideo(String param) {
        Logger.log("playVideo" + param);
        try {
            outer.param = param;
            outer.runOnUiThread(new PlayUrlSwitchTask(this));
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
