/*
 * Saves the push-notification switch, shows a centred toast and then resumes or stops the JPush
 * client.
 */
package com.pelvania.caijing.view;

import android.view.Gravity;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.pelvania.caijing.common.EnableCallback;
import com.pelvania.caijing.util.AppConstants;

class PushSwitchListener implements EnableCallback {
	final SetMenuView view;

	PushSwitchListener(SetMenuView view) {
		this.view = view;
	}

	@Override
	public void onEnabledChange(boolean enabled) {
		if (enabled) {
			// The stored value is "true" or "false", unlike the auto-play switch, which stores an
			// empty string for on.
			view.shareData.putValue(AppConstants.KEY_PUSH_ENABLED, "true");
			Toast toast = Toast.makeText(view, "推送通知开启", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 10);
			toast.show();
			// The push client is resumed only after the preference and toast, so the saved value
			// matches even if the call fails.
			JPushInterface.resumePush(view.mcontext);
		} else {
			view.shareData.putValue(AppConstants.KEY_PUSH_ENABLED, "false");
			Toast toast = Toast.makeText(view, "推送通知关闭", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 10);
			toast.show();
			JPushInterface.stopPush(view.mcontext);
		}
	}
}
