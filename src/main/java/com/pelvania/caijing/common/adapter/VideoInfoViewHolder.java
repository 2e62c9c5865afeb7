package com.pelvania.caijing.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class VideoInfoViewHolder {

    /**
     * The owning adapter; the fields below cache the views of one row.
     */
    final VideoInfoAdapter adapter;

    public VideoInfoViewHolder(VideoInfoAdapter adapter) {
        this.adapter = adapter;

    }

    TextView text_title;
    TextView text_item_author;
    ImageView img_image;
}
