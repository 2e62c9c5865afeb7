/*
 * Package-private callback that receives the view that was clicked.
 */
package com.pelvania.caijing.common;

import android.view.View;

interface ViewClickCallback {
    void  onViewClick(View view);
}
