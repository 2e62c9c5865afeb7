// Stand-in for the WeChat open SDK's WXVideoObject (a shared video link).
package com.tencent.mm.sdk.openapi;

public class WXVideoObject {
    public String videoUrl;
}
