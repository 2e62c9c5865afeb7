/*
 * Keeps the views of one NewsAdapter row together so the adapter and its callbacks can reach them.
 * BitmapTarget, DownloadCallback, DownloadFinishRunnable and DownloadHandler all reach the same
 * holder, directly or through their owner. That shared reference is how a finished image load or
 * download updates the right row.
 */
package com.pelvania.caijing.common.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelvania.caijing.lib.VideoPlayer;

public final class ViewHolder {

	public FrameLayout contentLayout;
	View view;
	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;
	ImageView imageView4;
	ImageView imageView5;
	ImageView imageView6;
	ImageView imageView7;
	ImageView imageView8;
	ImageView imageView9;
	ImageView imageView10;
	ImageView imageView11;
	/**
	 * Receives the bitmap from BitmapTarget, which also makes it visible.
	 */
	ImageView thumbnailView;
	TextView textView1;
	TextView textView2;
	TextView textView3;
	TextView textView4;
	TextView textView5;
	TextView textView6;
	TextView textView7;
	TextView textView8;
	TextView textView9;
	TextView textView10;
	TextView textView11;
	TextView textView12;
	TextView textView13;
	TextView textView14;
	TextView textView15;
	TextView textView16;
	TextView textView17;
	TextView textView18;
	TextView textView19;
	TextView textView20;
	TextView textView21;
	TextView textView22;
	TextView textView23;
	TextView textView24;
	TextView textView25;
	TextView textView26;
	TextView textView27;
	TextView textView28;
	TextView textView29;
	TextView textView30;
	TextView textView31;
	TextView textView32;
	TextView textView33;
	TextView textView34;
	TextView textView35;
	VideoPlayer videoPlayer;
	TextView textView36;
	TextView textView37;
	TextView textView38;
	TextView textView39;
	TextView textView40;
	TextView textView41;
	TextView textView42;
	TextView textView43;
	TextView textView44;
	/**
	 * Its tag carries the video path. DownloadFinishRunnable and DownloadHandler both read the tag
	 * and pass it to setVideoPath. DownloadFinishRunnable also stores this view in the adapter as
	 * the one currently playing.
	 */
	VideoView videoView;
	TextView textView45;
	RelativeLayout relativeLayout1;
	RelativeLayout relativeLayout2;
	RelativeLayout relativeLayout3;
	LinearLayout linearLayout1;
	LinearLayout linearLayout2;
	LinearLayout linearLayout3;
	LinearLayout linearLayout4;
	LinearLayout linearLayout5;
	LinearLayout linearLayout6;
	LinearLayout linearLayout7;
	LinearLayout linearLayout8;
	LinearLayout linearLayout9;
	LinearLayout linearLayout10;
	/**
	 * Made visible both when a thumbnail arrives and when playback starts.
	 */
	LinearLayout videoContainer;
	LinearLayout linearLayout11;
	LinearLayout linearLayout12;
	LinearLayout linearLayout13;
	LinearLayout linearLayout14;
	LinearLayout linearLayout15;
	LinearLayout linearLayout16;
	LinearLayout linearLayout17;
	ImageView imageView12;
	ImageView imageView13;
	ImageView imageView14;
	ImageView imageView15;
	
	/**
	 * The adapter that built this holder, fixed at construction.
	 */
	final NewsAdapter adapter;
	
    public ViewHolder(NewsAdapter newsadapter){
        adapter = newsadapter;
    }
}
