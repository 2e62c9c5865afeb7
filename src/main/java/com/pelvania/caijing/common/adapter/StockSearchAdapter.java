/*
 * Lists search results as "name    ( symbol )" rows. Each row's icon is selected when the symbol
 * is already stored in the local database. Each icon carries its row position as a tag and gets a
 * StockSearchClickListener, which reads that position back to add or remove the stock. That
 * listener uses this adapter's context, items and selectedPosition.
 */
package com.pelvania.caijing.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.Quote;
import com.pelvania.caijing.channel.StockQuote3;

import java.util.List;

public class StockSearchAdapter extends BaseAdapter {

    Context context;
    List items;

    /**
     * Set by StockSearchClickListener to the position of the last tapped icon; -1 until a tap
     * happens.
     */
    int selectedPosition = -1;

    public StockSearchAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder = null;
        if(convertView == null) {
            holder = new SearchViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.stock_search_item, parent, false);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_stock_item_name);
            holder.icon = (ImageView)convertView.findViewById(R.id.img_stock_item_img);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder)convertView.getTag();
        }

        Quote quote = (Quote)this.items.get(position);
        holder.nameView.setText(quote.getName() + "    ( " + quote.getSymbol() + " )");
        holder.icon.setOnClickListener(new StockSearchClickListener(this));
        // The position is kept on the icon itself because a recycled row's icon moves between
        // indexes; the listener parses this tag to find its quote.
        holder.icon.setTag(position);
        // Selected state is recomputed from the database on every bind, so a recycled icon does
        // not keep the previous row's state.
        if(StockQuote3.existsInDb(((Quote)this.items.get(position)).getSymbol(), this.context)) {
            holder.icon.setSelected(true);
        } else {
            holder.icon.setSelected(false);
        }

        return convertView;
    }
}
