/*
 * Keeps link navigation inside the web view and dismisses the loading dialog when a page finishes
 * or fails. On failure it shows a small page whose link leads back to webPage.url.
 */
package com.pelvania.caijing.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebPageViewClient extends WebViewClient {
    final Web_View webPage;

    public WebPageViewClient(Web_View webPage) {
        super();
        this.webPage = webPage;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps the navigation in this view, so it is not
        // handed to another app.
        view.loadUrl(url);
        return true;

    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        webPage.loadingDialog.dismiss();
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webview, errorCode, description, failingUrl);
        String html = "";
        // The dialog is dismissed here as well, since a failed load may not reach the progress or
        // finish callbacks that close it.
        webPage.loadingDialog.dismiss();
	html = (new StringBuilder("<html><meta http-equiv='Content-Type' content='text/html; charset=UTF-8'><meta name='viewport' content='width=640, user-scalable=no, target-densitydpi=device-dpi'>\t<meta charset='UTF-8'><head></head><body  style='text-align: center;'><div style='    font-size: 1.2em;    margin-top: 7em;    text-align: center;'> <a style='text-decoration: none;color:#ededed' href=\'")).append(webPage.url).append("\' >网络失败,点击重连....\t\t").append("</div>").append("</body></html>").toString();
	// webPage.url is both the base and the history URL, so the retry link points at the page that
	// failed.
	webPage.webView.loadDataWithBaseURL(webPage.url, html, "text/html", "utf-8", webPage.url);
    }

}
