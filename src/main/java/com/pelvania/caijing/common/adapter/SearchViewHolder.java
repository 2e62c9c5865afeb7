/*
 * Caches a search row's name and icon views on the row tag for reuse.
 */
package com.pelvania.caijing.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SearchViewHolder {

    TextView nameView;
    ImageView icon;
    final StockSearchAdapter adapter;

    SearchViewHolder(StockSearchAdapter adapter) {
        this.adapter = adapter;
    }
}
