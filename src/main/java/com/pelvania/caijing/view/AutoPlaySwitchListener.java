/*
 * Stores the auto-play switch state in shared data and shows a centred toast confirming it.
 */
package com.pelvania.caijing.view;

import android.view.Gravity;
import android.widget.Toast;

import com.pelvania.caijing.common.ToggleCallback;
import com.pelvania.caijing.util.AppConstants;

class AutoPlaySwitchListener implements ToggleCallback {
	final SetMenuView view;

	AutoPlaySwitchListener(SetMenuView view) {
		this.view = view;
	}

	@Override
	public void onToggle(boolean enabled) {
		if (enabled) {
			// On is stored as an empty string and off as "false", so only the off state has a
			// distinct value.
			view.shareData.putValue(AppConstants.KEY_AUTO_PLAY, "");
			Toast toast = Toast.makeText(view, "自动播放开启", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 10);
			toast.show();
		} else {
			view.shareData.putValue(AppConstants.KEY_AUTO_PLAY, "false");
			Toast toast = Toast.makeText(view, "自动播放关闭", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 10);
			toast.show();
		}
	}
}
