/*
 * Opens the search screen when clicked. NewsView's context is cast to Activity to start it, so it
 * must be an Activity.
 */
package com.pelvania.caijing.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelvania.caijing.view.SearchView;

class SearchOpenListener implements View.OnClickListener {
    final NewsView newsView;

    SearchOpenListener(NewsView newsView) {
        this.newsView = newsView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(newsView.context, SearchView.class);
        Activity activity = ((Activity) newsView.context);
        activity.startActivity(intent);
    }
}
