/*
 * Adapts a list of StringHolder values to RecyclerView rows. Each row is inflated from one layout,
 * its three TextViews are cached in an ItemViewHolder when it is created, and they are filled with
 * the first, second and third strings on every bind. A click listener is attached only if a
 * callback was set before binding.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.StringHolder;

import java.util.List;

/**
 * 股票列表Adapter
 */
public class StockAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    /**
     * Kept by reference; every element must be a StringHolder, or the casts in bindItem fail.
     */
    private List items;
    OnItemClickCallback listener;

    public StockAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup root, int viewType) {
        return inflateViewHolder(root, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    public void setListener (OnItemClickCallback listener) {
        this.listener = listener;
    }

    public void bindItem(ItemViewHolder holder, int position) {
        holder.thirdText.setText(((StringHolder)items.get(position)).getThird());
        holder.secondText.setText(((StringHolder)items.get(position)).getSecond());
        holder.firstText.setText(((StringHolder)items.get(position)).getFirst());
            // The callback is checked at bind time, so setting it later affects only rows bound
            // afterwards.
            if (listener != null)
                holder.itemView.setOnClickListener(new ItemClickListener (this,holder,position));
    }

    public ItemViewHolder inflateViewHolder(ViewGroup root, int viewType) {
        ItemViewHolder viewHolder = null;
        // viewType is ignored and every row uses one layout; attachToRoot is false because
        // RecyclerView adds the row itself.
        View itemView = inflater.inflate(R.layout.view_tabone_scroll_item, root, false);
        viewHolder = new ItemViewHolder (itemView);
        viewHolder.firstText = ((TextView)itemView.findViewById(R.id.text_stock_up));
        viewHolder.secondText = ((TextView)itemView.findViewById(R.id.text_stock_value));
        viewHolder.thirdText = ((TextView)itemView.findViewById(R.id.text_stock_name));
        return viewHolder;
    }
}
