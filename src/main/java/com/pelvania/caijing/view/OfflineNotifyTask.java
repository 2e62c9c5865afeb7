/*
 * Tells the offline list adapter that its items changed; it must run on the UI thread, which
 * LoadOfflineTask arranges.
 */
package com.pelvania.caijing.view;

class OfflineNotifyTask implements Runnable {
    final LoadOfflineTask task;

    OfflineNotifyTask(LoadOfflineTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.view.adapter.notifyDataSetChanged();
    }
}
