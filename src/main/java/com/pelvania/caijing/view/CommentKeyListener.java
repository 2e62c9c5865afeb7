package com.pelvania.caijing.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CommentKeyListener implements View.OnKeyListener {
    final NewDetailView detailView;

    CommentKeyListener(NewDetailView view) {
		 detailView = view;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// 回车键直接发送评论，不换行
		switch (keyCode) {
		// Consuming Enter keeps the newline out of the input.
		case KeyEvent.KEYCODE_ENTER: {
			InputMethodManager inputMethodManager = (InputMethodManager) v
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			// The keyboard is closed before the comment is sent.
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(
						v.getApplicationWindowToken(), 0);
			}
			// Only the down event sends; the up event is consumed as well.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				detailView.sendcomment(null);
			}
			return true;
		}
		}
		return false;
	}
}
