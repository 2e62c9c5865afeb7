/*
 * Caches the title, time and image views of one row, with a reference to its owning
 * VideoDetailAdapter.
 */
package com.pelvania.caijing.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class VideoDetailViewHolder {

    final VideoDetailAdapter adapter;

    public VideoDetailViewHolder(VideoDetailAdapter adapter) {

        this.adapter = adapter;
    }

    TextView text_title;
    TextView text_time;
    ImageView img_image;
}
