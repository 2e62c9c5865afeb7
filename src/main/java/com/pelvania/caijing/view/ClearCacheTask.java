/*
 * Calls the menu's checkVersion, logging any exception, and then posts a RefreshRunnable to the
 * menu's UI thread.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.util.Logger;

class ClearCacheTask implements Runnable {
    final SetMenuView menu;

    ClearCacheTask(SetMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        try {
            menu.checkVersion();
        } catch (Exception e) {
            Logger.error(e);
        }
        // This line is reached even when checkVersion throws, because that exception is caught
        // above.
        menu.runOnUiThread(new RefreshRunnable(this));
    }
}
