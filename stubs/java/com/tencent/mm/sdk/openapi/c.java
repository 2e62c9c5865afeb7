// Stand-in for the WeChat open SDK's app API object (IWXAPI), under the obfuscated names the code
// calls it by (com.tencent.mm.sdk.openapi.c: a(appId) = registerApp, a() = is the WeChat app there,
// a(request) = sendReq). No public registry serves the SDK. The phone has no WeChat app unless a
// test hands one signed-in identity through setTestIdentity; a sign-in then answers as WeChat does,
// by starting the app's .wxapi.WXEntryActivity with an authorisation code that the sign-in service
// stand-in (stubs/server, SignInServer) issued for that identity. A share takes the message and
// reports it sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.pelvania.caijing.server.SignInServer;

import org.json.JSONObject;

public class c {
    private static JSONObject testUserInfo;

    /** The last message (share) request handed over, the stand-in's record of it. */
    public static h lastMessage;

    /**
     * For tests only: WeChat is present and signed in as this user (openid, nickname, sex,
     * headimgurl, as sns/userinfo answers); null removes it.
     */
    public static void setTestIdentity(JSONObject userInfo) {
        testUserInfo = userInfo;
    }

    private final Context context;

    c(Context context) {
        this.context = context;
    }

    public boolean a(String appId) {
        return a();
    }

    public boolean a() {
        return testUserInfo != null;
    }

    public boolean a(e req) {
        if (!a()) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(f.KEY_ERR_CODE, 0);
        intent.putExtra(f.KEY_CODE, SignInServer.wechatCode(testUserInfo));
        context.startActivity(intent);
        return true;
    }

    public boolean a(h req) {
        lastMessage = req;
        return true;
    }
}
