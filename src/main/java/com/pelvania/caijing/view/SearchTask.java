/*
 * Fetches search results and hands them to the UI thread. When searchType contains the default
 * search URL it sends a GET to that URL; otherwise it posts requestParams as text to SEARCH_URL.
 * It then stores the reply in searchView.response and queues SearchUiUpdateTask with
 * runOnUiThread.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.util.AppConstants;

class SearchTask implements Runnable {
    final SearchView searchView;

    SearchTask(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void run() {
        if (searchView.searchType.contains(AppConstants.SEARCH_DEFAULT_URL)) {
            searchView.response = HttpUtil.get(AppConstants.SEARCH_DEFAULT_URL, searchView.context);
        } else {
            searchView.response = HttpUtil.post2(AppConstants.SEARCH_URL, searchView.requestParams.toString(), searchView.context);
        }
        // response is written before this call, so showResults sees the new value.
        searchView.runOnUiThread(new SearchUiUpdateTask(this));
    }
}
