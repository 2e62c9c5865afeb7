/*
 * Routes JPush broadcasts, logging each one first with its extras spelled out by describeBundle. A
 * custom message has its extra JSON stored in ShareData under a key built from its message ID. An
 * opened notification loads that stored JSON, or its own extra, and opens a video page or a news
 * detail page. The stored entry is removed once a page starts. Registration, notification arrival,
 * rich push and connection changes are only read or logged.
 */
package com.pelvania.caijing.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.ShareData;
import com.pelvania.caijing.view.NewDetailView;
import com.pelvania.caijing.view.ViewVideoWeb;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    ShareData shareData ;
    Map messageCache = new HashMap();

    String emptyText = "";
    /**
     * Joined with the JPush message ID to form the ShareData key, so a message and the
     * notification opened for it map to the same entry.
     */
    String messageKeyPrefix = "JPUSH_MESSAGE_EXTRA_MSG_ID";

    /**
     * Writes one "key, value" line per extra. The notification ID is read as an int and the
     * connection flag as a boolean. The extra JSON expands to one line per field; an empty extra
     * or bad JSON is logged and skipped.
     */
    private static String describeBundle(Bundle bundle) {
        StringBuilder builder = new StringBuilder();
        String[] keys = bundle.keySet().toArray(new String[0]);
        int count = keys.length;

        for(int index = 0; index < count; ++index) {
            String key = keys[index];
            if(key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                builder.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else {
                if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                    builder.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
                    continue;
                }

                if(key.equals(JPushInterface.EXTRA_EXTRA)) {
                    if(TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                        Log.i("JPush", "This message has no Extra data");
                        continue;
                    }

                    try {
                        JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                        Iterator iterator = json.keys();

                        while(iterator.hasNext()) {
                            String name = iterator.next().toString();
                            // For an extra of {"aid":"7"} this appends a line ending in "value:
                            // [aid - 7]".
                            builder.append("\nkey:" + key + ", value: [" + name + " - " + json.optString(name) + "]");
                        }
                    } catch (JSONException e) {
                        Log.e("JPush", "Get message extra JSON error!");
                    }
                } else {
                    builder.append("\nkey:" + key + ", value:" + bundle.getString(key));
                }
            }
        }

        return builder.toString();
    }

    /**
     * Needs aid, staticUrl and videoHls in the JSON; a missing one throws before any activity
     * starts, and the stored entry stays. NEW_TASK is needed to start an activity from a
     * receiver's context, and CLEAR_TOP drops activities above an existing instance.
     */
    public void openVideoPage(Context context, JSONObject json, String key)
            throws JSONException {
        String aid = json.getString("aid");
        String staticUrl = json.getString("staticUrl");
        String videoHls = json.getString("videoHls");
        Intent intent = new Intent(context, ViewVideoWeb.class);
        intent.putExtra("aid", aid);
        intent.putExtra("url", staticUrl);
        intent.putExtra("hls", videoHls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        shareData.removeValue(key);
    }


    /**
     * Builds a NewsItem2 from the whole JSON and passes it as "newInfo", with the same flags and
     * entry removal as openVideoPage.
     */
    public void openDetailPage(Context context, JSONObject json, String key) {
        NewsItem2 item = new NewsItem2();
        item = NewsItem2.fillFromJson(json, item);
        Intent intent = new Intent(context, NewDetailView.class);
        intent.putExtra("newInfo",item);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        shareData.removeValue(key);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        shareData = new ShareData(context);
        Bundle bundle = intent.getExtras();
        Logger.log("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " +  describeBundle(intent.getExtras()));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Keyed by message ID so the later notification-opened broadcast for this message can
            // find its payload.
            shareData.putValue(messageKeyPrefix + bundle.getString(JPushInterface.EXTRA_MSG_ID), extra);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            try {
                int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

                String key = messageKeyPrefix + bundle.getString(JPushInterface.EXTRA_MSG_ID);
                String extra = shareData.getValue(key);
                // A notification carries its own payload when no custom message was stored for it.
                if (TextUtils.isEmpty(extra)) extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                // When neither the stored entry nor the notification has a payload, this throws,
                // and the catch below logs it without opening anything.
                JSONObject json = new JSONObject(extra);
                // The test is on the raw text. With no "isVideo" anywhere, the detail page opens;
                // otherwise an isVideo of "1" opens the video page and any other value the detail
                // page. If the word appears only inside a value, getString throws and nothing
                // opens.
                if(!extra.contains("isVideo"))
                    openDetailPage(context, json, key);
                else if ("1".equals(json.getString("isVideo")))// 视频
                    openVideoPage(context, json, key);
                else
                    openDetailPage(context, json, key);
            } catch (Exception e) {
                Logger.logException(e);
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Logger.log("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // The connection flag defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
        } else {
            Logger.log("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
}
