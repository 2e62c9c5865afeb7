package com.pelvania.caijing.view;

/**
 * Runs showResults on the UI thread after SearchTask has stored the response.
 */
class SearchUiUpdateTask implements Runnable {
    final SearchTask searchTask;

    SearchUiUpdateTask(SearchTask searchTask) {
        this.searchTask = searchTask;
    }

    @Override
    public void run() {
        this.searchTask.searchView.showResults();
    }
}
