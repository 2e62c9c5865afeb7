/*
 * Binds NewsItem objects to video detail rows with title, time and image views, reusing rows
 * through a VideoDetailHolder kept in each row's tag. The image is loaded with Glide from the
 * item's title field and grayed when the display mode read at construction is 1. Any failure while
 * binding is printed, and whatever convertView holds is still returned.
 */
package com.pelvania.caijing.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.channel.NewsItem;
import com.pelvania.caijing.common.GrayTransform;

import java.util.List;

public class VideoDetailAdapter extends BaseAdapter {

    Context context;
    List items;
    /**
     * Kept as a field rather than a local, so it always holds the holder of the row bound most
     * recently.
     */
    VideoDetailHolder holder;
    /**
     * Copied once from AppHelper's blackStatus; a later change there reaches this adapter only if
     * it is rebuilt.
     */
    int displayMode = 0;

    public VideoDetailAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        displayMode = AppHelper.getInstance().blackStatus;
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
        try {
            if (convertView != null) {
                holder = (VideoDetailHolder) convertView.getTag();
            } else {
                // Inflated with no parent, so layout parameters on the layout's root are not
                // applied.
                convertView = View.inflate(context, R.layout.view_video_item_detail, null);

                holder = new VideoDetailHolder(this);
                holder.titleView = (TextView) convertView.findViewById(R.id.text_title);
                holder.timeView = (TextView) convertView.findViewById(R.id.text_time);
                holder.imageView = (ImageView) convertView.findViewById(R.id.img_image);
                convertView.setTag(holder);
            }
            NewsItem item = (NewsItem)items.get(position);
            // Source goes into the title view and summary into the time view; the trailing space
            // is part of the shown text.
            holder.titleView.setText(item.getSource() + " ");
            holder.timeView.setText(item.getSummary() + " ");
            if(displayMode==1){
                // The title field serves as the image URL; mode 1 adds GrayTransform, and any
                // other mode loads in color.
                Glide.with(context).load(item.getTitle())
                        .placeholder(R.drawable.icon_img_load)
                        .bitmapTransform(new GrayTransform(context))
                        .into(holder.imageView);
            }else {
                Glide.with(context).load(item.getTitle())
                        .placeholder(R.drawable.icon_img_load)
                        .into(holder.imageView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }
}
