/*
 * Adds or removes the tapped row's stock in the local database, using the icon's selected state to
 * decide and flipping that state at once. The row index comes from the icon's tag. A missing tag,
 * for example, parses as "null" and throws; it is printed and ignored, like any other failure.
 */
package com.pelvania.caijing.common.adapter;

import android.view.View;

import com.pelvania.caijing.channel.Quote;
import com.pelvania.caijing.channel.StockQuote3;

class StockSearchClickListener implements View.OnClickListener {

    final StockSearchAdapter adapter;

    StockSearchClickListener(StockSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        try {
            this.adapter.selectedPosition = Integer.parseInt("" + view.getTag());
            String symbol = ((Quote)this.adapter.items.get(this.adapter.selectedPosition)).getSymbol();
            String name = ((Quote)this.adapter.items.get(this.adapter.selectedPosition)).getName();
            // Selected means the stock is already stored, so a tap deletes it; otherwise it is
            // inserted.
            if(view.isSelected()) {
                view.setSelected(false);
                StockQuote3.deleteFromDb(symbol, this.adapter.context);
            } else {
                view.setSelected(true);
                StockQuote3.insertIfAbsent(this.adapter.context, "", symbol, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
