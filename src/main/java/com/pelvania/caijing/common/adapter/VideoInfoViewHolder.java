package com.pelvania.caijing.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class VideoInfoViewHolder {

    /**
     * The owning adapter; tabone_content holds the text_item_author view.
     */
    final VideoInfoAdapter adapter;

    public VideoInfoViewHolder(VideoInfoAdapter adapter) {
        this.adapter = adapter;

    }

    TextView text_title;
    TextView tabone_content;
    ImageView img_image;
}
