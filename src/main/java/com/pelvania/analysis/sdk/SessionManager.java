/*
 * Keeps the session id in AgentState and its start time here. prepareSession makes an id only when
 * none exists, and needsNewSession compares the session's age against SESSION_TIMEOUT. endSession
 * zeroes sessionStart but leaves currentSession set, so prepareSession makes no new id while that
 * id stays set.
 */
package com.pelvania.analysis.sdk;

import android.content.Context;

/**
 * A session starts at the first resume and ends when it has lasted SESSION_TIMEOUT or the process
 * is killed.
 */
final class SessionManager {

    /**
     * 30 × 60 × 1000 = 1,800,000 ms.
     */
    static final long SESSION_TIMEOUT = 30 * 60 * 1000L;

    static long sessionStart = 0;

    static void init(Context context) {
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // held by this field.
        AgentState.appContext = context.getApplicationContext();
    }

    static void prepareSession() {
        if (AgentState.currentSession == null) {
            sessionStart = System.currentTimeMillis();
            AgentState.currentSession = "" + sessionStart;
        }
    }

    static boolean needsNewSession(Context context) {
        // False before any session. After endSession, sessionStart is 0, so the elapsed time is
        // the whole clock value, far above 1,800,000, and this returns true while an id is still
        // set.
        return AgentState.currentSession != null && System.currentTimeMillis() - sessionStart > SESSION_TIMEOUT;
    }

    static void endSession() {
        sessionStart = 0;
    }
}
