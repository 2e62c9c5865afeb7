/*
 * Restarts the menu activity: it reads the current Intent, finishes the activity and starts a new
 * one with that same Intent. A failure only prints a trace.
 */
package com.pelvania.caijing.view;

import android.content.Intent;

class RestartActivityTask implements Runnable {
    final DelayedRestartTask task;

    RestartActivityTask(DelayedRestartTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // The Intent is read before finish so the new instance gets the same one.
            Intent i = task.menu.getIntent();
            task.menu.finish();
            task.menu.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
