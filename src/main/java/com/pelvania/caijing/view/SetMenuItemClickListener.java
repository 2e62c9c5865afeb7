/*
 * Click handler for one menu item: it closes the current update dialog, then passes the item name
 * fixed at construction to downloadAndInstall.
 */
package com.pelvania.caijing.view;

import android.view.View;

class SetMenuItemClickListener implements View.OnClickListener {
    final SetMenuView menuView;
    final String itemName;

    SetMenuItemClickListener(SetMenuView view, String name) {
        this.menuView = view;
        this.itemName = name;
    }

    @Override
    public void onClick(View v) {
        menuView.updateDialog.dismissCurrent();
        menuView.downloadAndInstall(this.itemName);
    }
}
