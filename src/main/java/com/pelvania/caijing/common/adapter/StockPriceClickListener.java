/*
 * On click, inverts the adapter's percent/absolute change flag and notifies the adapter, so the
 * visible rows redraw in the new mode.
 */
package com.pelvania.caijing.common.adapter;

import android.view.View;

class StockPriceClickListener implements View.OnClickListener {

    final StockListAdapter adapter;

    StockPriceClickListener(StockListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.showChangeRate ^= true;
        this.adapter.notifyDataSetChanged();
    }
}
