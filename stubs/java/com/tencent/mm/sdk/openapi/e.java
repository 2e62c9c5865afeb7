// Stand-in for the WeChat open SDK's sign-in request (SendAuth.Req), under the obfuscated names the
// code calls it by (com.tencent.mm.sdk.openapi.e: b = scope, c_3 = state).
package com.tencent.mm.sdk.openapi;

public class e {
    public String b;
    public String c_3;
}
