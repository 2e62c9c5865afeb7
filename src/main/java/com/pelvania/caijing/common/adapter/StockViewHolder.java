/*
 * Caches a stock row's name, code, price and change views on the row tag so recycled rows skip
 * lookups.
 */
package com.pelvania.caijing.common.adapter;

import android.widget.BaseAdapter;
import android.widget.TextView;

class StockViewHolder {
    TextView nameView;
    TextView codeView;
    TextView priceView;
    TextView changeView;

    final BaseAdapter adapter;

    StockViewHolder(BaseAdapter adapter) {
        this.adapter = adapter;
    }
}
