/*
 * Builds ListView rows from a list of NewsItem records. Each getView call inflates a new row,
 * writes the item's source and time into the two text views, shows or hides a marker based on the
 * author field, and has Glide load the image using the item's title. The shared AppHelper
 * blackStatus chooses colour or grayscale loading. Any exception during binding is printed, and
 * the row is still returned.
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
import com.pelvania.caijing.common.GrayTransform;
import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.channel.NewsItem;

import java.util.List;

public class VideoItemAdapter extends BaseAdapter {
    Context context;
    /**
     * The list is held by reference, so later changes the caller makes to it show through this
     * adapter.
     */
    List<NewsItem> items;

    public VideoItemAdapter(Context context, List<NewsItem> items) {
        super();
        this.context = context;
        this.items = items;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            // The convertView argument is replaced on every call, so each row is built from
            // scratch.
            convertView = View.inflate(context, R.layout.view_video_item_2, null);
            TextView title = convertView.findViewById(R.id.text_title);
            TextView author = convertView.findViewById(R.id.text_item_author);
            ImageView image = convertView.findViewById(R.id.img_image);
            RelativeLayout relativeLayout = convertView.findViewById(R.id.video_item_rl);
            NewsItem item = items.get(position);
            title.setText(item.getSource() + " ");
            author.setText(item.getTime() + " ");
            //这里要根据状态判断可见情况--已读还是未读
            ImageView dragIcon = convertView.findViewById(R.id.img_drag);
            // Only the value "unclicked" hides the marker; any other value shows it. A null author
            // throws here. The row then keeps its title and author but gets no image request.
            if (item.getAuthor().equals("unclicked")) {
                dragIcon.setVisibility(View.INVISIBLE);
            } else {
                dragIcon.setVisibility(View.VISIBLE);
            }

            // A value of 0 loads the image in colour; any other value applies GrayTransform, and
            // both branches use the same placeholder.
            if (AppHelper.getInstance().blackStatus == 0) {
                Glide.with(context.getApplicationContext())
                        .load(item.getTitle())
                        .placeholder(R.drawable.icon_img_load_length)
                        .into(image);
            } else {
                Glide.with(context.getApplicationContext()).load(item.getTitle()).bitmapTransform(new GrayTransform(context))
                        .placeholder(R.drawable.icon_img_load_length).into(image);
            }
        } catch (Exception e) {
            // If inflation itself throws, the original convertView argument, which may be null, is
            // returned unchanged.
            e.printStackTrace();
        }
        return convertView;
    }
}
