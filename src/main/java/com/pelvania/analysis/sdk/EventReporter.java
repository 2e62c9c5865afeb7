/*
 * Turns an app event into JSON and posts it on the calling thread, not on the agent's executor;
 * build fills the fields, and send adds the event name and posts.
 */
package com.pelvania.analysis.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds an event of the app and posts it at once.
 */
final class EventReporter {

    /**
     * The context is not read. A null session or page drops that key, because JSONObject.put with
     * a null value removes the mapping.
     */
    static JSONObject build(Context context, String type, String message) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("type", type);
        data.put("message", message);
        data.put("session", AgentState.currentSession);
        data.put("page", AgentState.currentPage);
        data.put("time", System.currentTimeMillis());
        return data;
    }

    static void send(Context context, String event, JSONObject data) throws JSONException {
        // Writes into the caller's object, so the data passed in is changed in place.
        data.put("event", event);
        HttpUtil.httpPost(AgentState.reportUrl, data.toString());
    }
}
