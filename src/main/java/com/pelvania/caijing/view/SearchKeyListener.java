/*
 * Runs a search from the input box when Enter is released. It hides the soft keyboard, trims the
 * text and calls SearchView.search if any text is left.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchKeyListener implements View.OnKeyListener {
    final SearchView searchView;

    SearchKeyListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean flag = false;
        // Only key-up counts, so a single press searches once instead of on both down and up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive())
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            String word = ("" + searchView.searchInput.getText()).trim();
            if (!word.equals(""))
                searchView.search(word);
            // Enter key-up is consumed even when the text is empty. Every other key returns false,
            // so the input box handles it normally.
            flag = true;
        }
        return flag;
    }
}
