package com.pelvania.caijing.view;

import android.view.Gravity;
import android.widget.Toast;

import com.pelvania.caijing.util.SystemUtils;

import java.io.File;

/**
 * Closes the progress dialog first, then installs the APK at host.apkPath only if its download
 * succeeded; otherwise toasts "update failed".
 */
class ApkInstallRunnable implements Runnable {
	final SetMenuTask host;

	ApkInstallRunnable(SetMenuTask host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.menuView.progressDialog.dismiss();
		if (host.menuView.apkDownloaded) {
			SystemUtils.installApk(new File(host.apkPath), host.menuView.mcontext);
		} else {
			Toast toast = Toast.makeText(host.menuView, "更新失败", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 10);
			toast.show();
		}
	}
}
