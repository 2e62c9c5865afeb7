/*
 * Settings screen: shows the app version and two switches, cycles the font size, checks for and
 * installs updates, clears caches, restores defaults and logs out. Settings live in shareData as
 * strings, and an empty string means never set, which is read as the default. Updates work in two
 * steps. set_version runs checkVersion on a background thread, which stores the update message and
 * URL. promptUpdate later reads the stored URL and either reports the latest version or shows the
 * update dialog.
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

import cn.jpush.android.api.JPushInterface;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.CommonAlertDialog;
import com.pelvania.caijing.common.HttpHelper;
import com.pelvania.caijing.common.SlideButtonAuto;
import com.pelvania.caijing.common.SlideButtonView;
import com.pelvania.caijing.model.AppConfig;
import com.pelvania.caijing.util.AppUtils;
import com.pelvania.caijing.util.Constant;
import com.pelvania.caijing.util.LogUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置View
 */
public class SetMenuView extends BaseActivity {

	TextView versionText;
	SlideButtonView pushSwitch;
	SlideButtonAuto autoUpdateSwitch;
	RelativeLayout exitLayout;

	ImageView fontSizeIcon;

	ProgressDialog progressDialog;

	CommonAlertDialog updateDialog;

	/**
	 * Both are set by checkVersion; promptUpdate reads the stored copy of the URL rather than this
	 * field.
	 */
	boolean hasUpdate = false;

	String updateUrl = "";

	boolean updateChecked = false;
	// 字号档位 1、2、3，默认 2
	int fontSize = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_setmenu);

		// Adds this screen to the shared activity list kept by TabFourView.
		TabFourView.allActivitys.add(this);

		versionText = (TextView) findViewById(R.id.text_setmenu_version);
		String version = AppUtils
				.getVersionName(mcontext);

		versionText.setText(version);

		initSwitches();
 
		exitLayout = (RelativeLayout) findViewById(R.id.re_set_exit);

		// The logout row is hidden when no user id is stored.
		if ("".equals(shareData.getValue(Constant.USER_ID))) {
			exitLayout.setVisibility(View.GONE);
		}
		
		if(AppConfig.getInstance()
				.nightMode==1){
			((View)findViewById(R.id.text_title).getParent()).setBackgroundResource(R.color.black);
		}
		setHead();
		initFontSize();
	}

	private void initSwitches() {
		pushSwitch = (SlideButtonView) findViewById(R.id.set_myslipswitch);
		pushSwitch.setImageResource(R.drawable.bg_switch_on,
				R.drawable.bg_switch_off, R.drawable.switch_thumb);

		// 设置是否开启推送 不设置 true 开启
		if (!"".equals(shareData.getValue(Constant.PUSH_ENABLED))
				&& !"true".equals(shareData.getValue(Constant.PUSH_ENABLED))) {
			// For example, a stored "false" turns the switch off, while "true" and the unset empty
			// string both leave it on.
			pushSwitch.setSwitchState(false);

		} else {
			pushSwitch.setSwitchState(true);
		}

		pushSwitch.setOnSwitchListener(new PushSwitchListener(this));

		autoUpdateSwitch = (SlideButtonAuto) findViewById(R.id.set_myslipsauto);
		autoUpdateSwitch.setImageResource(R.drawable.bg_switch_on,
				R.drawable.bg_switch_off, R.drawable.switch_thumb);

		// 未设置时为开启
		if ("".equals(shareData.getValue(Constant.AUTO_SWITCH))) {// 开启
			autoUpdateSwitch.setSwitchState(true);
		} else {// 关闭
			// Any stored value at all, whatever its text, shows this switch as off.
			autoUpdateSwitch.setSwitchState(false);
		}

		autoUpdateSwitch.setOnSwitchListener(new AutoPlaySwitchListener(this));
	}

	/**
	 * 切换字号
	 */
	public void changeFont(View view) {
		ImageView img = (ImageView) view;
		// Cycles 1 → 2 → 3 → 1, and any unexpected value also falls back to 1.
		if (fontSize == 1) {
			img.setBackgroundResource(R.drawable.icon_fontsize2);
			fontSize = 2;
		} else if (fontSize == 2) {
			img.setBackgroundResource(R.drawable.icon_fontsize3);
			fontSize = 3;
		} else {
			img.setBackgroundResource(R.drawable.icon_fontsize1);
			fontSize = 1;
		}

		// Saved as a string, the form initFontSize compares against.
		shareData.putValue(Constant.FONT_SIZE, fontSize + "");
		
		
	}

	/**
	 * 给字号图片赋值
	 */
	public void initFontSize() {
		fontSizeIcon = (ImageView) findViewById(R.id.img_fontsize);
		// Only "1" and "3" are matched; empty or any other text shows size 2 and leaves fontSize
		// at its default of 2.
		if ("1".equals(shareData.getValue(Constant.FONT_SIZE))) {
			fontSizeIcon
					.setBackgroundResource(R.drawable.icon_fontsize1);
			fontSize = 1;
		} else if ("3".equals(shareData.getValue(Constant.FONT_SIZE))) {
			fontSizeIcon
					.setBackgroundResource(R.drawable.icon_fontsize3);
			fontSize = 3;
		} else {
			fontSizeIcon
					.setBackgroundResource(R.drawable.icon_fontsize2);
		}
	}

	public void backView(View view) {
		onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	public void set_start(View view) {
		Intent intent = new Intent(this, StartView.class);
		// Tells StartView which screen opened it.
		intent.putExtra(Constant.FROM, SetMenuView.class
				.getSimpleName());
		startActivityForResult(intent, Constant.REQUEST_START);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * 检查更新后 如果有更新提示更新信息框
	 */
	public void showUpdateDialog(final String url) {
		// The message is the one checkVersion stored, with a leading space prepended.
		String message = " "
				+ shareData.getValue(Constant.UPDATE_MESSAGE);

		updateDialog = new CommonAlertDialog(mcontext);
		updateDialog
				.showAlert("版本更新", message, "立即更新", "以后再说",
						new SetMenuItemClickListener(this,url),
						new SetMenuCloseListener(this)).show();
	}

	public void set_version(View view) {
		// checkVersion does a blocking HTTP request, so it runs off the main thread.
		new Thread(new VersionCheckTask(this)).start();
	}

	/**
	 * 请求服务器版本信息，与当前版本对比并保存更新信息
	 */
	final void checkVersion() throws PackageManager.NameNotFoundException, JSONException {
		// Blocks until the response arrives; a body that isn't JSON or lacks versionCode throws
		// JSONException, and a non-numeric code throws NumberFormatException.
		String result = HttpHelper.get(Constant.VERSION_URL, this);
		JSONObject json = new JSONObject(result);
		String currentCode = AppUtils.getVersionCode(mcontext);
		long targetVersion = Long.parseLong(json.getString("versionCode"));
		long currentVersion = Long.parseLong(currentCode);
		LogUtil.log("\t版本对比current:" + currentVersion + "\t target" + targetVersion);
		// Same as currentVersion < targetVersion: current 12 with target 13 records an update,
		// while 13 with 13 or 14 with 13 clears the stored message and URL.
		if (currentVersion <= targetVersion && currentVersion != targetVersion) {
			updateUrl = json.getString("url");
			hasUpdate = true;
			// Falls back to a built-in note when the raw body does not contain the text message
			// anywhere.
			String message = result.contains("message") ? json.getString("message")
					: "\n 更新内容:\n 1.优化了界面,数据等。";
			shareData.putValue(Constant.UPDATE_MESSAGE, message);
			shareData.putValue(Constant.UPDATE_URL, updateUrl);
		} else {
			shareData.putValue(Constant.UPDATE_MESSAGE, "");
			shareData.putValue(Constant.UPDATE_URL, "");
			hasUpdate = false;
		}
	}

	/**
	 * 点击版本信息的监听器
	 */
	public void promptUpdate() {

		// Reads the stored URL rather than the field, so a result saved by an earlier check still
		// counts; empty means no pending update.
		String updateUrl = shareData.getValue(Constant.UPDATE_URL);

		LogUtil.log("" + updateUrl);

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
	public void installUpdate(String updateUrl) {
		// Above API 22 the download is handed to AppUtils.startDownload; older versions download
		// into external storage themselves.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
			AppUtils.startDownload(mcontext, updateUrl);
		} else {
			// Every non-word character is stripped to form the file name, so "ab/c-1" becomes
			// abc1.apk in the external storage root.
			String fileName = updateUrl.replaceAll("[^\\w]", "");

			String filePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/" + fileName + ".apk";
			/* 当存储的apk文件不存在时，进行下载 */
			if (!new File(filePath).exists()) {

				// An existing file is installed at once without downloading; otherwise a
				// cancelable, indeterminate progress dialog stays up while ApkDownloadTask fetches
				// the file to filePath.
				progressDialog = ProgressDialog.show(mcontext, "更新中..", null,
						true, true);

				new Thread(new ApkDownloadTask(this,updateUrl,filePath))
						.start();
			} else {

				AppUtils.installApk(new File(filePath), mcontext);

			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void set_help(View view) {
		String url = Constant.HELP_URL;
		url+="";
		
		startActivity(new Intent(this, Web_View.class).putExtra("url", url));
	}

	public void set_agreement(View view) {

		String url = Constant.AGREEMENT_URL;
		
		startActivity(new Intent(this, Web_View.class).putExtra("url", url));
	}

	public void set_exit(View view) {

		// Clearing id, name and token logs the user out, so onCreate hides the exit row on the
		// next visit.
		shareData.putValue(Constant.USER_ID, "");
		shareData.putValue(Constant.USER_NAME, "");
		shareData.putValue(Constant.USER_TOKEN, "");
		this.onBackPressed();
	}

	// 还原设置
	public void reduction(View view) {
		// Empty strings bring back the defaults read at startup: push on, font size 2 and the
		// second switch on.
		shareData.putValue(Constant.PUSH_ENABLED, "");
		JPushInterface.resumePush(mcontext);

		shareData.putValue(Constant.FONT_SIZE, "");

		shareData.putValue(Constant.AUTO_SWITCH, "");
		autoUpdateSwitch.setSwitchState(true);

		Toast toast = Toast.makeText(this, "已还原设置...", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 10);
		toast.show();
		new Thread(new DelayedRestartTask(this)).start();
	}

	// 清除缓存
	public void clearFile(View view) {
		
		try{
			// A throwaway WebView is created only to clear the web cache, form data and history; a
			// failure is logged and cleanup continues.
			WebView webkit = new WebView(mcontext);
			webkit.clearCache(true);
			webkit.clearFormData();
			webkit.clearHistory();
		} catch (Exception e) {
			LogUtil.error(e);
		}
		try {
			File logDir = new File( Environment.
					getExternalStorageDirectory().getAbsolutePath() +
					File.separator + "MFLog");

			logDir.deleteOnExit();

			// Clearing the stored update URL makes promptUpdate report the latest version until
			// the next check.
			shareData.putValue(Constant.UPDATE_URL, "");

			new Thread(new ClearCacheTask(this)).start();
		} catch (Exception e) {
			LogUtil.error(e);
		}
		// 缓存清理成功.
		Toast toast = Toast.makeText(this, "缓存清理成功.", Toast.LENGTH_SHORT);
		// The success toast shows even when a step above failed, because failures are only logged.
		toast.setGravity(Gravity.CENTER, 0, 10);
		toast.show();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log("SetMenuView onDestroy");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try{
			// A failure while restoring saved view state is logged instead of crashing the
			// activity.
			super.onRestoreInstanceState(savedInstanceState);
		}catch (Exception e){
			LogUtil.error(e);
		}
	}
}
