/*
 * Makes a back button on the article detail screen act like the system back key.
 */
package com.pelvania.caijing.view;

import android.view.View;

class NewDetailBackListener implements View.OnClickListener {
    final NewDetailView detailView;

    NewDetailBackListener(NewDetailView view) {
        detailView = view;
    }

    @Override
    public void onClick(View v) {
        detailView.onBackPressed();
    }
}
