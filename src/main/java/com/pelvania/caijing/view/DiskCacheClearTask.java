/*
 * Clears Glide's disk cache for the menu's context. Glide requires this call to run off the main
 * thread.
 */
package com.pelvania.caijing.view;

import com.bumptech.glide.Glide;

class DiskCacheClearTask implements Runnable {
    final SetMenuView menu;

    DiskCacheClearTask(SetMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        Glide.get(menu).clearDiskCache();
    }
}
