/*
 * Fetches a Weibo user's profile with an HTTP GET on a new thread and reports the whole response
 * body, or the failure, through the SDK's RequestListener. The app key and the token text go in as
 * query parameters. A Handler on the main looper carries both outcomes back, so listener code can
 * touch views. Each call starts its own thread, and nothing is cached.
 */
package com.pelvania.caijing.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Weibo open API calls made with a sign-in's token.
 */
public class WeiboUserApi {
	/**
	 * The path is appended directly, so AppConstants.WEIBO_API_URL must end with a slash.
	 */
	static final String USERS_SHOW_URL = AppConstants.WEIBO_API_URL + "2/users/show.json";

	final Context context;
	final String appKey;
	final Oauth2AccessToken accessToken;

	public WeiboUserApi(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.context = context;
		this.appKey = appKey;
		this.accessToken = accessToken;
	}

	/**
	 * Fetches the profile of uid (name, avatar_hd, gender, ...) on a worker thread and hands the
	 * JSON text, or the error, to the listener on the main thread.
	 */
	public void requestUserInfo(final long uid, final RequestListener listener) {
		// Bound to the main looper whatever thread calls this, so both callbacks always run on the
		// main thread.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(USERS_SHOW_URL + "?source=" + appKey + "&access_token=" + accessToken.getToken() + "&uid=" + uid);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					// Ten seconds each to connect and to read; a timeout throws and takes the
					// failure path.
					con.setConnectTimeout(10000);
					con.setReadTimeout(10000);
					// getInputStream throws for an HTTP status of 400 or above, so an error answer
					// reaches onWeiboException, not onComplete.
					BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
					final StringBuilder body = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						// readLine drops line breaks, so a body spread over several lines is
						// joined into one; JSON text still parses.
						body.append(line);
					}
					reader.close();
					con.disconnect();
					main.post(new Runnable() {
						@Override
						public void run() {
							listener.onComplete(body.toString());
						}
					});
				} catch (final Exception e) {
					Logger.error(e);
					main.post(new Runnable() {
						@Override
						public void run() {
							listener.onWeiboException(new WeiboException(String.valueOf(e)));
						}
					});
				}
			}
		}).start();
	}
}
