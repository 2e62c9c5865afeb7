/*
 * Base screen that, on creation, reads the stored uid and theme from ShareData, applies the night
 * or day theme, and puts the AppHelper singleton in commonUtil for subclasses. setHead tints the
 * status bar to match the same stored theme. Subclasses call super.onCreate before setContentView
 * so these fields and the theme are ready.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.StatusBarUtil;
import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.ShareData;

public class BaseActivity extends FragmentActivity {

	Context mcontext;
	ShareData shareData;
	AppHelper commonUtil;
	String uid ="";

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		Logger.debug("base..onCreate");

		mcontext = this;

		// shareData is created once per activity instance and reused by setHead and subclasses.
		if (shareData == null){
			shareData = new ShareData(mcontext);
		}
		uid = shareData.getValue(AppConstants.KEY_UID);

		// The theme must be set before a subclass inflates its layout, otherwise views keep the
		// default theme; any stored value other than THEME_NIGHT selects the day theme.
		if (shareData.getValue(AppConstants.KEY_THEME).equals(AppConstants.THEME_NIGHT)){
			setTheme(R.style.AppTheme_night);
		}else{
			setTheme(R.style.AppTheme_day);
		}
		commonUtil = AppHelper.getInstance();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.debug("onDestroy");
	}


	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onRestoreInstanceState(Bundle bundle) {
		// Exceptions thrown while restoring saved state are logged and swallowed, so the screen
		// still opens with whatever state was restored.
		try {
			super.onRestoreInstanceState(bundle);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * Called by subclasses once their layout exists; tint failures are logged and the screen keeps
	 * its default bar color.
	 */
	public void setHead(){
		try {

			if (shareData.getValue(AppConstants.KEY_THEME).equals(AppConstants.THEME_NIGHT)){
				StatusBarUtil.applyStatusBarTint(this, R.color.containerApp_color_night);
			}else {
				StatusBarUtil.applyStatusBarTint(this, R.color.containerApp_color);
			}

		} catch (Exception e) {
			Logger.error(e);
		}
	}

}
