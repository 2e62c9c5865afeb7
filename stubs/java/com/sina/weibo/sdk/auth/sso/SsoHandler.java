// Stand-in for the Weibo SDK's SsoHandler (sign-in through the Weibo app). No public registry serves
// the SDK. A sign-in completes only for the identity a test hands over through setTestIdentity, with
// an access token that the sign-in service stand-in (stubs/server, SignInServer) issued for it;
// otherwise it reports that the Weibo app is not there, as such a phone would. Answers reach the
// listener on the main thread.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pelvania.caijing.server.SignInServer;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONObject;

public class SsoHandler {
    private static final long EXPIRES_IN_SECONDS = 2592000L;
    private static JSONObject testProfile;

    /**
     * For tests only: Weibo signs in as this account (id, idstr, name, avatar_hd, gender, as
     * users/show answers); null removes it.
     */
    public static void setTestIdentity(JSONObject profile) {
        testProfile = profile;
    }

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /**
     * Nothing is launched: the answer goes straight to the listener. The real SDK starts the Weibo
     * app for a result and answers once authorizeCallBack hands that result on.
     */
    public void authorizeClientSso(final WeiboAuthListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (testProfile == null) {
            main.post(() -> listener.onWeiboException(new WeiboException("the Weibo app is not installed")));
            return;
        }
        final Bundle values = new Bundle();
        values.putString("uid", testProfile.optString("idstr"));
        values.putString("access_token", SignInServer.weiboToken(testProfile));
        values.putString("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
        main.post(() -> listener.onComplete(values));
    }

    /** The stand-in starts no activity for a result, so there is no result of its own to hand on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
