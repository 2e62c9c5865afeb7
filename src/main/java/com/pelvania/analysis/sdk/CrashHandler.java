/*
 * A lazily created singleton. init must run before a crash arrives: it stores the context and
 * captures whichever default handler is set at that moment as previous, and a second init replaces
 * both. uncaughtException then works on the crashing thread itself, outside the agent's executor.
 */
package com.pelvania.analysis.sdk;

import android.content.Context;

import com.pelvania.caijing.util.Logger;

/**
 * Reports an uncaught exception as an "app_crash" event, then hands it to the handler that was in
 * place before.
 */
final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    Context context;
    Thread.UncaughtExceptionHandler previous;

    static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    void init(Context context) {
        this.context = context;
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // When catchExceptions is false the report is skipped but the exception is still passed
        // on.
        if (AgentState.catchExceptions) {
            try {
                // The post runs synchronously on the crashing thread, so it finishes before the
                // previous handler is called; the class name becomes the event type and a null
                // message becomes the text "null".
                EventReporter.send(context, "app_crash", EventReporter.build(context, ex.getClass().getName(), "" + ex.getMessage()));
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
        // Null if no default handler was set when init ran, or if init never ran; the exception
        // then ends here.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
