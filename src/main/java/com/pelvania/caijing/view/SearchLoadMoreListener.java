/*
 * On each tick, switches SearchView to the search address, moves to the next page and loads
 * results again.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.TickCallback;
import com.pelvania.caijing.util.AppConstants;

class SearchLoadMoreListener implements TickCallback {
    final SearchView searchView;

    SearchLoadMoreListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onTick() {
        // Both fields are set before loadResults, so the request it makes uses
        // AppConstants.SEARCH_URL and the new page.
        searchView.searchType = AppConstants.SEARCH_URL;
        searchView.page++;
        searchView.loadResults();
    }
}
