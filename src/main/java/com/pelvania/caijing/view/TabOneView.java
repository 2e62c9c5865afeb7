/*
 * Hosts the news tab. onCreate sets up the NewsView from the layout, then checks for an update APK
 * that was already downloaded and offers an install dialog if the file is present. Lifecycle calls
 * go to the news view and the shared StockTicker, and a second back press within 1.5 seconds kills
 * the process.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.CommonAlertDialog;
import com.pelvania.caijing.common.NewsView;
import com.pelvania.caijing.common.StockTicker;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TabOneView extends BaseActivity
{
	Context activity;
	NewsView newsView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to newsView, which initNewsView must have set.
		newsView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		activity = this;
		setContentView(R.layout.view_one);
		

			try
			{
				switch (0)
				{
				case 1:
					try
					{
						JSONObject jsonObj = new JSONObject();
						jsonObj.getString("date");
						jsonObj.getString("second");
					}
					catch (JSONException e)
					{
					}
				}

				// initNewsView runs first because onPause, onResume and onActivityResult use
				// newsView. A failure in either call is only printed.
				initNewsView();
				checkDownloadedApk();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

	}

	public void initNewsView()
	{
		newsView = (NewsView) findViewById(R.id.new_view);
		newsView.setContext(activity);
		newsView.setTag("");
		newsView.init(newsView);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The ticker pauses on every pause but restarts on resume only when column 0 is selected.
		StockTicker.getInstance().pause();
		newsView.onDestroyVideoView();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (newsView.getSelectedColumnIndex() == 0)
		{
			StockTicker.getInstance().resume();
		}
	}

	public void showUpdateDialog(String apkPath)
	{
		String message = " " + shareData.getValue(AppConstants.UPDATE_INFO);
		updateDialog = new CommonAlertDialog(activity);
		updateDialog.showAlert("版本更新", message, "立即更新", "以后再说",

		new UpdateClickListener(this, apkPath),

		new DialogDismissClickListener(this)).show();
	}

	CommonAlertDialog updateDialog;

	public void checkDownloadedApk()
	{
		String url = shareData.getValue(AppConstants.UPDATE_APK_URL);
		// The file name is the URL with all non-word characters removed. For example, a/b-1.apk
		// becomes ab1apk, stored as ab1apk.apk at the root of external storage.
		String apkName = url.replaceAll("[^\\w]", "");
		String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + apkName + ".apk";
		Logger.log("" + url);
		// An empty URL means no update is pending, so no file check runs.
		if (!TextUtils.isEmpty(url))
		{
			File file = new File(apkPath);
			if (file.exists())
			{
				showUpdateDialog(apkPath);
			}
		}
	}

	// 杀后台
	public void exitApp()
	{
		try
		{
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
		catch (Exception e)
		{
			Logger.error(e);
		}

	}

	// 双击提示退出
	long exitTime = 0;

	@Override
	public void onBackPressed()
	{
		// Same 1500 ms double-press rule as the other tabs; the second press calls exitApp.
		if ((System.currentTimeMillis() - exitTime) > 1500)
		{
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		}
		else
		{
			exitApp();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		try
		{
			super.onRestoreInstanceState(savedInstanceState);
		}
		catch (Exception e)
		{
			Logger.error(e);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
