// Stand-in for the QQ connect SDK's Tencent object. No public registry serves the SDK. A sign-in
// completes only for the identity a test hands over through setTestIdentity; otherwise it answers
// with an error, as a phone without a QQ account would. A share takes the message and reports it
// sent. Answers reach the listener on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    private static final long EXPIRES_IN_SECONDS = 7776000L;
    private static String testOpenId;
    private static String testAccessToken;
    private static JSONObject testUserInfo;

    /** The parameters of the last share handed over, the stand-in's record of it. */
    public static Bundle lastShare;

    /**
     * For tests only: QQ signs in as this account and answers its profile (get_user_info) with
     * userInfo; a null openId removes it.
     */
    public static void setTestIdentity(String openId, String accessToken, JSONObject userInfo) {
        testOpenId = openId;
        testAccessToken = accessToken;
        testUserInfo = userInfo;
    }

    /** The profile of the test identity if the token is its own, otherwise null. */
    public static JSONObject userInfo(QQToken token) {
        if (testOpenId != null && testOpenId.equals(token.getOpenId())
                && testAccessToken.equals(token.getAccessToken())) {
            return testUserInfo;
        }
        return null;
    }

    private String accessToken;
    private long expiresAt;
    private String openId;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** The stand-in starts no activity for a result, so there is no result of its own to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    /**
     * The activity and scope go unused and nothing opens. The real SDK opens QQ for the user to
     * approve and answers through onActivityResultData.
     */
    public void login(Activity activity, String scope, final IUiListener listener) {
        if (testOpenId == null) {
            post(() -> listener.onError(new UiError(-1, "no QQ account on this phone")));
            return;
        }
        final JSONObject response = new JSONObject();
        try {
            response.put("openid", testOpenId);
            response.put("access_token", testAccessToken);
            response.put("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        post(() -> listener.onComplete(response));
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000L;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public QQToken getQQToken() {
        return new QQToken(openId, accessToken);
    }

    /**
     * The activity goes unused and QQ is not opened. The real share starts QQ and answers through
     * onActivityResultData.
     */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        lastShare = params;
        post(() -> listener.onComplete(new JSONObject()));
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
