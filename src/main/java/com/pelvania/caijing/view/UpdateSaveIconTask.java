package com.pelvania.caijing.view;

import com.pelvania.caijing.R;
import com.pelvania.caijing.util.Logger;

class UpdateSaveIconTask implements Runnable {
    final CheckSavedStatusTask statusTask;

    UpdateSaveIconTask(CheckSavedStatusTask statusTask) {
        super();
        this.statusTask = statusTask;
    }

        @Override
        public void run() {
            try {
                // The response text only has to contain aid, so aid 12 counts as saved if 123
                // appears. A null savedListJson is logged and the icon stays unchanged.
                if (statusTask.detailView.savedListJson.contains(statusTask.detailView.aid + "")) {
                    statusTask.detailView.img_save_new.setBackgroundResource(R.drawable.icon_save_new_b);
                    statusTask.detailView.issaveing = false;
                } else {
                    statusTask.detailView.img_save_new.setBackgroundResource(R.drawable.icon_save_new);
                }
            } catch (Exception e) {
                Logger.error(e);
            }

        }
    }
