/*
 * Supplies rows to a RecyclerView. onCreateViewHolder inflates the row layout and stores its three
 * TextViews in the ViewHolder, so binding needs no lookups. onBindViewHolder fills them from the
 * list entry at that position: second goes to the name, third to the value, first to the "up"
 * text. When a click listener has been set, each bound row reports its view and position to it.
 * The list is held by reference, not copied, so changes to the caller's list appear after a notify
 * call.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.StringHolder;

import java.util.List;

/**
 * Binds each entry of the list, cast to StringHolder, into one view_tabone_scroll_item row. Entries
 * must be StringHolder instances, or binding throws ClassCastException.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>
{
    private LayoutInflater mInflater;
    private List mDatas;

    public GalleryAdapter(Context context, List datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    @Override
    public int getItemCount() {
        // mDatas must not be null, or this throws.
        return mDatas.size();
    }

    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.text_stock_name.setText(((StringHolder) mDatas.get(position)).getSecond());
        holder.text_stock_value.setText(((StringHolder) mDatas.get(position)).getThird());
        holder.text_stock_up.setText(((StringHolder) mDatas.get(position)).getFirst());

        // The listener is attached only at bind time, so one set later reaches only rows bound
        // after that.
        if (mOnItemClickLitener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // Reports the position captured at bind time, which stays stale if rows move
                    // without being rebound.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = mInflater.inflate(R.layout.view_tabone_scroll_item,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.text_stock_up = (TextView) view.findViewById(R.id.text_stock_up);
        viewHolder.text_stock_value = (TextView) view.findViewById(R.id.text_stock_value);
        viewHolder.text_stock_name = (TextView) view.findViewById(R.id.text_stock_name);

        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewHolder(View itemView)
        {
            super(itemView);
        }

        ImageView mImg;
        TextView text_stock_name;
        TextView text_stock_value;
        TextView text_stock_up;
    }

    /**
     * Null until setOnItemClickLitener is called; rows bound while it is null get no click
     * handler.
     */
    OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }
}
