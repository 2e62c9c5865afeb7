/*
 * Measures the grid with the largest AT_MOST height that a measure spec can hold (shifted right by
 * two to leave room for the mode bits), so it reports the height of every row.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不限制高度进行测量，使全部子项完整显示的GridView
 */
public class CompanyGridView extends GridView {


    public CompanyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
