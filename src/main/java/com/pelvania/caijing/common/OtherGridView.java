/*
 * Measures the grid with a very large AT_MOST height so it reports the full height of all its
 * rows. Integer.MAX_VALUE >> 2 keeps the size clear of the mode bits of MeasureSpec.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class OtherGridView extends GridView {

	public OtherGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
