// Stand-in for the WeChat open SDK's API factory (WXAPIFactory), under the obfuscated name the code
// calls it by (com.tencent.mm.sdk.openapi.i: a(context, appId[, checkSignature]) = createWXAPI).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class i {
    public static c a(Context context, String appId) {
        return a(context, appId, false);
    }

    public static c a(Context context, String appId, boolean checkSignature) {
        return new c(context);
    }
}
