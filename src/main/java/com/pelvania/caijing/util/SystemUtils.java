/*
 * Static helpers for an Android app. They read screen size from display metrics and tidy strings:
 * blank-like checks, truncation and query-parameter appending. They look up packages and versions,
 * start APK installs and URL views through view intents, build a cache file path under external
 * storage, match phone numbers, and read a device id and the network type. openUrl relies on
 * chooseBrowser to pin the intent to one browser package. getNetworkType overwrites the two static
 * network fields on every call, so all callers share them.
 */
package com.pelvania.caijing.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName SystemUtils.java
 */
public class SystemUtils {

	/**
	 * Written and read only by getNetworkType; after a call it holds the active network found by
	 * that call, or null.
	 */
	private static NetworkInfo networkInfo;
	private static ConnectivityManager connectivityManager;

	/**
	 * 获取屏幕的宽度
	 * 
	 * @param ctx
	 * @return
	 */
	public static int getScreenWidth(Context ctx) {
		// Physical pixel width of the display metrics taken from ctx's resources; getScreenHeight
		// reads the same metrics.
		return getDisplayMetrics(ctx).widthPixels;
	}

	/**
	 * Anything isNullOrEmpty counts as empty becomes "-", so null, "  ", "null", "[]" and "{}" all
	 * print as "-"; other text is returned unchanged.
	 */
	public static String emptyToDash(String value) {
		return isNullOrEmpty(value) ? "-" : value;
	}

	/**
	 * Null and empty sources pass through untouched. Otherwise the first len characters are kept,
	 * e.g. ("abcdef", 3) gives "abc" while ("ab", 3) stays "ab"; len must not be negative when
	 * source is longer.
	 */
	public static String truncate(String source, int len) {
		if (!TextUtils.isEmpty(source) && source.length() > len) {
			return source.substring(0, len);
		}
		return source;
	}

	/**
	 * key=val is added only when key appears nowhere in the url text; the separator is "&" if a
	 * "?" is already present, else "?". Example: ("a.com/x?p=1", "q", "2") gives
	 * "a.com/x?p=1&q=2", and ("a.com/x", "q", "2") gives "a.com/x?q=2". A null url returns "" with
	 * nothing appended, and val is inserted as given, without encoding.
	 */
	public static String appendParam(String url, String key, String val) {
		if (url == null) {
			url = "";
		} else if (!url.contains("" + key)) {
			url += url.contains("?") ? "&" : "?";
			url += key + "=" + val;
		}
		return url;
	}

	public static String getJsonString(JSONObject json, String key) throws JSONException {
		String result = "";
		// The key is searched in the whole serialized JSON, so text that merely contains it lets
		// getString run, which throws JSONException when there is no top-level member of that
		// name; text without it returns "".
		if (json.toString().contains(key)) {
			result = json.getString(key);
		}
		return result;
	}

	/**
	 * 安装APK应用
	 * 
	 * @param apkFile
	 *            APK文件
	 * @param mContext
	 */
	public static void installApk(File apkFile, Context mContext) {
		// NEW_TASK lets the install screen start from any context, not only an activity; the MIME
		// type marks the file as an Android package for the system installer.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	/**
	 * 通过系统提供的浏览器打开指定的url,若非法或者无手机浏览器则返回false
	 * 
	 * @param url
	 * @return
	 */
	public static boolean openUrl(Context ctx, String url) {
		// True only once startActivity returns without throwing; a null context, an empty url, or
		// any exception, including no app able to view the url, gives false, and the exception is
		// logged.
		boolean result = false;
		if (ctx == null || TextUtils.isEmpty(url)) {
			return result;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// If a browser package is chosen the intent goes only to it; with null or empty the
			// system picks the handler itself.
			String targetBrowserPack = chooseBrowser(ctx, url);
			if (!TextUtils.isEmpty(targetBrowserPack)) {
				intent.setPackage(targetBrowserPack);
			}
			ctx.startActivity(intent);
			result = true;
		} catch (Exception ex) {
			Logger.error(ex);
		}
		return result;
	}

	public static int getScreenHeight(Context ctx) {
		return getDisplayMetrics(ctx).heightPixels;
	}

	/**
	 * 根据缓存的URL获取缓存的目录
	 * 
	 * @param url
	 * @return
	 */
	public static String getCacheFilePath(String url) {
		String fileName = url.replaceAll("[^\\w]", "");
		// The "cctv2" folder under the external storage root is created on first use; later calls
		// reuse it.
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/cctv2");
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath() + File.separator + fileName;
	}

	/**
	 * 判断某个包名是否被安装过
	 * 
	 * @param pkgName
	 * @return
	 */
	public static boolean isPackageInstalled(Context ctx, String pkgName) {
		boolean installed = false;
		// Null or empty names return false without asking the package manager.
		if (pkgName == null || "".equals(pkgName)) {
			return installed;
		}
		try {
			// A lookup that returns means installed; NameNotFoundException leaves false.
			// GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept.
			ctx.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return installed;
	}

	/**
	 * 获取客户端版本信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		// Any failure yields ""; a package that declares no versionName gives null.
		String versionName = "";
		try {
			PackageManager mPackageManager = context.getPackageManager();
			PackageInfo mPackageInfo = mPackageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = mPackageInfo.versionName;
		} catch (Exception e) {
		}
		return versionName;
	}

	/**
	 * 从已安装的浏览器中选择一个用来打开指定url
	 * 
	 * @param ctx
	 * @return
	 */
	@SuppressWarnings("WeakerAccess")
	private static String chooseBrowser(Context ctx, String url) {
		// Choice order: the default handler for the url, if it has a launch intent; else the first
		// installed entry of the fixed preference list below; else a random handler; else null.
		// Any exception is logged together with the url and gives null.
		try {
			String packageName;
			Intent query = new Intent(Intent.ACTION_VIEW);
			query.setData(Uri.parse(url));
			PackageManager localPackageManager = ctx.getPackageManager();
			ResolveInfo info = localPackageManager.resolveActivity(query, PackageManager.MATCH_DEFAULT_ONLY);
			if (info != null && info.activityInfo != null) {
				packageName = info.activityInfo.packageName;
			} else { // 若默认浏览器不可用，或当前系统不包含默认浏览器
				packageName = null;
			}
			if (!TextUtils.isEmpty(packageName)) {
				// A default handler with no launcher entry, such as a system resolver, is skipped
				// so the lists below get a chance.
				Intent launchIntent = localPackageManager.getLaunchIntentForPackage(packageName);
				if (launchIntent != null) {
					Logger.debug("<工具>当前默认浏览器为: " + packageName);
					return packageName;
				}
			}
			// 在可用浏览器列表中挑选
			List<String> allBrowser = new ArrayList<>();
			// Gathers every package with an activity able to view this url; one package with
			// several matching activities appears several times.
			for (ResolveInfo res : localPackageManager.queryIntentActivities(query, PackageManager.GET_INTENT_FILTERS)) {
				allBrowser.add(res.activityInfo.packageName);
			}
			if (!allBrowser.isEmpty()) {
				@SuppressWarnings("SpellCheckingInspection")
				String browsers[] = new String[]{
						"com.UCMobile.yunos", "com.UCMobile", "com.tencent.mtt", "com.browser_llqhz", "com.qihoo.browser",
						"com.baidu.browser.apps", "sogou.mobile.explorer", "com.funnylemon.browser", "com.baidu.browser.apps_mr",
						"com.ijinshan.browser_fast", "com.browser2345", "com.uc.browser.hd", "com.lenovo.browser", "com.android.chrome", "org.mozilla.firefox", "com.oupeng.browser", "com.android.browser",
				};
				// Array order is the priority: the first listed package found among the handlers
				// wins.
				for (String target : browsers) {
					boolean containKeyword = allBrowser.contains(target);
					if (containKeyword) {
						Logger.debug("<工具>当前预设浏览器为: " + target);
						return target;
					}
				}
				// 随机返回列表中的一个
				int index = new Random().nextInt(allBrowser.size());
				return allBrowser.get(index);
			}
		} catch (Exception ex) {
			Logger.debug("<工具>选择默认浏览器异常, url:[ " + url + "]");
			Logger.error(ex);
		}
		return null;
	}

	/**
	 * 判断是否是手机号
	 * 
	 * @param mobiles
	 * @return
	 */
	public static boolean isPhoneNumber(String mobiles) {
		// Null or empty input is rejected before matching.
		if (TextUtils.isEmpty(mobiles)) {
			return false;
		}
		// Exactly 11 characters: a leading 1, a second character from the bracket class (3, 4, 5,
		// 7, 8, and the comma itself), then nine digits; e.g. 13812345678 matches, 12812345678
		// does not.
		Pattern p = Pattern
				.compile("^[1][3,4,5,7,8][0-9]{9}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();

	}

	/**
	 * 获取客户端版本号
	 *
	 * @param ctx
	 * @return
	 * @throws PackageManager.NameNotFoundException 
	 */
	public static String getVersionCode(Context ctx) throws PackageManager.NameNotFoundException {
		// Unlike getVersionName, a lookup failure is thrown to the caller; the result is the
		// decimal text of versionCode, e.g. 42 gives "42".
		PackageManager packageManager = ctx.getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
		return "" + packageInfo.versionCode;
	}

	/**
	 * Null is empty; after trimming, "", "null", "NULL", "[]" and "{}" are also empty, while
	 * "Null" or "[ ]" are not.
	 */
	public static boolean isNullOrEmpty(String str) {
		boolean result = str == null;
		if (str != null) {
			if ("".equals(str.trim())) {
				result = true;
			}
			if ("null".equals(str.trim()) || "NULL".equals(str.trim())) {
				result = true;
			}
			if ("[]".equals(str.trim()) || "{}".equals(str.trim())) {
				result = true;
			}
		}

		return result;
	}

	public static String getPackageName(Context ctx) {

		// Returns "" and prints the stack trace when the lookup of the app's own package fails.
		String result = "";
		try {
			PackageManager mPackageManager = ctx.getPackageManager();
			PackageInfo mPackageInfo = mPackageManager.getPackageInfo(ctx.getPackageName(), 0);
			result = mPackageInfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * Tries the telephony device id first; if that throws, ANDROID_ID from secure settings; if
	 * that throws too, a fixed string. Only the first exception is logged, and a device id that
	 * comes back null without throwing is returned as null.
	 */
	public static String getDeviceId(Context ctx) {
		String result;

		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			result = tm.getDeviceId();
		} catch (Exception e) {
			try {
				result = Settings.Secure.getString(ctx.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Exception e2) {
				Logger.error(e);
				result = "861729036325477";
			}
		}
		return result;
	}

	/**
	 * "MOBILE" when the mobile network is connected or connecting, else "WIFI" when Wi-Fi is, else
	 * ""; mobile is checked first, so it wins when both are up. No active network, or one reported
	 * unavailable, also gives "".
	 */
	public static String getNetworkType(final Context context) {
		connectivityManager = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getActiveNetworkInfo();
		String type = "";
		if (networkInfo != null && networkInfo.isAvailable()) {
			// A device without a mobile radio, such as a Wi-Fi tablet, has no mobile info.
			NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// A null mobile state matches neither CONNECTED nor CONNECTING, so the check moves on
			// to Wi-Fi.
			NetworkInfo.State gprs = mobile == null ? null : mobile.getState();
			NetworkInfo.State wifi = connectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState();
			if (gprs == NetworkInfo.State.CONNECTED || gprs == NetworkInfo.State.CONNECTING) {
				type = "MOBILE";
			} else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
				type = "WIFI";
			}
		}
		return type;
	}

}
