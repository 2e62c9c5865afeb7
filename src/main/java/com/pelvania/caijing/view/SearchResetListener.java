package com.pelvania.caijing.view;

import com.pelvania.caijing.common.TickCallback;
import com.pelvania.caijing.util.AppConstants;

class SearchResetListener implements TickCallback {
    final SearchView searchView;

    SearchResetListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onTick() {
        searchView.searchType = AppConstants.SEARCH_URL;
        searchView.page++;
        searchView.loadResults();
    }
}
