// Stand-in for the QQ connect SDK's UserInfo. getUserInfo answers the profile of the test identity
// (see com.tencent.tauth.Tencent.setTestIdentity) for that identity's own token, and an error for
// any other token. Answers reach the listener on the main thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * The context goes unused and no request is made, while the real SDK fetches the profile from
     * QQ's server with the token.
     */
    public void getUserInfo(final IUiListener listener) {
        final JSONObject info = Tencent.userInfo(token);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info != null) {
                listener.onComplete(info);
            } else {
                listener.onError(new UiError(-1, "token not valid"));
            }
        });
    }
}
