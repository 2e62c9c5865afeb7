/*
 * Receives the WeChat authorization reply. On success it starts WeChatLoginTask on a new thread,
 * which trades the stored code for an access token and then the user's profile through
 * requestUserInfo. On cancel, any other error code or an exception while reading the reply, the
 * activity just closes. The code and result fields carry data between this activity and the task,
 * and shareData is set in initWeChat.
 */
package com.pelvania.caijing.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.ShareData;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class WXEntryActivity extends Activity{
    private IWXAPI api;
    String code = "";

    String result = "";

    ShareData shareData;

    private void handleIntent(Intent intent) {
        try {
            SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    code = resp.code;

                    // The network calls run off the UI thread; the task reads code from the field,
                    // so the field is set first.
                    new Thread(new WeChatLoginTask(this)).start();

                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                default:
                    finish();
                    break;
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Performs a plain GET and returns the body with its line breaks removed, since readLine drops
     * them; an HTTP error status also throws, because getInputStream fails on it.
     */
    public static String sendGetHttp(String address) throws IOException {
        URL url = new URL(address);
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.connect();
        BufferedReader br = new BufferedReader(new InputStreamReader(http.getInputStream()));
        String line = null;
        StringBuffer sb = new StringBuffer();
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }


    /**
     * Makes two chained calls: the code is traded for token JSON whose access_token and openid
     * build the userinfo URL. Any failure, including a missing field, returns the empty string,
     * which WeChatLoginTask treats as a failed login.
     */
    final String requestUserInfo(String code) {
        String returnStr = "";
        try {
            String tokenUrl = AppConstants.WECHAT_API_URL + "sns/oauth2/access_token?appid=" + AppConstants.APP_ID + "&secret=" + AppConstants.APP_SECRET + "&code=" + code + "&grant_type=authorization_code";
            String tokenJson = sendGetHttp(tokenUrl);
            JSONObject token = new JSONObject(tokenJson);
            String userInfoUrl = AppConstants.WECHAT_API_URL + "sns/userinfo?access_token=" + token.getString("access_token") + "&openid=" + token.getString("openid");
            returnStr = sendGetHttp(userInfoUrl);
        } catch (Exception e) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);

        }
        return returnStr;
    }

    public void initWeChat() {
        shareData = new ShareData(this);
        api = WXAPIFactory.createWXAPI(this, AppConstants.APP_ID, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before handleIntent so api and shareData are set.
        initWeChat();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

}
