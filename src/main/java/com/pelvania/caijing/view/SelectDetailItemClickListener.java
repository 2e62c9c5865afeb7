/*
 * Starts an async search for the symbol of the tapped row's item.
 */
package com.pelvania.caijing.view;

import android.view.View;
import android.widget.AdapterView;

class SelectDetailItemClickListener implements AdapterView.OnItemClickListener {
    final SelectDetail detail;

    SelectDetailItemClickListener(SelectDetail detail){
        this.detail = detail;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Positions above 0 are shifted down by one to index items, so rows 0 and 1 both map to
        // items[0].
        if (pos > 0)
            pos--;
        this.detail.searchAsync(this.detail.items.get(pos).getSymbol());
    }
}
