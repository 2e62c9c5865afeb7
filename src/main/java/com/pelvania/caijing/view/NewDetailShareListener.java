/*
 * Share button handler that first hides the keyboard for the tapped view, then calls share with no
 * view.
 */
package com.pelvania.caijing.view;

import android.view.View;

class NewDetailShareListener implements View.OnClickListener {
    final NewDetailView detailView;

    NewDetailShareListener(NewDetailView view) {
        detailView = view;
    }

    @Override
    public void onClick(View clicked) {
        detailView.hideInput(clicked);
        detailView.share(null);
    }
}
