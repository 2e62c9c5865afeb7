/*
 * Turns the QQ profile response into a login payload for the app server. It reads the nickname,
 * gender and avatar and saves the avatar and nickname in shared data. It then starts the async
 * upload through commonUtil and marks the view as logged in.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {
	final TabFourView view;

	QqUserInfoListener(TabFourView view) {
		this.view = view;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(UiError error) {
	}

	@Override
	public void onComplete(Object response) {
		try {
			String text = response + "";
			Logger.log("" + text);
			// Nickname and gender are required. If either is missing, getString throws, the outer
			// catch logs it and setlogin is skipped.
			String nickname = ((JSONObject) response).getString("nickname");
			String gender = ((JSONObject) response).getString("gender");
			String image = "";
			try {
				// Prefers figureurl_qq_2 and falls back to figureurl_2 only when the first is
				// empty. If the first key is missing, the exception leaves image as "" without
				// trying the fallback.
				image = ((JSONObject) response).getString("figureurl_qq_2");
				if (image.equals("")) {
					image = ((JSONObject) response).getString("figureurl_2");
				}
			} catch (Exception e) {
				Logger.logError(e);
			}
			try {
				String openid = view.tencent.getOpenId();
				String uid = AppHelper.getInstance().getUserId(view.mcontext, view.shareData);
				String qqgender = "1";
				// Any gender text containing 男 maps to "1" and everything else to "2", matching
				// the codes the Weibo path sends.
				if (gender.contains("男")) {
					qqgender = "1";
				} else {
					qqgender = "2";
				}
				JSONObject jsonobject = new JSONObject();
				jsonobject.put("uid", uid);
				jsonobject.put("qq", openid);
				jsonobject.put("nick", nickname);
				jsonobject.put("gender", qqgender);
				jsonobject.put("head", image);
				view.shareData.putValue(AppConstants.KEY_USER_HEAD, image);
				view.shareData.putValue(AppConstants.KEY_USER_NICK, nickname);
				view.commonUtil.startLoadingAsync(view.mcontext, jsonobject.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even when building or sending the payload failed, because that inner block
			// catches its own errors.
			view.setlogin();
		} catch (Exception e) {
			Logger.error(e);
		}

	}
}
