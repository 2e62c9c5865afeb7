/*
 * Records app analytics through a static facade over shared AgentState, driven by the host's
 * activity lifecycle calls. onResume installs a crash handler the first time it runs and prepares
 * the session on the calling thread, then queues the page start on AgentState.executor. onPause
 * and onKillProcess queue the page end, the session end, a flush and the clearing of page, session
 * and content state. Error reports and the crash-handler install also go through the executor. The
 * setters only store flags and user data in AgentState.
 */
package com.pelvania.analysis.sdk;

import android.content.Context;

import com.pelvania.caijing.util.Logger;

public final class CCTVAgent {

    protected CCTVAgent() {

    }

    @Deprecated
    public static void endPage(Context context) {
        // Only ends the page when session tracking is on, while startPage starts one
        // unconditionally.
        if (AgentState.sessionTracking) {
            PageTracker.end(context);
        }
    }

    public static void init(Context context) {
        SessionManager.init(context);
    }


    /**
     * Runs on the executor and replaces the process-wide default uncaught-exception handler, so
     * any handler set earlier is no longer the default.
     */
    private static void installCrashHandler(final Context context) {
        AgentState.executor.execute(new Runnable() {

            @Override
            public void run() {
                CrashHandler crashHandler = CrashHandler.getInstance();
                crashHandler.init(context);
                Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            }
        });
    }

    public static void onError(final Context context, final String errorType, final String errorMessage) {
        AgentState.executor.execute(new Runnable() {

            @Override
            public void run() {
                // Errors from building or sending the report are only logged and never reach the
                // caller, who has already returned.
                try {
                    EventReporter.send(context, "app_error", EventReporter.build(context, errorType, errorMessage));
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
        });
    }

    public static void onKillProcess(final Context context) {
        AgentState.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Ends the page, then the session, then flushes, and only after that clears the
                // shared page, session and content state.
                PageTracker.end(context);
                SessionManager.endSession();
                PageTracker.flush(context);

                AgentState.currentPage = null;
                AgentState.currentSession = null;

                AgentState.contentInfos.clear();

            }

        });

    }

    public static void onPause(final Context context) {
        AgentState.executor.execute(new Runnable() {

            @Override
            public void run() {
                PageTracker.end(context);
                // The session and page state is reset only when SessionManager reports that a new
                // session is needed; otherwise just the page is ended and the rest is kept.
                if (SessionManager.needsNewSession(context)) {
                    SessionManager.endSession();

                    AgentState.currentPage = null;
                    AgentState.currentSession = null;

                    AgentState.contentInfos.clear();

                    // Here the flush comes after the state is cleared, the reverse of
                    // onKillProcess.
                    PageTracker.flush(context);
                }
            }
        });

    }

    public static void onResume(final Context context) {
        // The started flag limits the crash-handler install to the first onResume.
        if (!AgentState.started) {
            AgentState.started = true;
            installCrashHandler(context);
        }

        AgentState.appContext = context;
        // Runs on the caller's thread before the page start is queued.
        SessionManager.prepareSession();


        AgentState.executor.execute(new Runnable() {
            @Override
            public void run() {
                PageTracker.start(context);
            }
        });
    }

    public static void setCatchUncaughtExceptions(boolean catchExceptions) {
        AgentState.catchExceptions = catchExceptions;
    }

    public static void setContentInfo(CCTVContent contentInfo, Context context) {
        // The key is the Context's toString, so each Context instance gets its own entry, and a
        // second call with the same instance replaces it.
        String namespace = context.toString();
        AgentState.contentInfos.put(namespace, contentInfo);
    }

    public static void setDebug(boolean debug) {
        AgentState.debugMode = debug;
    }

    public static void setOnlyWifi(boolean onlyWifi) {
        AgentState.wifiOnly = onlyWifi;
    }

    public static void setUserInfo(CCTVUser userInfo) {
        AgentState.userInfo = userInfo;
    }

    @Deprecated
    public static void startPage(Context context) {
        PageTracker.start(context);
    }
}
