// Stand-in for the WeChat open SDK's share request (SendMessageToWX.Req), under the obfuscated names
// the code calls it by (com.tencent.mm.sdk.openapi.h: a = transaction, b = message, c_3 = scene).
package com.tencent.mm.sdk.openapi;

public class h {
    public String a;
    public WXMediaMessage b;
    public int c_3;
}
