/*
 * Parses the article reply left in holder.tmp and routes it. A non-video article either loads its
 * page URL into the holder's web view, or, when there is no progress bar, finishes the current
 * activity and opens a detail view. A video article finishes the activity and starts the video
 * activity with its stream and page URLs. Any JSON or other error is printed, and then nothing
 * opens.
 */
package com.pelvania.caijing.common;

import android.app.Activity;
import android.content.Intent;

import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.view.NewDetailView;
import com.pelvania.caijing.view.ViewVideoWeb;

import org.json.JSONObject;

class ArticleParseRunnable implements Runnable {
	private final ArticleFetchRunnable task;

	ArticleParseRunnable(ArticleFetchRunnable task) {
		this.task = task;
	}

	public void run() {
		try {
			JSONObject response = new JSONObject(task.holder.tmp);
			JSONObject article = new JSONObject(response.getString("article"));
			String isVideo = article.getString("isVideo");
			String aid = article.getString("aid");
			if ("0".equals(isVideo)) {
				String url = article.getString("staticUrl");
				// Appends gid as a path segment unless the URL text already contains it; this is a
				// substring test, so gid 12 in ".../a/12" leaves the URL as is.
				if (!url.contains("" + task.holder.gid)) {
					url = url + "/" + task.holder.gid;
				}
				// A null progress bar selects the detail-view route, so the current activity is
				// finished before the new screen opens.
				if (task.holder.webUtil.progressBar == null) {
					try {
						((Activity) task.holder.webUtil.context).finish();
					} catch (Exception e) {
						Logger.logError(e);
					}
					// The item comes from the article JSON, but its gid is taken from the holder.
					NewsItem2 item = NewsItem2.fromJson(article);
					item.setGid(task.holder.gid);
					NewDetailView.show(task.holder.webUtil.context, item);
				} else {
					// The extended URL is kept in tmpurl as well as loaded.
					task.holder.tmpurl = new NewsColumnLoader().addUrlParams(
							url, task.holder.webUtil.groupId,
							task.holder.webUtil.shareData);
					task.holder.webUtil.webView.loadUrl(task.holder.tmpurl);
					if (task.holder.webUtil.callback != null) {
						task.holder.webUtil.callback.onTextSelected(aid);
					}
				}

			} else {
				String hls = article.getString("videoHls");
				String url = article.getString("staticUrl");
				if (!url.contains("" + task.holder.gid)) {
					url = url + "/" + task.holder.gid;
				}
				String vid = article.getString("videoUrls");
				try {
					((Activity) task.holder.webUtil.context).finish();
				} catch (Exception e) {
					Logger.logError(e);
				}
				task.holder.webUtil.context.startActivity(new Intent(
						task.holder.webUtil.context, ViewVideoWeb.class)
						.putExtra("hls", hls)
						.putExtra("gid", task.holder.gid).putExtra("url", url)
						.putExtra("aid", aid).putExtra("urlvideo", vid));
			}
		} catch (Exception we) {
			we.printStackTrace();
		}
	}
}
