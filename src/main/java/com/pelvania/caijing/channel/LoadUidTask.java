/*
 * Runs one blocking request on whatever thread executes it. It gathers the device info and the
 * "vendor" metadata and posts them with the token to LOAD_UID_URL. When the reply holds a user
 * record, it writes the uid into owner.userId and hands uid, nick and gender to
 * owner.saveUserFiles. Every failure is only logged, so the caller learns nothing of it.
 */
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
class LoadUidTask implements Runnable {
    final AppHelper owner;
    final Context context;
    final String token;

    LoadUidTask(AppHelper owner, Context context, String token) {
        this.owner = owner;
        this.context = context;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            // Concatenation turns a null device info into the text "null" rather than failing.
            String deviceInfo = "" + AppHelper.getInstance().getDeviceInfo(context);
            // Every lowercase "v" is removed, e.g. "v1.2" becomes "1.2".
            String vendorName = AppHelper
                    .getInstance().getMetaData(context, "vendor").replace("v", "");
            Logger.debug("loadUID" + deviceInfo + vendorName);
            String response = HttpUtil.postWithHeaders(AppConstants.LOAD_UID_URL, token,
                    deviceInfo, vendorName);
            // The body is parsed only if it contains "uid" somewhere. Otherwise nothing is saved.
            if (response.contains("uid")) {
                // Throws, and ends in the catch, when the body is not a JSON object or has no
                // "user", e.g. an error text that merely mentions uid.
                JSONObject responseJson = new JSONObject(response);
                // getString returns the JSON text of a nested object, so "user" can be either an
                // object or a string holding JSON.
                JSONObject userJsonObject = new JSONObject(responseJson.getString("user"));
                // getString throws on a missing key, so nick must be present before uid is even
                // assigned.
                String user_name = userJsonObject.getString("nick");
                // Set before gender is read. If gender is missing, userId is already set but
                // nothing is saved.
                owner.userId = userJsonObject.getString("uid");
                String userGender = userJsonObject.getString("gender");
                // The uid saved is the one just assigned to owner.userId, so the field and the
                // stored data agree.
                owner.saveUserFiles(new ShareData(context), owner.userId,
                        user_name, userGender);
            }
        } catch (Exception ex) {
            // Network, parsing and saving failures all end here; nothing is retried.
            Logger.error(ex);
        }
    }
}
