/*
 * Turns a tap on a hot word into a search. progress is used as an index into hotWordsGroup's
 * texts, and the word is stored in response, put in the input box and searched.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.ProgressListener;

class SearchSuggestionSelectListener implements ProgressListener {
    final SearchView searchView;

    SearchSuggestionSelectListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onProgress(int progress) {
        searchView.response = searchView.hotWordsGroup.getTexts()[progress];
        searchView.searchInput.setText(searchView.response);
        searchView.search(searchView.response);
    }
}
