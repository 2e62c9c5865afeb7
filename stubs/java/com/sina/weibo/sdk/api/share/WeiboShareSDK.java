// Stand-in for the Weibo SDK's WeiboShareSDK. No public registry serves the SDK. The share API it
// makes takes each share request and reports it sent; it keeps the last one as its record.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

public class WeiboShareSDK {
    /** The API level the stand-in Weibo app reports: the level the code looks for. */
    private static final int SUPPORTED_API = 10351;

    /** The last share request handed over, the stand-in's record of it. */
    public static SendMultiMessageToWeiboRequest lastRequest;

    /**
     * The context and app key go unused, and every answer is fixed. The real API's answers depend
     * on the Weibo app installed on the phone.
     */
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return SUPPORTED_API;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                lastRequest = request;
                return true;
            }
        };
    }
}
