/*
 * Sets up a WebView for a news page. The constructor adds parameters to the URL, configures
 * settings and clients, loads the page and starts a 1.5 second timer. NewsWebViewClient hides the
 * progress bar when loading ends and shows a retry page on error. It also routes link taps:
 * outside links open a detail view, some article URLs are parsed and fetched on a background
 * thread, and others load normally.
 */
package com.pelvania.caijing.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.ShareData;
import com.pelvania.caijing.util.SystemUtils;
import com.pelvania.caijing.view.NewDetailView;

@SuppressLint("NewApi")
public class WebViewUtil {
	OnTextSelectedListener callback;

	public void setCallback(OnTextSelectedListener callback) {
		this.callback = callback;
	}

	String url;
	ProgressBar progressBar;
	WebView webView;
	Context context;
	String errorHtml = "";
	String groupId = "";
	String sourceUrl = "";
	String layoutType = "2";
	String errorMessage = "";
	String statusCode = "0";
	ShareData shareData;

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public WebViewUtil(WebView webView, ProgressBar progressBar, String url,
			Context context, String groupId) {
		this.webView = webView;
		this.groupId = groupId;
		this.context = context;
		if (progressBar != null) {
			this.progressBar = progressBar;
			progressBar.setProgress(10);
		}
		// Created first because addUrlParams takes it and setupWebView reads a setting from it.
		shareData = new ShareData(context);

		NewsColumnLoader newscolumn = new NewsColumnLoader();
		this.url = newscolumn.addUrlParams(url, groupId, this.shareData);
		setupWebView();

	}

	/**
	 * The context must be an Activity, which is finished after the URL is handed to
	 * SystemUtils.openUrl.
	 */
	final void openInBrowser() {
		Toast.makeText(context, "loading", Toast.LENGTH_SHORT).show();
		SystemUtils.openUrl(context, this.url);
		((Activity) context).finish();
	}

	ValueCallback fileChooserCallback;


	public void setupWebView() {
		webView.setWebViewClient(new NewsWebViewClient());

		webView.setWebChromeClient(new WebProgressChromeClient(this));
		// /打开js支持
		WebSettings webSettings = webView.getSettings();
		webSettings.setAppCacheEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setUseWideViewPort(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);// 可以读取文件缓存

		// Transparent background and optical-bounds layout apply only when the stored setting
		// matches SETTING_VALUE and the API level is 18 or higher.
		if (this.shareData.getValue(AppConstants.SETTING_KEY).equals(
				AppConstants.SETTING_VALUE)) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				webView.setBackgroundColor(Color.TRANSPARENT);

				webView.setLayoutMode(ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS);
			}

		}

		try {
			// Mixed content mode is set only above API 19, inside a try so that a failure is
			// logged rather than thrown.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
				webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

			}
		} catch (Exception e) {
			Logger.error(e);
		}
		webView.loadUrl(url);

		
		startLoadTimeout();
	}

	public class NewsWebViewClient extends WebViewClient {
		final WebViewUtil webUtil = WebViewUtil.this;

		@Override
		public void onPageFinished(WebView view, String url) {
			if (progressBar != null)
				progressBar.setVisibility(View.GONE);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			super.onReceivedError(view, errorCode, description, failingUrl);
			Logger.error("onReceivedError:" + errorCode + description);
			if (progressBar != null)
				progressBar.setVisibility(View.GONE);
			// Inside this client, url is the outer field, not failingUrl, so the retry link
			// reloads the page the helper was built with; htmlEncode keeps the URL from breaking
			// the attribute.
			errorHtml = "<html><meta http-equiv='Content-Type' "
					+ "content='text/html; charset=UTF-8'>"
					+ "<meta name='viewport' content='width=640,"
					+ " user-scalable=no, target-densitydpi=device-dpi'>"
					+ "\t<meta charset='UTF-8'><head></head><body "
					+ " style='text-align: center;'>"
					+ "<div style='    font-size: 1.5em;"
					+ "    margin-top: 7em;    text-align: center;'> "
					+ "<a font-size: 1.2em;  "
					+ "  style='text-decoration: none;"
					+ "color:#ededed' " + "href='" + TextUtils.htmlEncode(url) + "' >"
					+ "网络失败,点击重连....\t\t</div>" + "</body></html>";

			webView.loadDataWithBaseURL(url, errorHtml, "text/html",
					"utf-8", url);

			
		}

		/**
		 * Called after gid and tmp are set; the fetch runs on a new thread and is handed this
		 * client, which holds them.
		 */
		public void shouldOverrideUrlLoading() {

			new Thread(new ArticleFetchRunnable(this)).start();

		}

		String gid = "", tmp = "", tmpurl = "";

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			try {
				Logger.debug("want ..."+url);
				// URLs without the site marker open in NewDetailView, with sourceUrl as the aid,
				// and are not loaded in this WebView.
				if (!url.contains("news.example")) {
					NewsItem2 item = new NewsItem2();
					item.setStaticUrl(url);
					item.setAid(sourceUrl);
					NewDetailView.show(context, item);
				}

				// 拦截文章 如果是文章列表直接跳转
				else if ((url.contains("a.html")) & (url.contains("gid"))) {

					return false;
				} else if (url.contains("/4") & (url.contains("/6"))
						& (url.contains("news.example"))) {

					// For example, with h/6ab/4cd, tmp is 6ab and gid is 4cd, since one slash is
					// skipped; if /4 comes before /6, substring throws and false is returned.
					tmp = url.substring(url.indexOf("/6") + "/".length(),
							url.indexOf("/4"));
					gid = url.substring(url.indexOf("/4") + "/".length());

				
					shouldOverrideUrlLoading();

				}

				else
					return false;
			} catch (Exception e) {
				Logger.error(e);
				return false;
			}

			return true;

		}
	}

	/**
	 * Each call posts message 0, 1.5 seconds later, to a new ProgressHandler bound to this helper.
	 */
	public void startLoadTimeout() {
		new ProgressHandler(this).sendEmptyMessageDelayed(0, 1500);
	}
}
