// Stand-in for the WeChat open SDK's sign-in response (SendAuth.Resp), under the obfuscated names
// the code calls it by (com.tencent.mm.sdk.openapi.f(Bundle): a = errCode, e = code), read from the
// extras the stand-in's c.a(e) puts on the WXEntryActivity intent.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class f {
    static final String KEY_ERR_CODE = "wxapi_resp_errcode";
    static final String KEY_CODE = "wxapi_resp_code";

    public int a;
    public String e;

    public f(Bundle bundle) {
        a = bundle.getInt(KEY_ERR_CODE);
        e = bundle.getString(KEY_CODE);
    }
}
