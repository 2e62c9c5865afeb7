/*
 * Binds a list of Quote objects to stock rows in a list view. Each row shows the name, the price
 * and either the percent change or the absolute change, on a red or green background chosen by
 * isRising(). New rows are inflated from stock_item and their views are cached in a
 * StockViewHolder stored as the row's tag, so recycled rows skip the findViewById lookups. One
 * adapter-wide flag picks the change display mode, and tapping the change label of any row flips
 * it for every row.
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

/**
 * Each list element must be a Quote, since getView casts it directly.
 */
public class StockAdapter extends BaseAdapter{

	private Context context;
	/**
	 * A null list is treated as empty by getCount, so the list asks for no rows.
	 */
	private List lists;
    /**
     * Shared by all rows: true shows getChangePercentText(), false shows getChangeText().
     */
    boolean showPriceChangePercent = true;
	
	public StockAdapter(Context context,List list) {
		this.context =context;
		this.lists = list;
	}
	
	@Override
	public int getCount() {
	       return lists ==null ? 0 :lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id changes when items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StockViewHolder holder;
            if (convertView == null) {
            	// A holder is built only for a freshly inflated row; recycled rows get theirs back
            	// from the tag.
            	holder = new StockViewHolder(this); 
                convertView = LayoutInflater.from(context).inflate(R.layout.stock_item, parent, false);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_stock_item_name);
                holder.codeView = (TextView) convertView.findViewById(R.id.tv_stock_item_code);
                holder.priceView = (TextView) convertView.findViewById(R.id.tv_stock_item_price);
                holder.changeView = (TextView) convertView.findViewById(R.id.tv_stock_item_pricechange);
                convertView.setTag(holder);
            } else {
                holder = (StockViewHolder) convertView.getTag();
            }
            Quote stock = (Quote) getItem(position);
            holder.nameView.setText(stock.getName());
            // The code view is hidden on every bind, whatever the quote holds.
            holder.codeView.setVisibility(View.GONE);
            holder.priceView.setText(stock.getPriceText());
            holder.changeView.setText(showPriceChangePercent?stock.getChangePercentText():stock.getChangeText());
            // If isRising() is true the red background is used, otherwise the green one.
            holder.changeView.setBackgroundResource(stock.isRising() ? R.drawable.stock_item_pricechange_bg_red : R.drawable.stock_item_pricechange_bg_green);
            // 点击涨跌栏在涨跌幅与涨跌额之间切换
            holder.changeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flipping the shared flag and calling notifyDataSetChanged makes the list
                    // rebind its visible rows, so all of them switch mode at once, not only the
                    // tapped one.
                    showPriceChangePercent = !showPriceChangePercent;
                    notifyDataSetChanged();
                }
            });
            return convertView;
	}
}
