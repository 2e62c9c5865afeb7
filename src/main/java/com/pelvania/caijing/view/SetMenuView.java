/*
 * Drives the settings screen: it shows the app version, keeps the push and auto-play switches and
 * the font-size level in shareData, and offers logout, help and agreement pages, cache clearing, a
 * reset and the update flow. onCreate sets up the switches, the font icon and the exit row from
 * stored values, and each user action writes back to the same keys. The update path goes through
 * shareData. checkVersion stores the update message and URL, or empty strings when there is no
 * update. refresh reads that URL back to choose between a toast and the update dialog.
 * downloadAndInstall either opens the URL or downloads and installs the APK.
 */
package com.pelvania.caijing.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelvania.caijing.R;
import com.pelvania.caijing.common.CommonAlertDialog;
import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.common.SlideButtonAuto;
import com.pelvania.caijing.common.ToggleCallback;
import com.pelvania.caijing.util.AppConfig;
import com.pelvania.caijing.util.Constant;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.SystemUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SetMenuView extends BaseActivity {
	boolean hasCheckedState = false;

	TextView versionText;
	RelativeLayout exitLayout;
	ImageView fontSizeImage;
	SlideButtonAuto pushSwitch;
	SlideButtonAuto autoPlaySwitch;
	String tempText = "";
	boolean flagged = false;
	/**
	 * Level is 1, 2 or 3; it stays at 2 unless the stored value is "1" or "3".
	 */
	int fontSizeLevel = 2;

	ProgressDialog progressDialog;

	CommonAlertDialog updateDialog;

	/**
	 * Set by checkVersion, and true only when the server's versionCode is higher than the
	 * installed one.
	 */
	boolean hasUpdate = false;

	/**
	 * URL from the version response; it is also stored under Constant.UPDATE_URL, and refresh
	 * reads that stored copy.
	 */
	String updateUrl = "";

	boolean apkDownloaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_setmenu);
		TabFourView.allActivitys.add(this);
		
		versionText = (TextView) findViewById(R.id.text_setmenu_version);
		String version = SystemUtils.getVersionName(mcontext);
		versionText.setText(version);
		initSwitches();
		
		// The exit row is hidden when the stored username is empty, which is the state set_exit
		// leaves behind.
		exitLayout = (RelativeLayout) findViewById(R.id.re_set_exit);
		if ("".equals(this.shareData.getValue(AppConfig.usernameKey))) {
			exitLayout.setVisibility(View.GONE);
		} 
		
		// When commonUtil.blackStatus is 1, the title bar's parent view gets a black background;
		// the other screens make the same check.
		if (commonUtil.blackStatus==1) {
			View titleView = findViewById(R.id.text_title);
			View view = (View) titleView.getParent();
			view.setBackgroundResource(R.color.black);
		}
		this.setHead();
		this.initFontSize();
	}
	
	private void initSwitches() {
		pushSwitch = (SlideButtonAuto) this.findViewById(R.id.set_myslipswitch);
		pushSwitch.loadBitmaps(R.drawable.bg_switch_on, R.drawable.bg_switch_off, R.drawable.switch_thumb);
		// An empty value counts as on, so the push switch starts checked before it has ever been
		// toggled; any other value except "true" shows it off.
		if ("".equals(this.shareData.getValue(AppConfig.setNoticeLockKey))
				|| "true".equals(this.shareData.getValue(AppConfig.setNoticeLockKey))) {
			pushSwitch.setChecked(true);
		} else {
			pushSwitch.setChecked(false);
		}
		pushSwitch.setListener(new ToggleCallback() {
			@Override
			public void onToggle(boolean isOn) {
				if (isOn) {
					shareData.putValue(AppConfig.setNoticeLockKey, "true");
					Toast toast = Toast.makeText(SetMenuView.this, "推送通知开启", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 10);
					toast.show();
					// The JPush service is resumed or stopped together with the stored flag, so
					// the switch and push delivery change at the same time.
					cn.jpush.android.api.JPushInterface.resumePush(mcontext);
				} else {
					shareData.putValue(AppConfig.setNoticeLockKey, "false");
					Toast toast = Toast.makeText(SetMenuView.this, "推送通知关闭", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 10);
					toast.show();
					cn.jpush.android.api.JPushInterface.stopPush(mcontext);
				}
			}
		});
		
		autoPlaySwitch = (SlideButtonAuto) this.findViewById(R.id.set_myslipsauto);
		autoPlaySwitch.loadBitmaps(R.drawable.bg_switch_on, R.drawable.bg_switch_off, R.drawable.switch_thumb);
		// For auto-play, empty means on and "false" means off, which is why turning it on below
		// writes "" rather than "true".
		if ("".equals(this.shareData.getValue(AppConfig.setAutoLockKey))) {
			autoPlaySwitch.setChecked(true);
		} else {
			autoPlaySwitch.setChecked(false);
		}
		autoPlaySwitch.setListener(new ToggleCallback() {
			@Override
			public void onToggle(boolean isSwitchOn) {
				if (isSwitchOn) {
					shareData.putValue(AppConfig.setAutoLockKey, "");
					Toast toast = Toast.makeText(SetMenuView.this, "自动播放开启", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 10);
					toast.show();
				} else {
					shareData.putValue(AppConfig.setAutoLockKey, "false");
					Toast toast = Toast.makeText(SetMenuView.this, "自动播放关闭", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 10);
					toast.show();
				}
			}

		});
	}
	
	/**
	 * The result comes back under request code AppConfig.startRequestCode. StartView gets this class's
	 * simple name under urlExtraKey.
	 */
	public void set_start(View v) {
		Intent intent = new Intent(this, StartView.class);
		intent.putExtra(AppConfig.urlExtraKey, SetMenuView.class.getSimpleName());
		this.startActivityForResult(intent, AppConfig.startRequestCode);
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public void backView(View v) {
		this.onBackPressed();
		this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Logout clears the username and both head keys, then leaves the screen; on the next visit
	 * onCreate hides the exit row because the username is empty.
	 */
	public void set_exit(View v) {
		this.shareData.putValue(AppConfig.usernameKey, "");
		this.shareData.putValue(AppConfig.headForMobileKey, "");
		this.shareData.putValue(AppConfig.headUrlKey, "");
		this.onBackPressed();
	}

	public void set_agreement(View v) {
		String url = AppConfig.regHtmlUrl;
		Intent intent = new Intent(this, Web_View.class).putExtra("url", url);
		this.startActivity(intent);
	}

	public void set_help(View v) {
		String url = AppConfig.helpHtmlUrl + "";
		Intent intent = new Intent(this, Web_View.class).putExtra("url", url);
		this.startActivity(intent);
	}

	public void set_version(View v) {
		// ClearCacheTask gets this activity and runs on its own thread, so this click handler
		// returns at once.
		new Thread(new ClearCacheTask(this)).start();
	}

	/**
	 * 检查更新后 如果有更新提示更新信息框
	 */
	public void showUpdateDialog(final String url) {
		// The stored message gets a leading space; when checkVersion found no update it stored "",
		// which leaves only the space.
		String message = " "
				+ shareData.getValue(Constant.UPDATE_MESSAGE);

		updateDialog = new CommonAlertDialog(mcontext);
		// The confirm button's SetMenuItemClickListener gets this activity and the URL; the cancel
		// button gets SetMenuCloseListener.
		updateDialog
				.showAlert("版本更新", message, "立即更新", "以后再说",
						new SetMenuItemClickListener(this,url),
						new SetMenuCloseListener(this)).show();
	}

	/**
	 * 请求服务器版本信息，与当前版本对比并保存更新信息
	 */
	final void checkVersion() throws PackageManager.NameNotFoundException, JSONException {
		String result = HttpUtil.get(Constant.VERSION_URL, this);
		JSONObject json = new JSONObject(result);
		String currentCode = SystemUtils.getVersionCode(mcontext);
		long targetVersion = Long.parseLong(json.getString("versionCode"));
		long currentVersion = Long.parseLong(currentCode);
		Logger.log("\t版本对比current:" + currentVersion + "\t target" + targetVersion);
		// The update branch runs only when the installed code is strictly lower: installed 10 with
		// server 12 flags an update, while 12 against 12, or 13 against 12, clears it.
		if (currentVersion <= targetVersion && currentVersion != targetVersion) {
			updateUrl = json.getString("url");
			hasUpdate = true;
			// The server's message is used when the raw response text contains "message";
			// otherwise a fixed default text is stored.
			String message = result.contains("message") ? json.getString("message")
					: "\n 更新内容:\n 1.优化了界面,数据等。";
			shareData.putValue(Constant.UPDATE_MESSAGE, message);
			shareData.putValue(Constant.UPDATE_URL, updateUrl);
		} else {
			// Empty strings mean "no update", and refresh then shows the latest-version toast.
			shareData.putValue(Constant.UPDATE_MESSAGE, "");
			shareData.putValue(Constant.UPDATE_URL, "");
			hasUpdate = false;
		}
	}

	/**
	 * 点击版本信息的监听器
	 */
	public void refresh() {

		// This local shadows the field and reads the value checkVersion saved, so it reflects the
		// last stored check.
		String updateUrl = shareData.getValue(Constant.UPDATE_URL);

		Logger.log("" + updateUrl);

		if (TextUtils.isEmpty(updateUrl)) {
			Toast toast = Toast.makeText(this, "当前最新版本", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 10);
			toast.show();
		} else {
			showUpdateDialog(updateUrl);
		}

	}

	/**
	 * 调用系统安装接口
	 * @param updateUrl
	 * @return void
	 */
	public void downloadAndInstall(String updateUrl) {
		// On API level 23 and above, the URL is handed to SystemUtils.openUrl and nothing is
		// downloaded here.
		if (Build.VERSION.SDK_INT > 22) {
			SystemUtils.openUrl(mcontext, updateUrl);
		} else {
			String fileName = updateUrl.replaceAll("[^\\w]", "");

			String filePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/" + fileName + ".apk";
			/* 当存储的apk文件不存在时，进行下载 */
			if (!new File(filePath).exists()) {

				// The dialog is indeterminate and cancelable; SetMenuTask then runs on its own
				// thread with the URL and the target path.
				progressDialog = ProgressDialog.show(mcontext, "更新中..", null,
						true, true);

				new Thread(new SetMenuTask(this,updateUrl,filePath))
						.start();
			} else {

				// An APK already saved at that path is installed straight away, without
				// downloading again.
				SystemUtils.installApk(new File(filePath), mcontext);

			}
		}
	}

	public void showtoast(View v) {
		Toast toast = Toast.makeText(this, "开发中...", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 10);
		toast.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.log("SetMenuView onDestroy");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Errors thrown while restoring saved state are logged and swallowed, so the screen still
		// opens.
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void reduction(View v) {
		// Reset writes empty values, which the readers take as the defaults: push on, font level 2
		// and auto-play on.
		this.shareData.putValue(AppConfig.setNoticeLockKey, "");
		cn.jpush.android.api.JPushInterface.resumePush(mcontext);
		this.shareData.putValue(AppConfig.statusFontKey, "");
		this.shareData.putValue(AppConfig.setAutoLockKey, "");
		autoPlaySwitch.setChecked(true);
		Toast toast = Toast.makeText(this, "已还原设置...", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 10);
		toast.show();
		// After 1.2 seconds, the activity finishes and restarts with its own intent on the UI
		// thread, so onCreate re-reads the cleared settings.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(1200);
					SetMenuView.this.runOnUiThread(new Runnable() {
						public void run() {
							try {
								Intent intent = SetMenuView.this.getIntent();
								SetMenuView.this.finish();
								SetMenuView.this.startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();

	}
	
	public void clearFile(View v) {
		// 清理webview缓存
		try {
			// A throwaway WebView is built only to call the clearing methods; clearCache(true)
			// also removes the cached disk files.
			WebView webView = new WebView(this.mcontext);
			webView.clearCache(true);
			webView.clearFormData();
			webView.clearHistory();
		} catch (Exception e) {
			Logger.logError(e);
		}
		try {
			File logFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MFLog");
			// deleteOnExit only schedules the log file for deletion when the VM exits; the file is
			// not removed now.
			logFile.deleteOnExit();
			// Glide's disk cache has to be cleared off the main thread, hence the separate thread;
			// the toast below appears without waiting for it.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Glide.get(SetMenuView.this).clearDiskCache();
				}
			}).start();
		} catch (Exception e) {
			Logger.logError(e);
		}
		Toast toast = Toast.makeText(this, "缓存清理成功.", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 10);
		toast.show();
	}
	
	public void initFontSize() {
		fontSizeImage = (ImageView) this.findViewById(R.id.img_fontsize);
		// "1" and "3" select icons 1 and 3; any other value, empty included, keeps the default
		// level 2 and icon 2.
		if ("1".equals(this.shareData.getValue(AppConfig.statusFontKey))) {
			fontSizeImage.setBackgroundResource(R.drawable.icon_fontsize1);
			fontSizeLevel = 1;
		} else if ("3".equals(this.shareData.getValue(AppConfig.statusFontKey))) {
			fontSizeImage.setBackgroundResource(R.drawable.icon_fontsize3);
			fontSizeLevel = 3;
		} else {
			fontSizeImage.setBackgroundResource(R.drawable.icon_fontsize2);
		}
	}
	
	public void changeFont(View v) {
		// The clicked view is the font icon itself. Levels cycle 1→2→3→1 and the new level is
		// stored as text, so a click at level 3 stores "1".
		ImageView fontImage = (ImageView)v;
		if (fontSizeLevel==1) {
			fontImage.setBackgroundResource(R.drawable.icon_fontsize2);
			fontSizeLevel = 2;
		} else if (fontSizeLevel==2) {
			fontImage.setBackgroundResource(R.drawable.icon_fontsize3);
			fontSizeLevel = 3;
		} else {
			fontImage.setBackgroundResource(R.drawable.icon_fontsize1);
			fontSizeLevel = 1;
		}
		this.shareData.putValue(AppConfig.statusFontKey, fontSizeLevel + "");
	}

}
