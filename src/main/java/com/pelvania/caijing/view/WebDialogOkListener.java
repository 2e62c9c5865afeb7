/*
 * OK button handler for a dialog on the video page: it closes the dialog first, then runs
 * doAndroid.
 */
package com.pelvania.caijing.view;

import android.content.DialogInterface;

class WebDialogOkListener implements android.content.DialogInterface.OnClickListener {
    final ViewVideoWeb videoWeb;

    WebDialogOkListener(ViewVideoWeb videoWeb) {
        this.videoWeb = videoWeb;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        videoWeb.doAndroid();
    }
}
