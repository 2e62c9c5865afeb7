package com.pelvania.caijing.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class VideoDetailHolder {
    TextView titleView;
    TextView timeView;
    ImageView imageView;
    final VideoDetailAdapter adapter;

    public VideoDetailHolder(VideoDetailAdapter adapter){
        this.adapter = adapter;
    }
}
