/*
 * Updates the web page screen from page load events. The loading dialog is dismissed once progress
 * passes 80, and the page title, cut to ten characters, becomes the header text.
 */
package com.pelvania.caijing.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebPageChromeClient extends WebChromeClient {
    final Web_View webPage;

    WebPageChromeClient(Web_View webPage) {
        super();
        this.webPage = webPage;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress > 80) {
            webPage.loadingDialog.dismiss();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
	super.onReceivedTitle(view, title);
	// A 15-character title shows only its first 10 characters; titles of 10 or fewer show in full.
	if(title.length()>10){
	    webPage.titleView.setText(title.substring(0, 10));
	}else {
	    webPage.titleView.setText(title);
	}
	
    }
}
