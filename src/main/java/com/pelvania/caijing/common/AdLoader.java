/*
 * Loads ad data over HTTP and turns it into NewsItem2 objects, with all state held in one shared
 * instance. Three paths share the jsonData field. loadAdAsync fetches on a worker thread and
 * parses the first list entry on the UI thread, reporting through the AdCallback. startPreload
 * fetches the preload list, and PreloadHandler then downloads each mp4 ad to the cache or preloads
 * other types with Glide. fetchAd fetches and parses on the calling thread and returns the item.
 * setCallback, and setActivity for ads with per-screen images, need to be called before the paths
 * that read them.
 */
package com.pelvania.caijing.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.channel.FileDownloadThread;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.SystemUtils;
import com.pelvania.caijing.view.AppApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader {

	static AdLoader instance;

	public static synchronized AdLoader getInstance() {
		if (instance == null) {
			instance = new AdLoader();
		}
		return instance;
	}

	AdCallback callback;
	Context context;
	VideoView videoView;
	Activity activity;
	String jsonData;
	String channelCode;
	Handler handler;
	AppApplication application;
	/**
	 * Cache path of the latest playVideoAd video; VideoPlayRunnable reads it once the download
	 * reports.
	 */
	String videoPath = "";

	/**
	 * 解析已加载的广告数据并回调结果
	 */
	final void parseCachedAd() {
		// Only the first entry of "list" is used. A parse failure, an empty list or a missing
		// callback reaches the catch, which reports onAdFailed with the current channel code if a
		// callback is set.
		try {
			JSONObject root = new JSONObject(jsonData);
			JSONArray jsonArray = new JSONArray(root.getString("list"));
			JSONObject ad = jsonArray.getJSONObject(0);
			NewsItem2 item = parseAdInfo(ad);

			callback.onAdLoaded(item);

		} catch (final Exception e) {
			Logger.debug("广告失败..parse..");
			if (callback != null) {
				callback.onAdFailed(channelCode);
			}
		}
	}

	final void parseAd(JSONObject ad) throws JSONException {

		String type = ad.getString("type");
		String url = "";

		try {
			// Any "android" text in the serialized ad selects the 1080x1920 URL from its android
			// object. A failure here is logged and leaves url empty.
			if (("" + ad).contains("android")) {
				url = new JSONObject(ad.getString("android")).getString("1080x1920");
			} else {
				url = ad.getString("url");
			}

		} catch (Exception e1) {
			Logger.error(e1);
		}

		Logger.debug("parsePre" + url);

		if ("mp4".equals(type)) {
			String filePath = SystemUtils.getCacheFilePath(url);
			FileDownloadThread down = new FileDownloadThread(url, filePath);

			down.setListener(new AdDownloadListener(this));
			down.start();

		} else {
			Glide.with(application).load(url).preload();
		}
	}

	public NewsItem2 fetchAd(String adUrl, Context context) {
		NewsItem2 adInfo = null;
		try {
			jsonData = HttpUtil.get(adUrl, context);

			JSONObject root = new JSONObject(jsonData);
			// An answer with no "type" text anywhere means no ad and returns null; any exception
			// also returns null.
			if (!("" + root).contains("type")) {
				Logger.debug("当前无广告" + channelCode);
				return adInfo;
			}

			JSONArray jsonArray = new JSONArray(root.getString("list"));
			JSONObject ad = jsonArray.getJSONObject(0);
			adInfo = parseAdInfo(ad);
			// The server's show value moves into checked and show becomes "99"; AdClickListener
			// reads checked to choose the target screen.
			adInfo.setChecked("" + adInfo.getShow());
			adInfo.setShow("99");

		} catch (Exception e1) {
			Logger.error(e1);
		}

		return adInfo;
	}

	public NewsItem2 parseAdInfo(JSONObject ad) throws JSONException {
		NewsItem2 item = new NewsItem2();

		String gotoUrl = getJsonString(ad, "redirect");
		String type = getJsonString(ad, "type");
		String duration = getJsonString(ad, "duration");
		String url = getJsonString(ad, "url");
		String soundsOff = getJsonString(ad, "volume");
		if (TextUtils.isEmpty(soundsOff)) {
			soundsOff = "0";
		}
		if (ad.has("android")) {
			JSONObject screenUrls = new JSONObject(ad.getString("android"));
			url = AppHelper.getInstance().getImageUrlForScreen(activity, screenUrls);
		}

		item.setMediaUrl(gotoUrl);
		// A missing volume becomes 0, but a non-integer one makes parseInt throw out of
		// parseAdInfo.
		item.setRank(Integer.parseInt(soundsOff));
		item.setTagLabel(type);
		item.setExtra(duration);
		item.setRemark(url);

		item = NewsItem2.fillFromJson(ad, item);

		return item;
	}

	public String getJsonString(JSONObject ad, String name) {

		return ad.optString(name, "");
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The channel code is passed as the URL. Parsing runs on the UI thread, so context must be an
	 * Activity.
	 */
	public void loadAdAsync(Context context, String code) {
		this.channelCode = code;
		this.context = context;
		new Thread(new AdConfigLoader(this)).start();
	}

	public void playVideoAd(Context context, String url, VideoView videoView) {
		this.context = context;
		this.videoView = videoView;
		// VideoDownloadListener starts playback through runOnUiThread, so context must be an
		// Activity.
		videoPath = SystemUtils.getCacheFilePath(url);

		FileDownloadThread down = new FileDownloadThread(url, videoPath);
		down.setListener(new VideoDownloadListener(this));
		down.start();
	}

	public void setCallback(AdCallback callback) {
		this.callback = callback;
	}

	public void startPreload(AppApplication application) {
		this.application = application;
		// The handler binds to the calling thread's Looper, so startPreload must run on a Looper
		// thread, normally the main one.
		handler = new PreloadHandler(this);
		new Thread(new AdFetchTask(this)).start();
	}
}
