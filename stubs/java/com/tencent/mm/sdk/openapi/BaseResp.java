// Stand-in for the WeChat open SDK's BaseResp: the result code every response carries.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
    /**
     * Only two of the real SDK's ErrCode values are defined here.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
