/*
 * Generic page viewer. It registers itself in TabFourView.allActivitys, loads the "url" extra into
 * a WebView that has JavaScript on and zoom off, and shows a progress dialog. WebPageViewClient
 * and WebPageChromeClient receive the page events and reach back into this activity.
 */
package com.pelvania.caijing.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.util.Logger;

public class Web_View extends BaseActivity {

    WebView webView;
    TextView titleView;

    /**
     * Time the activity was created, in epoch milliseconds.
     */
    long createTime = 0;
    String tag = "WebViewActivity";
    String url;

    ProgressDialog loadingDialog;

    public void back(View v) {
        onBackPressed();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabFourView.allActivitys.add(this);
        createTime = System.currentTimeMillis();

        url = getIntent().getStringExtra("url");
        setContentView(R.layout.web_view);

        // blackStatus 1 blackens the parent of the title view, i.e. the whole title bar.
        if (commonUtil.blackStatus == 1) {
            View v = findViewById(R.id.web_browser_title);
            ((View) v.getParent()).setBackgroundResource(R.color.black);
        }

        setHead();
        webView = (WebView) findViewById(R.id.web);
        titleView = (TextView) findViewById(R.id.web_browser_title);

        webView.setWebViewClient(new WebPageViewClient(this));
        webView.setWebChromeClient(new WebPageChromeClient(this));

        WebSettings webSettings = webView.getSettings();
        try {
            // The mixed-content setting is wrapped in a try block, and any error is only logged so
            // the page still loads.
            if (Build.VERSION.SDK_INT > 19) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        webSettings.setAppCacheEnabled(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // Wide viewport and zoom are off, so pages are laid out at the device width and can't be
        // pinched.
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        Logger.log("webview url:" + url);
        webView.loadUrl(url);
        // Shown just after loadUrl starts. The last two arguments make it indeterminate and
        // cancelable, so the user can dismiss it with back.
        loadingDialog = ProgressDialog.show(this, "", "正在努力加载中 ...", true, true);

    }

}
