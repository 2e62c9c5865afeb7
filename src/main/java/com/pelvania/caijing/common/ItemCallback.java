package com.pelvania.caijing.common;

import android.view.View;

/**
 * Reports which item was selected and the view that triggered the selection.
 */
public interface ItemCallback {
    /**
     * item 选中事件回调函数
     *
     * @param index    选中 item 下标
     * @param view     触发事件的 view
     */
    void onItemSelected(int index, View view);
}
