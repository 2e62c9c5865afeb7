/*
 * Opens the screen for a clicked or touched ad, then adjusts the hosting activity. A click, or the
 * down event of a touch, records the view and calls handleAdClick, which picks a target from the
 * ad's aid and checked values. An empty or "-1" aid opens its media URL in a web view; checked "4"
 * or "5" opens the video web screen and returns at once; anything else opens the news detail view.
 * Afterwards an "mp4" tag label hides or finishes parts of the host, chosen by the activity's
 * simple class name, and a StartView host has its start time reset to 0.
 */
package com.pelvania.caijing.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.view.NewDetailView;
import com.pelvania.caijing.view.StartView;
import com.pelvania.caijing.view.ViewVideoWeb;
import com.pelvania.caijing.view.Web_View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AdClickListener implements View.OnClickListener, View.OnTouchListener {

	Context context;
	NewsItem2 ad;
	View clickedView;

	/**
	 * The context is cast to Activity after a screen has been opened, so it must be an Activity
	 * for the later steps to run.
	 */
	public AdClickListener(Context context, NewsItem2 ad) {
		this.context = context;
		this.ad = ad;
	}

	/**
	 * Copies oldPath to newPath in 1444-byte chunks; a missing source does nothing, and any I/O
	 * error is printed and swallowed.
	 */
	public static void copyFile(String oldPath, String newPath) {
		try {
			int bytesum = 0;
			int byteread = 0;
			File oldfile = new File(oldPath);
			if (oldfile.exists()) { // 文件存在时
				InputStream inStream = new FileInputStream(oldPath); // 读入原文件
				FileOutputStream fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1444];
				while ((byteread = inStream.read(buffer)) != -1) {
					bytesum += byteread; // 字节数 文件大小
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
				fs.close();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	@SuppressLint("NewApi")
	public void handleAdClick() {
		try {
			Logger.debug("AdClickListener" + ad.getAid());

			if ("-1".equals(ad.getAid()) || TextUtils.isEmpty(ad.getAid())) {
				if (TextUtils.isEmpty(ad.getMediaUrl())) {
					Logger.error("空地址");
					return;
				}

				context.startActivity(new Intent(context, Web_View.class).putExtra("url", ad.getMediaUrl()));
			} else {
				Logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>" + ad.getChecked());
				// Checked values "4" and "5" return before the mp4 and StartView handling below,
				// so those hosts are left as they are.
				if ("4".equals(ad.getChecked()) || "5".equals(ad.getChecked())){
					context.startActivity(new Intent(context, ViewVideoWeb.class).putExtra("hls", ad.getVideoHls())
							.putExtra("url", ad.getStaticUrl()).putExtra("aid", ad.getAid()).putExtra("urlvideo",ad.getVideoUrls()));
					return;
				}

				ad.setShow(ad.getChecked());
				NewDetailView.show(context, ad);
			}

			if ("mp4".equals(ad.getTagLabel())) {

				Activity act = (Activity) context;
				String cname = act.getClass().getSimpleName();
				Logger.debug("AdClickListener" + cname);

				if ("StartView".equals(cname)) {
					clickedView.setVisibility(View.GONE);
				}

				if ("NewDetailView".equals(cname)) {

				}

				if ("TabOneView".equals(cname)) {

				}

				if ("ViewVideoWeb".equals(cname)) {
					act.finish();
				}

				if ("VideoDetailView".equals(cname)) {
					clickedView.setVisibility(View.GONE);
					// The clicked view's grandparent is cast to FrameLayout, and its third child
					// is shown in place of the hidden ad.
					FrameLayout parent = (FrameLayout) clickedView.getParent().getParent();
					parent.getChildAt(2).setVisibility(View.VISIBLE);
				}

			}

			String cname = ((Activity) context).getClass().getSimpleName();
			Logger.debug("AdClickListener" + cname);
			if ("StartView".equals(cname)) {
				((StartView) context).setStartTime(0);
			}

		} catch (Exception e) {
			Logger.error(e);
		}
	}

	public void setView(View clickedView) {
		this.clickedView = clickedView;
	}

	@Override
	public void onClick(View v) {
		this.clickedView = v;
		handleAdClick();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// onTouch fires for every MotionEvent, so only the down event of a gesture opens the ad.
		// Returning false lets the touch keep propagating.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.clickedView = v;
			handleAdClick();
		}
		return false;
	}
}
