/*
 * Keeps the analytics agent's shared state in static fields that SessionManager, PageTracker,
 * EventReporter and CrashHandler read and write directly: the report address, the one worker
 * thread, feature flags, the current page and session, the user and per-screen content. The fields
 * are plain statics; only contentInfos is built for concurrent access.
 */
package com.pelvania.analysis.sdk;

import android.content.Context;

import com.pelvania.caijing.util.AppConstants;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The agent's state. All recording and sending runs on the one executor thread, in order.
 */
final class AgentState {

    /** Where page records and events are posted. */
    static final String reportUrl = AppConstants.ANALYTICS_URL;

    /**
     * One worker thread, so submitted tasks run one at a time in the order they were submitted.
     */
    static final ExecutorService executor = Executors.newSingleThreadExecutor();

    static boolean sessionTracking = true;
    static boolean started = false;
    static boolean catchExceptions = true;
    static boolean debugMode = false;
    static boolean wifiOnly = false;

    /**
     * Set by SessionManager.init to the application context.
     */
    static Context appContext;
    /**
     * Simple class name of the screen now shown, set by PageTracker.start and reset to null by
     * end; EventReporter stamps it on every event.
     */
    static String currentPage;
    /**
     * The session's start time in milliseconds as a decimal string, set by
     * SessionManager.prepareSession only while it is null.
     */
    static String currentSession;
    static CCTVUser userInfo;

    /** Content shown by a screen, by the screen's toString. */
    static final Map<String, CCTVContent> contentInfos = new ConcurrentHashMap<String, CCTVContent>();

    private AgentState() {
    }
}
