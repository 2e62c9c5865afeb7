/*
 * Posted to the UI thread by ToastDismissTask; it dismisses that task's ToastDialog.
 */
package com.pelvania.caijing.common;

class ToastDismissRunnable implements Runnable {

    final ToastDismissTask task;

    ToastDismissRunnable(ToastDismissTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.toast.dismiss();
    }
}
