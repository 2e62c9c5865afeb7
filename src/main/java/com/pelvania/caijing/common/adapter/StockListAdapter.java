/*
 * Shows a list of Quote objects as rows with name, price and a change figure, reusing inflated
 * rows through a StockViewHolder kept in each row's tag. The change cell is colored by direction.
 * Tapping it flips the shared showChangeRate flag through StockPriceClickListener, which makes the
 * list rebind, so all rows switch between percent and absolute change together.
 */
package com.pelvania.caijing.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.Quote;

import java.util.List;

public class StockListAdapter extends BaseAdapter{

    private List items;
    private Context context;
    /**
     * Read on every bind: true shows percent change and false shows absolute change, for all rows
     * at once.
     */
    boolean showChangeRate = true;

    public StockListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StockViewHolder viewHolder = null;
        // Only a fresh row is inflated and has its views looked up; a recycled row already carries
        // its holder in its tag.
        if(convertView == null) {
            viewHolder = new StockViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.stock_item, parent, false);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_stock_item_name);
            viewHolder.codeView = (TextView)convertView.findViewById(R.id.tv_stock_item_code);
            viewHolder.priceView = (TextView)convertView.findViewById(R.id.tv_stock_item_price);
            viewHolder.changeView = (TextView)convertView.findViewById(R.id.tv_stock_item_pricechange);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StockViewHolder)convertView.getTag();
        }

        Quote quote = (Quote)this.getItem(position);
        viewHolder.nameView.setText(quote.getName());
        // The code column is gone and takes no space at all.
        viewHolder.codeView.setVisibility(View.GONE);
        viewHolder.priceView.setText(quote.getPriceText());
        viewHolder.changeView.setText(this.showChangeRate?quote.getChangePercentText():quote.getChangeText());
        // Rising quotes get the red background; any quote whose isRising is false gets green.
        if(quote.isRising()) {
            viewHolder.changeView.setBackgroundResource(R.drawable.stock_item_pricechange_bg_red);
        } else {
            viewHolder.changeView.setBackgroundResource(R.drawable.stock_item_pricechange_bg_green);
        }

        // A new listener is set on each bind; since it only toggles the adapter-wide flag, the row
        // it lands on does not matter.
        viewHolder.changeView.setOnClickListener(new StockPriceClickListener(this));
        return convertView;
    }
}
