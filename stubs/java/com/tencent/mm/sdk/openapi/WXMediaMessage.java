// Stand-in for the WeChat open SDK's WXMediaMessage: the shared message as the code fills it.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    public final Object mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    /**
     * Takes any Object, where the real class takes an IMediaObject.
     */
    public WXMediaMessage(Object mediaObject) {
        this.mediaObject = mediaObject;
    }
}
