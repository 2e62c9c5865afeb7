/*
 * Holds the state for sharing the current page to Weibo, WeChat and QQ in one process-wide
 * singleton. init records the activity and starts ShareInfoLoader, which fills the title, summary,
 * thumbnail URL and target URL in the background. init also creates an SDK client for each of
 * these apps that is installed. showSharePopup opens SharePopup, whose ShareClickListener calls
 * shareToWeibo, shareToQq, or shareToWechat through WechatShareTask; each reads these shared
 * fields. Most fields are package-private so the loader, UI updater and thumbnail target can write
 * into them directly.
 */
package com.pelvania.caijing.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXVideoObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.tauth.Tencent;

import com.pelvania.caijing.R;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.SystemUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manages share UI and social platform sharing for WebView pages.
 */
public class ShareManager {
    /**
     * WeChat scene stored statically by ShareClickListener just before WechatShareTask reads it,
     * so one value serves every request.
     */
    static int shareType = 0;
    /**
     * The sole instance, created lazily by getInstance. Every screen shares the same fields, and
     * the latest init overwrites them.
     */
    static ShareManager instance;
    /**
     * Defaults used until ShareInfoLoader overwrites them. A load that fails partway leaves fields
     * assigned before the failure updated and the rest unchanged.
     */
    String title = "为明天出发";
    String targetUrl = "";
    String summary = "";
    String thumbnailUrl = "http://s0.news.example/icon/icon_share_logo.png";
    /**
     * Array of objects with link and aid keys, filled by loadShareLinks. It is null until a reply
     * with status 0 is parsed.
     */
    JSONArray shareLinks;
    /**
     * The SDK clients are created in init only when the matching app is installed, so each stays
     * null otherwise.
     */
    Tencent qqShareApi;
    Context context;
    Activity activity;
    WebView webView;
    LinearLayout shareLayout;
    IWeiboShareAPI weiboApi;
    private IWXAPI wechatApi;
    SharePopup sharePopup;
    int iconResId = R.drawable.icon_share_logo;
    String appName = "示例新闻";
    /**
     * Full-size image from Glide, used as the Weibo image. When it is null, shareToWeibo decodes
     * the app logo into it.
     */
    Bitmap thumbBitmap = null;
    String weiboPackage = "com.sina.weibo";
    String qqPackage = "com.tencent.mobileqq";
    String wechatPackage = "com.tencent.mm";
    byte[] thumbData = null;
    /**
     * Scaled copy of thumbBitmap set by ThumbnailTarget and used as the WeChat thumbnail.
     */
    Bitmap thumbnail;
    /**
     * Set in init and used only to time the thumbnail load in a debug log.
     */
    long startTime = 0l;
    String pageUrl = "";
    String pageTitle = "";
    String pageSummary = "";
    long targetLength = 0l;
    /**
     * One click listener, bound to this instance, is reused for every popup created.
     */
    private View.OnClickListener clickListener = new ShareClickListener(this);
    /**
     * Time of the last successful link fetch; loadShareLinks fetches again once more than 60 s
     * have passed.
     */
    long lastLinkFetchTime = 0l;
    /**
     * When true, each share method finishes the activity after sending, and WeChat receives a
     * video object instead of a web page.
     */
    boolean finishAfterShare = false;


    private ShareManager() {
    }

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * Builds a Weibo multi-message from the first three flags: the text is the title, the image is
     * thumbBitmap, and the link card carries targetUrl with the summary as default text. The
     * transaction id is the current time in ms. It needs weiboApi from init.
     */
    final void shareToWeibo(boolean word, boolean image, boolean link, boolean music, boolean moives, boolean b) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (word) {
            TextObject textObject = new TextObject();
            textObject.text = "" + title;
            weiboMessage.textObject = textObject;
        }
        if (image) {
            ImageObject imageObject = new ImageObject();
            // The decoded logo is kept in thumbBitmap, so later shares reuse it until
            // ShareInfoLoader clears the field.
            if (thumbBitmap == null) {
                thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share_logo);
            }
            imageObject.setImageObject(thumbBitmap);
            weiboMessage.imageObject = imageObject;
        }

        if (link) {
            WebpageObject mediaObject = new WebpageObject();
            mediaObject.identify = com.sina.weibo.sdk.utils.Utility.generateGUID();
            mediaObject.title = "示例新闻";
            mediaObject.description = "";
            mediaObject.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share_logo));
            mediaObject.actionUrl = targetUrl;
            mediaObject.defaultText = summary;
            weiboMessage.mediaObject = mediaObject;
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        weiboApi.sendRequest(activity, request);
        if (finishAfterShare) {
            activity.finish();
        }
    }

    /**
     * Called on WechatShareTask's background thread. It sends targetUrl as a video or web page
     * object, depending on finishAfterShare, with the title and summary as text.
     */
    final void shareToWechat(int scene) {
        WXMediaMessage msg = null;
        if (finishAfterShare) {
            WXVideoObject video = new WXVideoObject();
            video.videoUrl = targetUrl;
            msg = new WXMediaMessage(video);
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = targetUrl;
            msg = new WXMediaMessage(webpage);
        }
        msg.title = title;
        msg.description = summary;
        if (thumbnail != null) {
            msg.thumbData = Util.bmpToByteArray(thumbnail, false);
        }
        // WeChat thumbnail data must stay within 32768 bytes, so missing or larger data is
        // replaced by the encoded bundled icon. For example, 40000 bytes from the scaled thumbnail
        // falls back to iconResId.
        if (msg.thumbData == null || msg.thumbData.length > 32768) {
            msg.thumbData = Util.bmpToByteArray(BitmapFactory.decodeResource(context.getResources(), iconResId), false);
        }
        Logger.debug(" final..wechat " + msg.thumbData.length);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        wechatApi.sendReq(req);
        if (finishAfterShare) {
            activity.finish();
        }
    }

    /**
     * Sends the title, thumbnail URL, target URL, summary and app name in a bundle. The stored
     * context is cast to an Activity, so init must have been given one.
     */
    final void shareToQq() {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("imageUrl", thumbnailUrl);
        params.putString("targetUrl", targetUrl);
        params.putString("summary", summary);
        params.putString("appName", appName);
        params.putInt("req_type", 1);
        params.putInt("cflag", 1);
        Activity shareActivity = (Activity) context;
        qqShareApi.shareToQQ(shareActivity, params, new QqShareListener(this));
        if (finishAfterShare) {
            shareActivity.finish();
        }
    }


    /**
     * Returns the aid of the first entry whose link value is a substring of the given URL. For
     * example, an entry with link /a/ and aid 7 matches any URL containing /a/ and returns 7. With
     * no match, a null list or a parse error, it returns an empty string.
     */
    public String findShareAid(String link) {
        try {
            if (shareLinks != null) {
                for (int i = 0; i < shareLinks.length(); i++) {
                    JSONObject json = shareLinks.getJSONObject(i);
                    Logger.debug("" + json.getString("link"));
                    if (link.contains("" + json.getString("link"))) {
                        return "" + json.getString("aid");
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        return "";
    }


    /**
     * Refreshes the link list at most once a minute unless none is cached: a list fetched at 0 s
     * is reused at 30 s and fetched again at 61 s. After a reply arrives, the list is cleared
     * before parsing, so a non-zero status or a parse failure leaves it null. lastLinkFetchTime
     * moves only on success.
     */
    public void loadShareLinks(Context context) {
        try {
            //获取分享的链接...
            if (System.currentTimeMillis() - lastLinkFetchTime > (60 * 1000) || shareLinks == null) {
                String json = HttpUtil.get(AppConstants.SHARE_LINK_URL, context);
                shareLinks = null;
                JSONObject obj = new JSONObject(json);
                if ("0".equals(obj.getString("status"))) {
                    lastLinkFetchTime = System.currentTimeMillis();
                    shareLinks = new JSONArray(new JSONObject(json).getString("list"));
                }
            }
            Logger.debug("getSHARE_LINK>>>" + shareLinks);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 显示分享对话框
     *
     * @param mcontext
     * @param layoutId
     */
    public void showSharePopup(Context mcontext, int layoutId) {
        // The passed context is used only if init set none. The popup always uses the stored
        // activity and is anchored at the bottom centre of the view found by layoutId. Errors are
        // printed, not rethrown.
        try {
            if (context == null) {
                context = mcontext;
            }

            sharePopup = new SharePopup(activity, clickListener);
            sharePopup.showAtLocation((View) activity.findViewById(layoutId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Must run before any share. It sets context and activity, casting the context, so it must be
     * an Activity. It then starts the metadata thread and creates clients for the installed apps.
     * The thread runs alongside client setup, so its fields may be filled after init returns.
     */
    public void init(String url, Context mcontext, LinearLayout shareLayout) {
        startTime = System.currentTimeMillis();
        this.context = mcontext;
        this.shareLayout = shareLayout;
        activity = (Activity) context;
        try {

            new Thread(new ShareInfoLoader(this, url)).start();

            if (SystemUtils.isPackageInstalled(context, qqPackage)) {
                qqShareApi = Tencent.createInstance(AppConstants.QQ_APP_ID, context);
            }
            if (SystemUtils.isPackageInstalled(context, weiboPackage)) {
                weiboApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
                weiboApi.registerApp();
                // The supported API level is read only for the debug log.
                int status = weiboApi.getWeiboAppSupportAPI();
                Logger.debug("init weibo....status" + status + "--" + (status >= 10351));
            }
            if (SystemUtils.isPackageInstalled(context, wechatPackage)) {
                wechatApi = WXAPIFactory.createWXAPI(context, AppConstants.WECHAT_APP_ID, false);
                wechatApi.registerApp(AppConstants.WECHAT_APP_ID);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void setFinishAfterShare(boolean finishAfterShare) {
        this.finishAfterShare = finishAfterShare;
    }


}
