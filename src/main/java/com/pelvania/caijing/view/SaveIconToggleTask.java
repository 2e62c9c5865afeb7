/*
 * Runs after a save toggle: dismisses the progress toast, then switches the save icon and flips
 * issaveing.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.R;

class SaveIconToggleTask implements Runnable {
    final SaveStateTask holder;

    SaveIconToggleTask(SaveStateTask task) {
        this.holder = task;
    }

    @Override
    public void run() {
        holder.owner.loadProgressbarToast.dismiss();
        // The icon and flag change together: icon_save_new_b goes with issaveing false, as in
        // SaveStatusUiUpdate, and icon_save_new goes with true.
        if (holder.owner.issaveing) {
            holder.view.setBackgroundResource(R.drawable.icon_save_new_b);
            holder.owner.issaveing = false;
        } else {
            holder.view.setBackgroundResource(R.drawable.icon_save_new);
            holder.owner.issaveing = true;
        }
    }
}
