package com.pelvania.caijing.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EnterKeyListener implements View.OnKeyListener {
    final ViewVideoWeb outer;

    EnterKeyListener(ViewVideoWeb outer) {
        this.outer = outer;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Other keys return false so the view handles them normally.
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
        // Keyboard is hidden first; returning true consumes the key. Only the down event sends.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            outer.sendcomment(null);
        }
        return true;
    }
}
