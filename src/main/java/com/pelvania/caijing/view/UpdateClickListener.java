/*
 * Handles the update dialog's confirm button by opening the update URL or installing the
 * downloaded APK.
 */
package com.pelvania.caijing.view;

import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.SystemUtils;

import java.io.File;

class UpdateClickListener implements OnClickListener {
	final TabOneView view;
	final String apkPath;

	UpdateClickListener(TabOneView view, String apkPath) {
		this.view = view;
		this.apkPath = apkPath;
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed before either action, so it never stays over the browser or
		// installer.
		view.updateDialog.dismissCurrent();
		// API 23 and newer open the stored download URL in a browser. Older versions install the
		// local file at apkPath directly.
		if (Build.VERSION.SDK_INT > 22) {
			SystemUtils.openUrl(view.mcontext, view.shareData.getValue(AppConstants.KEY_UPDATE_URL));
		} else {
			SystemUtils.installApk(new File(apkPath), view.mcontext);
		}
	}
}
