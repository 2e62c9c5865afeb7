/*
 * Callback that receives the clicked view together with its index.
 */
package com.pelvania.caijing.common;

import android.view.View;

public interface ViewIndexCallback {
    void  onViewIndexClick(View view,int index);
}
