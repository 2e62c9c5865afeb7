package com.pelvania.caijing.channel;

import android.content.Context;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.ShareData;

import org.json.JSONObject;

/**
 * Posts the token and device details, then saves the returned user's uid, nick and gender.
 */
class ReminderTask implements Runnable {
    final AppHelper channelView;
    final Context context;
    final String token;

    ReminderTask(AppHelper channelView, Context ctx, String thd) {
        this.channelView = channelView;
        this.context = ctx;
        this.token = thd;
    }

    @Override
    public void run() {
        try {
            String device_name = "" + AppHelper.getInstance().getDeviceInfo(context);
            String device_sn = AppHelper
                    .getInstance().getMetaData(context, "vendor").replace("v", "");
            Logger.debug("loadUID" + device_name + device_sn);
            String sUrl = HttpUtil.postWithHeaders(AppConstants.LOAD_UID_URL, token,
                    device_name, device_sn);
            // The body is parsed only if it contains "uid" somewhere. Otherwise nothing is saved.
            if (sUrl.contains("uid")) {
                JSONObject rJSONObject = new JSONObject(sUrl);
                // getString returns the JSON text of a nested object, so "user" can be either an
                // object or a string holding JSON.
                JSONObject userJsonObject = new JSONObject(rJSONObject.getString("user"));
                String user_name = userJsonObject.getString("nick");
                // Set before gender is read. If gender is missing, tempText is already set but
                // nothing is saved.
                channelView.tempText = userJsonObject.getString("uid");
                String userGender = userJsonObject.getString("gender");
                channelView.saveUserFiles(new ShareData(context), channelView.tempText,
                        user_name, userGender);
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }
}
