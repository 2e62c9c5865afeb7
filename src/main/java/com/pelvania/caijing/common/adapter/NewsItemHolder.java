/*
 * Caches the sub-views of one NewsAdapter2 row so a recycled row is rebound without searching its
 * view tree again.
 */
package com.pelvania.caijing.common.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final public class NewsItemHolder {

	public NewsItemHolder(NewsAdapter2 newsadapter2) {
		owner = newsadapter2;
	}

	/**
	 * The digit in each name matches the show value of its layout; for example title3, author3 and
	 * isLive3 sit in layout3.
	 */
	LinearLayout layout0 = null;

	LinearLayout layout1 = null;

	LinearLayout layout2 = null;

	LinearLayout layout3 = null;

	LinearLayout layout4 = null;

	LinearLayout layout5 = null;

	TextView title0 = null;

	TextView title1 = null;

	TextView title2 = null;

	TextView title3 = null;

	TextView title4 = null;

	TextView title5 = null;

	TextView author0 = null;

	TextView author1 = null;

	TextView author2 = null;

	TextView author3 = null;

	TextView author4 = null;

	TextView author5 = null;

	TextView isLive0 = null;

	TextView isLive1 = null;

	TextView isLive2 = null;

	TextView isLive3 = null;

	TextView isLive4 = null;

	TextView isLive5 = null;

	/**
	 * image10 to image12 are the three pictures of layout1, filled in order from the
	 * comma-separated thumbnails.
	 */
	ImageView image10 = null;

	ImageView image11 = null;

	ImageView image12 = null;

	ImageView image2 = null;

	ImageView image3 = null;

	ImageView image4 = null;

	ImageView image5 = null;

	/**
	 * Its parent is the check area that getView shows, hides and selects.
	 */
	ImageView radioImage = null;

	final NewsAdapter2 owner;
}
