/*
 * Sleeps 1.2 seconds on the calling thread and then posts a RestartActivityTask to the menu's UI
 * thread. Any exception only prints a trace and skips the restart.
 */
package com.pelvania.caijing.view;

class DelayedRestartTask implements Runnable {
    final SetMenuView menu;

    DelayedRestartTask(SetMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1200L);
            menu.runOnUiThread(new RestartActivityTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
