/*
 * HorizontalScrollView for the column tab bar that adds no behaviour of its own. setParam stores
 * the activity, screen width, tab container and the two side layouts; until it is called, those
 * fields stay null or zero.
 */
package com.pelvania.caijing.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The scrolling bar of column tabs above the news pages.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	Activity activity;
	int screenWidth;
	LinearLayout content;
	RelativeLayout moreColumns;
	RelativeLayout column;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Stores all five values as given, with no null or range checks; a later call replaces them.
	 */
	public void setParam(Activity activity, int screenWidth, LinearLayout content, RelativeLayout moreColumns,
			RelativeLayout column) {
		this.activity = activity;
		this.screenWidth = screenWidth;
		this.content = content;
		this.moreColumns = moreColumns;
		this.column = column;
	}
}
