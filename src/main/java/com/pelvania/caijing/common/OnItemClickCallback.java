/*
 * Callback receiving the clicked row view and its list position.
 */
package com.pelvania.caijing.common;

import android.view.View;

public interface OnItemClickCallback
{
    void onItemClick(View view, int position);
}
