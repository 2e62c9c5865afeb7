// Stand-in for the WeChat open SDK's app API object (IWXAPI). No public registry serves the SDK. The
// phone has no WeChat app unless a test hands one signed-in identity through setTestIdentity; a
// sign-in then answers as WeChat does, by starting the app's .wxapi.WXEntryActivity with an
// authorisation code that the sign-in service stand-in (stubs/server, SignInServer) issued for that
// identity. A share takes the message and reports it sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.pelvania.caijing.server.SignInServer;

import org.json.JSONObject;

/**
 * A class here, where the real SDK's IWXAPI is an interface. As there, only WXAPIFactory makes
 * one.
 */
public class IWXAPI {
    private static JSONObject testUserInfo;

    /** The last message (share) request handed over, the stand-in's record of it. */
    public static SendMessageToWX.Req lastMessage;

    /**
     * For tests only: WeChat is present and signed in as this user (openid, nickname, sex,
     * headimgurl, as sns/userinfo answers); null removes it.
     */
    public static void setTestIdentity(JSONObject userInfo) {
        testUserInfo = userInfo;
    }

    private final Context context;

    IWXAPI(Context context) {
        this.context = context;
    }

    public boolean registerApp(String appId) {
        return isWXAppInstalled();
    }

    public boolean isWXAppInstalled() {
        return testUserInfo != null;
    }

    public boolean sendReq(SendAuth.Req req) {
        if (!isWXAppInstalled()) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(SendAuth.Resp.KEY_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        intent.putExtra(SendAuth.Resp.KEY_CODE, SignInServer.wechatCode(testUserInfo));
        context.startActivity(intent);
        return true;
    }

    public boolean sendReq(SendMessageToWX.Req req) {
        lastMessage = req;
        return true;
    }
}
