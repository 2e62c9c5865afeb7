/*
 * Bound to one child index of an AutoViewGroup. A click reports that index through the group's
 * onProgress and is ignored when no listener is set.
 */
package com.pelvania.caijing.common;

import android.view.View;

class AutoViewGroupClickListener implements View.OnClickListener {
    final AutoViewGroup group;
    final int index;

    AutoViewGroupClickListener(AutoViewGroup group, int index) {
        this.group = group;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (this.group.listener != null) {
            this.group.listener.onProgress(this.index);
        }
    }
}
