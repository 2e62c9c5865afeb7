/*
 * Binds NewsItem objects to video list rows with a title, a time text, an image and a drag marker.
 * Each call inflates a new row and ignores any recycled one, so no holder is kept. The image loads
 * with Glide from the item's title field and is grayed whenever AppHelper's blackStatus is
 * non-zero at bind time. Any failure is printed and the row is returned as is.
 */
package com.pelvania.caijing.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.channel.NewsItem;
import com.pelvania.caijing.common.GrayTransform;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {

    Context context;
    List items;

    public VideoListAdapter(Context context, List items) {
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
        try {
            // Inflating on every call means a row never shows leftover data from another position,
            // at the cost of one inflation per bind.
            convertView = View.inflate(context, R.layout.view_video_item_2, null);
            // 获得子项的布局

            TextView titleView = (TextView)convertView.findViewById(R.id.text_title);
            TextView text_item_author = (TextView)convertView.findViewById(R.id.text_item_author);
            ImageView imageView = (ImageView)convertView.findViewById(R.id.img_image);
            RelativeLayout video_item_rl = (RelativeLayout)convertView.findViewById(R.id.video_item_rl);
            ImageView img_drag = (ImageView)convertView.findViewById(R.id.img_drag);
            NewsItem item = (NewsItem)items.get(position);
            titleView.setText(item.getSource() + " ");
            // The item's time, not its author, is shown in the view named for the author.
            text_item_author.setText(item.getTime() + " ");
            // An author field of "unclicked" hides the drag icon but keeps its space; any other
            // value shows it. A null author throws here and lands in the catch, leaving the image
            // unloaded.
            if(item.getAuthor().equals("unclicked")){
                img_drag.setVisibility(View.INVISIBLE);
            }else {
                img_drag.setVisibility(View.VISIBLE);
            }
            // Read on each bind, unlike VideoDetailAdapter, which reads it once; zero loads in
            // color and every other value adds GrayTransform.
            if(AppHelper.getInstance().blackStatus==0){
                Glide.with(context.getApplicationContext()).load(item.getTitle()).placeholder(R.drawable.icon_img_load_length).into(imageView);
            }else {
                Glide.with(context.getApplicationContext()).load(item.getTitle()).bitmapTransform(new GrayTransform(context)).placeholder(R.drawable.icon_img_load_length).into(imageView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }
}
