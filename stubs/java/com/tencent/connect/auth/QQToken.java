// Stand-in for the QQ connect SDK's QQToken: the signed-in account's openid and access token.
package com.tencent.connect.auth;

public class QQToken {
    private final String openId;
    private final String accessToken;

    /**
     * The real QQToken is built from the app id, with openid and token set on it afterwards.
     */
    public QQToken(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
