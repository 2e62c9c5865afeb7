package com.pelvania.caijing.common;

import android.content.Context;
import android.support.a.a.T;
import android.support.a.a.v;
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
public class GalleryAdapter extends v<GalleryAdapter.ViewHolder>
{
    private LayoutInflater mInflater;
    private List mDatas;

    public GalleryAdapter(Context context, List datats) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
    }

    @Override
    public int a() {
        // mDatas must be non-null. It is held by reference, not copied.
        return mDatas.size();
    }

    /**
     * The click listener captures the position passed at bind time. It is attached only if a
     * listener was set before this row was bound.
     */
    public void a(final ViewHolder holder, final int i) {
        holder.text_stock_name.setText(((StringHolder) mDatas.get(i)).getSecond());
        holder.text_stock_value.setText(((StringHolder) mDatas.get(i)).getThird());
        holder.text_stock_up.setText(((StringHolder) mDatas.get(i)).getFirst());

        if (mOnItemClickLitener != null)
        {
            holder.a.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    mOnItemClickLitener.onItemClick(holder.a, i);
                }
            });

        }
    }

    @Override
    public ViewHolder a(ViewGroup arg0, int arg1)
    {
        // Passing false leaves attaching the row to its parent. The parent is still used to build
        // the row's layout params.
        View view = mInflater.inflate(R.layout.view_tabone_scroll_item,
                arg0, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.text_stock_up = (TextView) view.findViewById(R.id.text_stock_up);
        viewHolder.text_stock_value = (TextView) view.findViewById(R.id.text_stock_value);
        viewHolder.text_stock_name = (TextView) view.findViewById(R.id.text_stock_name);

        return viewHolder;
    }

    public static class ViewHolder extends T
    {
        public ViewHolder(View arg0)
        {
            super(arg0);
        }

        ImageView mImg;
        TextView text_stock_name;
        TextView text_stock_value;
        TextView text_stock_up;
    }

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
