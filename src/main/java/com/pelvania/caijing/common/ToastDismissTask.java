/*
 * Background timer for ToastDialog. It sleeps for delay milliseconds on its own thread, then posts
 * ToastDismissRunnable to the owning Activity's UI thread.
 */
package com.pelvania.caijing.common;

import android.app.Activity;

import com.pelvania.caijing.util.Logger;

class ToastDismissTask implements Runnable {

    final ToastDialog toast;
    final int delay;

    ToastDismissTask(ToastDialog toast, int delay) {
        this.toast = toast;
        this.delay = delay;
    }

    @Override
    public void run() {
        // An interruption during the sleep is logged and skips the dismiss.
        try {
            Thread.sleep(delay);
            ((Activity) toast.context).runOnUiThread(new ToastDismissRunnable(this));
        } catch (Exception e) {
            Logger.error(e);
        }

    }
}
