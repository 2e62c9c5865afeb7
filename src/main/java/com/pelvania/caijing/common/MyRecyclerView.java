/*
 * RecyclerView that reports its first attached child view and that view's adapter position to one
 * registered listener, after every layout and during scrolling whenever a different view becomes
 * first.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义RecyclerView
 */
public class MyRecyclerView extends RecyclerView {

	private OnItemScrollListener scrollListener;

	/**
	 * Last view reported as first; onScrolled compares by reference so repeated scroll events for
	 * the same first view stay silent.
	 */
	private View firstChild;

	public MyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onScrolled(int dx, int dy) {
		// Any exception from the listener or the position lookup is printed and swallowed.
		try{
		View firstChild = this.getChildAt(0);
		if(scrollListener != null && firstChild != null && firstChild != this.firstChild) {
			this.firstChild = firstChild;
			scrollListener.onItemScrolled(this.firstChild, getChildAdapterPosition(this.firstChild));
		}}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Empty override, so scroll state changes report nothing.
	 */
	@Override
	public void onScrollStateChanged(int state) {
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Reset and reported after every layout, even if unchanged.
		this.firstChild = getChildAt(0);
		if(scrollListener != null) {
			scrollListener.onItemScrolled(this.firstChild, getChildAdapterPosition(this.firstChild));
		}
	}

	public void setOnItemScrollChangeListener(OnItemScrollListener listener) {
		this.scrollListener = listener;
	}
	public interface OnItemScrollListener {
		void onItemScrolled(View view, int position);
	}

}
