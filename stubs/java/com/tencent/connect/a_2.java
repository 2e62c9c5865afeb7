// Stand-in for the QQ connect SDK's UserInfo, under the obfuscated names the code calls it by
// (com.tencent.connect.a_2(context, token), a(listener) = getUserInfo). It answers the profile of
// the test identity (see com.tencent.tauth.c.setTestIdentity) for that identity's own token, and an
// error for any other token. Answers reach the listener on the main thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.b.v;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tencent.tauth.c;

import org.json.JSONObject;

public class a_2 {
    private final v token;

    public a_2(Context context, v token) {
        this.token = token;
    }

    public void a(final IUiListener listener) {
        final JSONObject info = c.userInfo(token);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info != null) {
                listener.onComplete(info);
            } else {
                listener.onError(new UiError(-1, "token not valid"));
            }
        });
    }
}
