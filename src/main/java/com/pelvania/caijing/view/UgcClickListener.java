/*
 * Opens the UGC topic screen with the topic settings that UgcConfigUiUpdater loaded.
 */
package com.pelvania.caijing.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelvania.caijing.util.AppConstants;
import com.pelvania.ugc.UGCActivity;

class UgcClickListener implements OnClickListener {
	final TabFourView view;

	UgcClickListener(TabFourView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// ugcTopicId stays empty until the config has been parsed, so clicks before that do
		// nothing.
		if (!view.ugcTopicId.equals("")) {
			Intent intent = new Intent(view.context, UGCActivity.class);
			intent.putExtra("topicName", view.ugcTopicName);
			intent.putExtra("topicId", view.ugcTopicId);
			intent.putExtra("source", view.ugcSOURCE);
			intent.putExtra("appKey", view.ugcAppKey);
			intent.putExtra("uId", view.shareData.getValue(AppConstants.LOGIN_UID));
			// LoginView is passed as the class for the UGC screen to open when the user is not
			// logged in.
			intent.putExtra("className", LoginView.class);
			view.startActivity(intent);
		}
	}
}
