/*
 * Marks the video as saved when savedListJson contains aid as text, setting the filled save icon
 * and issaveing to false; otherwise both are left as they are.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.R;
import com.pelvania.caijing.util.Logger;

class SaveStatusUiUpdate implements Runnable {
    final SaveStatusLoadTask task;

    SaveStatusUiUpdate(SaveStatusLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A null savedListJson throws NullPointerException, caught below, leaving the icon as it is.
        try {
            Logger.log("is saving" + task.outer.savedListJson.contains("" + task.outer.aid));
            if (task.outer.savedListJson.contains("" + task.outer.aid)) {
                task.outer.img_save_new.setBackgroundResource(R.drawable.icon_save_new_b);
                // With the flag at false, a later SaveIconToggleTask switches the icon to
                // icon_save_new and the flag to true.
                task.outer.issaveing = false;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
