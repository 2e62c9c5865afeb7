// Stand-in for the WeChat open SDK's SendAuth: the sign-in request, and the response read from the
// extras the stand-in's IWXAPI.sendReq puts on the WXEntryActivity intent.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class SendAuth {
    public static class Req {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        static final String KEY_ERR_CODE = "wxapi_resp_errcode";
        static final String KEY_CODE = "wxapi_resp_code";

        public String code;

        /**
         * Only errCode and code are read; the real response also carries the state the request
         * sent.
         */
        public Resp(Bundle bundle) {
            errCode = bundle.getInt(KEY_ERR_CODE);
            code = bundle.getString(KEY_CODE);
        }
    }
}
