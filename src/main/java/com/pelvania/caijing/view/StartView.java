/*
 * Splash screen that shows a start layout, starts a background update check, and after at least
 * delayMillis since launch opens either SetMenuView or MainTabView. The skip text stays hidden and
 * disabled until enterNextScreen, or a resume with startTime 0, reveals it. Ad loading, update
 * caching and the delayed hand-off each run through helper objects that are given this activity.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.AdLoader;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

import cn.jpush.android.api.JPushInterface;

public class StartView extends BaseActivity {

	Context context = this;
	ImageView startImage;
	VideoView adVideo;
	TextView nextText;
	AdLoader adLoader;
	long startTime;
	Class targetClass;
	/**
	 * Minimum time in milliseconds, measured from startTime, before enterNextScreen opens the next
	 * screen directly.
	 */
	long delayMillis = 5000;
	int retryCount = 0;
	long startedAt = 0;
	String pendingUrl = "";
	boolean needUpdate = false;
	String updateUrl = "";
	String fromView = "";

	/**
	 * The callback and activity are registered on the shared loader before the asynchronous load
	 * is started.
	 */
	final void initAdLoader() {
		adLoader = AdLoader.getInstance();
		adLoader.setCallback(new StartAdListener(this));
		adLoader.setActivity(this);
		adLoader.loadAdAsync(context, AppConstants.START_AD_URL);
	}

	/**
	 * Does nothing unless needUpdate is set; otherwise it logs updateUrl and runs CacheApkTask on
	 * a new thread.
	 */
	final void promptUpdate() {
		if (needUpdate) {
			Logger.info("版本需要更新..." + updateUrl);
			new Thread(new CacheApkTask(this)).start();
		}
	}

	public void loadAd() {
		new Thread(new CheckUpdateTask(this)).start();
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * The target is SetMenuView only when the intent extra equals its simple name; a missing extra
	 * gives MainTabView. Example: with startTime 1000 and now 7000, 6000 > 5000, so the target
	 * opens and this screen finishes at once; at now 4000 the wait is handed to SplashDelayTask
	 * instead.
	 */
	public void enterNextScreen() {
		nextText.setEnabled(true);
		nextText.setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		fromView = intent.getStringExtra(AppConstants.EXTRA_FROM_VIEW);

		if (SetMenuView.class.getSimpleName().equals(fromView)) {
			targetClass = SetMenuView.class;
		} else {
			targetClass = MainTabView.class;
		}

		if (System.currentTimeMillis() - startTime > delayMillis) {
			startActivity(new Intent(StartView.this, targetClass));
			finish();
		} else {
			new Thread(new SplashDelayTask(this)).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		startTime = System.currentTimeMillis();
		View contentView = View.inflate(this, R.layout.view_start, null);
		setContentView(contentView);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, -1);

		adVideo = (VideoView) findViewById(R.id.videoViewAd);
		nextText = (TextView) findViewById(R.id.text_start_next);
		startImage = (ImageView) findViewById(R.id.img_start);
		nextText.setVisibility(View.GONE);
		nextText.setEnabled(false);
		nextText.setOnClickListener(new StartSkipListener(this));
		loadAd();
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			JPushInterface.onPause(mcontext);
		} catch (Exception e) {
			Logger.error(e);
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
			Logger.error(e);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			JPushInterface.onResume(mcontext);
		} catch (Exception e) {
			Logger.error(e);
		}
		// Back from a tapped ad (start time 0), the skip text is the way on.
		if (startTime == 0) {
			nextText.setEnabled(true);
			nextText.setVisibility(View.VISIBLE);
		}

	}

}
