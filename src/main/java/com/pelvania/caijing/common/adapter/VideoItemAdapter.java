package com.pelvania.caijing.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.pelvania.caijing.R;
import com.pelvania.caijing.common.GrayscaleTransformation;
import com.pelvania.caijing.data.HomeManager;
import com.pelvania.caijing.data.StockExtra;
import com.pelvania.caijing.https.ImageLoader;

import java.util.List;

/**
 * Unlike VideoDetailAdapter, this inflates a new row on every call and ignores convertView.
 * blackFlag is read on every bind, so grayscale follows the current flag.
 */
public class VideoItemAdapter extends BaseAdapter {
    Context context;
    List<StockExtra> items;

    public VideoItemAdapter(Context context, List<StockExtra> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            convertView = View.inflate(context, R.layout.view_video_item_2, null);
            TextView title = convertView.findViewById(R.id.text_title);
            TextView author = convertView.findViewById(R.id.text_item_author);
            ImageView image = convertView.findViewById(R.id.img_image);
            RelativeLayout relativeLayout = convertView.findViewById(R.id.video_item_rl);
            StockExtra item = items.get(position);
            title.setText(item.getValue2() + " ");
            author.setText(item.getValue3() + " ");
            //这里要根据状态判断可见情况--已读还是未读
            ImageView dragpotion = convertView.findViewById(R.id.img_drag);
            // Only the value "unclicked" hides the marker; any other value shows it. A null value9
            // throws here. The row then keeps its title and author but gets no image request.
            if (item.getValue9().equals("unclicked")) {
                dragpotion.setVisibility(View.INVISIBLE);
            } else {
                dragpotion.setVisibility(View.VISIBLE);
            }

            if (HomeManager.getInstance().blackFlag == 0) {
                ImageLoader.with(context.getApplicationContext())
                        .load(item.getValue1())
                        .placeholder(R.drawable.icon_img_load_length)
                        .into(image);
            } else {
                // The grayscale path adds the same placeholder to the transform options, so both
                // branches show the same loading image.
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new GrayscaleTransformation(context))
                        .placeholder(R.drawable.icon_img_load_length);
                ImageLoader.with(context.getApplicationContext()).load(item.getValue1()).apply(requestOptions).into(image);
            }
        } catch (Exception e) {
            // Errors are only printed, and the newly inflated row is returned anyway.
            e.printStackTrace();
        }
        return convertView;
    }
}
