/*
 * Handles a finished Weibo authorisation. It parses the access token from the SDK bundle and saves
 * it with WeiboTokenStore when the session is valid. It then requests the user's profile, which
 * WeiboUserInfoListener receives. That listener reads accessToken and context back from this
 * object, so both must be set before the request.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.os.Bundle;

import com.pelvania.caijing.util.WeiboTokenStore;
import com.pelvania.caijing.util.WeiboUserApi;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboAuthCallback implements WeiboAuthListener {
	private RequestListener requestListener;
	private WeiboUserApi userInfoClient;
	/**
	 * Package-visible so WeiboUserInfoListener can read the Weibo uid from it.
	 */
	Oauth2AccessToken accessToken;
	final TabFourView view;
	Context context;

	public WeiboAuthCallback(TabFourView view, Context mcontext) {
		this.view = view;
		requestListener = new WeiboUserInfoListener(this);
		context = mcontext;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onComplete(Bundle values) {
		accessToken = Oauth2AccessToken.parseAccessToken(values);
		userInfoClient = new WeiboUserApi(context, "YOUR_WEIBO_APP_KEY", accessToken);
		// An invalid session neither saves the token nor requests the profile, and no error is
		// shown.
		if (accessToken.isSessionValid()) {
			WeiboTokenStore.save(context, accessToken);
			// The Weibo uid must be numeric. Otherwise parseLong throws and no profile is
			// requested.
			long uid = Long.parseLong(accessToken.getUid());
			userInfoClient.requestUserInfo(uid, requestListener);
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
	}

}
