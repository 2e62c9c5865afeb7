/*
 * Writes a Weibo access token's uid, token text and expiry time through ShareData into the
 * preferences store named com_weibo_sdk_android.
 */
package com.pelvania.caijing.util;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo sign-in (uid, token, expiry time) in its own preferences file.
 */
public class WeiboTokenStore {

	public static void save(Context context, Oauth2AccessToken token) {
		ShareData store = new ShareData(context, "com_weibo_sdk_android");
		store.putValue("uid", token.getUid());
		store.putValue("access_token", token.getToken());
		// Stored with putLong, so the expiry keeps its long type.
		store.putLong("expires_in", token.getExpiresTime());
	}
}
