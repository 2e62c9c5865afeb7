/*
 * Turns the Weibo profile response into the same login payload that the QQ path builds. It saves
 * the avatar and nickname, starts the async upload through commonUtil and marks TabFourView as
 * logged in.
 */
package com.pelvania.caijing.view;

import android.text.TextUtils;

import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

class WeiboUserInfoListener implements RequestListener {
	final WeiboAuthCallback owner;

	WeiboUserInfoListener(WeiboAuthCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(String response) {
		boolean empty = TextUtils.isEmpty(response);
		try {
			// An empty or null response is skipped silently, without login.
			if (!empty) {
				Logger.log("" + response);
				JSONObject obj = new JSONObject(response);
				// name, avatar_hd and gender are required. A missing key throws, is logged, and
				// skips setlogin.
				String nickname = obj.getString("name");
				String logourl = obj.getString("avatar_hd");
				String genderCode = obj.getString("gender");
				String gender = "1";
				// Only "m" maps to "1" and every other code to "2", matching the QQ path's codes.
				if (genderCode.equals("m")) {
					gender = "1";
				} else {
					gender = "2";
				}
				String uid = AppHelper.getInstance().getUserId(owner.context, owner.view.shareData);
				// The Weibo uid comes from the saved token rather than the response, so both
				// identifiers reach the server.
				String wb = owner.accessToken.getUid();
				JSONObject jsonobject = new JSONObject();
				jsonobject.put("uid", uid);
				jsonobject.put("wb", wb);
				jsonobject.put("head", logourl);
				jsonobject.put("gender", gender);
				jsonobject.put("nick", nickname);
				owner.view.shareData.putValue(AppConstants.KEY_USER_HEAD, logourl);
				owner.view.shareData.putValue(AppConstants.KEY_USER_NICK, nickname);
				owner.view.commonUtil.startLoadingAsync(owner.view.mcontext, jsonobject.toString());
				// Called only after the upload has been started and the shared data written.
				owner.view.setlogin();
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
	}
}
