package com.pelvania.caijing.view;

import android.view.View;

class SetMenuCloseListener implements View.OnClickListener {
    final SetMenuView menuView;

    SetMenuCloseListener(SetMenuView view) {
        this.menuView = view;
    }

    @Override
    public void onClick(View v) {
        try {
            // Both calls share one try, so if dismiss throws, dismissCurrent is skipped.
            menuView.updateDialog.dismiss();
            menuView.updateDialog.dismissCurrent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
