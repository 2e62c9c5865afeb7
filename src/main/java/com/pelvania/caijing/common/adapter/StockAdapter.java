package com.pelvania.caijing.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.a.n;

import java.util.List;

/**
 * Each list element must be an n, since getView casts it directly.
 */
public class StockAdapter extends BaseAdapter{

	private Context context;
	private List lists;
    /**
     * This flag belongs to the adapter, so one tap switches every row at once, not just the tapped
     * row.
     */
    boolean showPriceChangePercent = true;
	
	public StockAdapter(Context context,List list) {
		this.context =context;
		this.lists = list;
	}
	
	@Override
	public int getCount() {
	       // A null list is shown as an empty list.
	       return lists ==null ? 0 :lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StockViewHolder holder;
            // A row is inflated only the first time; recycled rows get their holder back from the
            // view tag.
            if (convertView == null) {
            	holder = new StockViewHolder(this); 
                convertView = LayoutInflater.from(context).inflate(R.layout.stock_item, parent, false);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_stock_item_name);
                holder.tv_code = (TextView) convertView.findViewById(R.id.tv_stock_item_code);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_stock_item_price);
                holder.tv_pricechange = (TextView) convertView.findViewById(R.id.tv_stock_item_pricechange);
                convertView.setTag(holder);
            } else {
                holder = (StockViewHolder) convertView.getTag();
            }
            n stock = (n) getItem(position);
            holder.tv_name.setText(stock.a());
            // The code column is looked up but always hidden.
            holder.tv_code.setVisibility(View.GONE);
            holder.tv_price.setText(stock.l());
            holder.tv_pricechange.setText(showPriceChangePercent?stock.n():stock.m());
            // If k() is true the red background is used, otherwise the green one.
            holder.tv_pricechange.setBackgroundResource(stock.k() ? R.drawable.stock_item_pricechange_bg_red : R.drawable.stock_item_pricechange_bg_green);
            // 点击涨跌栏在涨跌幅与涨跌额之间切换
            holder.tv_pricechange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flip the shared flag, then redraw all rows so they show the other value.
                    showPriceChangePercent = !showPriceChangePercent;
                    notifyDataSetChanged();
                }
            });
            return convertView;
	}
}
