/*
 * Completes a WeChat login off the UI thread. It fetches the profile, saves the avatar and
 * nickname in shareData, and hands a user JSON with uid, wx, nick, gender and head to AppHelper.
 * It then either returns to the tab screen or closes, and a non-empty nickname is the success
 * test.
 */
package com.pelvania.caijing.wxapi;

import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

import org.json.JSONObject;

class WeChatLoginTask implements Runnable {
    final WXEntryActivity activity;

    WeChatLoginTask(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This is "" when requestUserInfo failed. new JSONObject("") then throws and nick stays "".
        activity.result = activity.requestUserInfo(activity.code);
        String nick = "";
        try {
            Logger.log("--" + activity.result);

            JSONObject resultJo = new JSONObject(activity.result);

            nick = resultJo.getString("nickname");

            // 注意，这里使用的是wx
            String wx = resultJo.getString("openid");
            String sex = resultJo.getString("sex");
            String head = resultJo.getString("headimgurl");

            String uid = AppHelper.getInstance().getUserId(activity, activity.shareData);

            JSONObject userJson = new JSONObject();
            userJson.put("uid", uid);
            userJson.put("wx", wx);
            userJson.put("nick", nick);
            userJson.put("gender", sex);
            userJson.put("head", head);

            activity.shareData.putValue(AppConstants.KEY_AVATAR, head);
            activity.shareData.putValue(AppConstants.KEY_NICK, nick);

            AppHelper.getInstance().startLoadingAsync(activity, userJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // nick is read before every other field, so a reply with a nickname but a later missing
        // field still takes the success path, though nothing was saved or sent for it.
        if (!"".equals(nick)) {
            activity.runOnUiThread(new ReturnToTabTask(this));
        } else {
            activity.finish();
        }
    }
}
