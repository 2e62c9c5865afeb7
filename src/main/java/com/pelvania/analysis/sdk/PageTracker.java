/*
 * Times screen visits. start stores the screen's class name and the time, end turns them into a
 * record in records and clears the page, and flush posts all pending records as one "pages" array
 * and starts an empty list. A second start before end overwrites the first page, which then gets
 * no record.
 */
package com.pelvania.analysis.sdk;

import android.content.Context;

import com.pelvania.caijing.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Records how long each screen was shown and posts the records of a session when it is flushed.
 * Runs on AgentState's executor only.
 */
final class PageTracker {

    static long pageStart = 0;
    static JSONArray records = new JSONArray();

    static void start(Context context) {
        // The context's simple class name, e.g. a.b.MainActivity gives "MainActivity".
        AgentState.currentPage = context.getClass().getSimpleName();
        pageStart = System.currentTimeMillis();
    }

    static void end(Context context) {
        // Without a start there is nothing to time, so a stray or repeated end does nothing.
        if (AgentState.currentPage == null) {
            return;
        }
        try {
            JSONObject record = new JSONObject();
            record.put("session", AgentState.currentSession);
            record.put("page", AgentState.currentPage);
            record.put("start", pageStart);
            // Example: start at 1000 and end at 4500 gives duration 3500 ms.
            record.put("duration", System.currentTimeMillis() - pageStart);
            records.put(record);
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Cleared even when building the record failed, so the next end cannot reuse this page.
        AgentState.currentPage = null;
    }

    static void flush(Context context) {
        if (records.length() == 0) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("pages", records);
            HttpUtil.httpPost(AgentState.reportUrl, body.toString());
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Replaced even when the post threw, so records from a failed post are dropped rather than
        // kept for the next flush.
        records = new JSONArray();
    }
}
