package com.pelvania.caijing.common;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelvania.caijing.util.Logger;

class WebProgressChromeClient extends WebChromeClient {
	private final WebViewUtil webUtil;

	WebProgressChromeClient(WebViewUtil webUtil) {
		this.webUtil = webUtil;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		Logger.log("load Web progresss" + progress);
		// Progress 100 hides the bar. Other values show the bar if it was hidden, that is, at the
		// start of a load, and set its progress.
		if (webUtil.progressBar != null) {
			if (progress == 100) {
				webUtil.progressBar.setVisibility(View.GONE);
			} else {
				if (webUtil.progressBar.getVisibility() == View.GONE) {
					webUtil.progressBar.setVisibility(View.VISIBLE);
				}
				webUtil.progressBar.setProgress(progress);
			}
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	/**
	 * Returning true means this client takes charge of invoking filePathCallback. It is stored on
	 * webUtil for that purpose.
	 */
	public boolean onShowFileChooser(WebView webView,
			ValueCallback<Uri[]> filePathCallback,
			final WebChromeClient.FileChooserParams fileChooserParams) {
		webUtil.fileChooserCallback = filePathCallback;
		webUtil.openInBrowser();
		return true;
	}
}
