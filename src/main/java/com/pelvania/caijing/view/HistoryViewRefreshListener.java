/*
 * Reloads the history view's data each time the callback it is registered with reports that it has
 * finished.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.FinishCallback;

class HistoryViewRefreshListener implements FinishCallback {
    final HistoryView historyView;

    HistoryViewRefreshListener(HistoryView view) {
        historyView = view;
    }

    @Override
    public void onFinish() {
        historyView.reloadData();
    }
}
