// Stand-in for the QQ connect SDK's QQToken, under the obfuscated name the code calls it by
// (com.tencent.connect.b.v): the signed-in account's openid and access token.
package com.tencent.connect.b;

public class v {
    private final String openId;
    private final String accessToken;

    public v(String openId, String accessToken) {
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
