/*
 * Search screen that first shows hot words and then shows paged news results for a typed keyword.
 * onCreate runs initViews and then loadData while url still holds the hot-word address, so the
 * first response fills the word cloud. search switches url to the search address, resets page to 1
 * and loads again. loadData clears response and starts SearchTask on a new thread. showResult
 * picks its branch from url, so url, page, response and requestParams are the state shared with
 * the helper listeners and the task, which all receive this activity.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.AutoListView;
import com.pelvania.caijing.common.AutoViewGroup;
import com.pelvania.caijing.common.LoadingDialog;
import com.pelvania.caijing.common.NewsItemClickListener;
import com.pelvania.caijing.common.adapter.NewsAdapter2;
import com.pelvania.caijing.model.AppConfig;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.util.Constant;
import com.pelvania.caijing.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索页面
 */
public class SearchView extends BaseActivity {
	JSONObject requestParams;
	AutoViewGroup autoViewGroup;
	String response = "";
	EditText editText;
	/**
	 * Starts at the hot-word address; search replaces it and nothing here sets it back, so every
	 * later load stays in search mode.
	 */
	String url = Constant.SEARCH_HOT_URL;
	/**
	 * Page 1 makes showResult replace the list; any other page makes it append.
	 */
	int page = 1;
	Context context = this;
	AutoListView listView;
	NewsItemClickListener itemClickListener;
	NewsAdapter2 adapter;
	/**
	 * The list the adapter and the click listener read; results only holds the last parsed page.
	 */
	List<NewsItem2> items = new ArrayList<NewsItem2>();
	List<NewsItem2> results = new ArrayList<NewsItem2>();

	LinearLayout searchLayout;

	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_search);
		if (AppConfig.getInstance().nightMode == 1) {
			((View) findViewById(R.id.text_title).getParent()).setBackgroundResource(R.color.black);
		}
		this.setHead();
		this.initViews();
		this.loadData();
	}


	/**
	 * 控件初始化
	 */
	public void initViews() {
		autoViewGroup = (AutoViewGroup) findViewById(R.id.auto_viewgroup);
		listView = (AutoListView) findViewById(R.id.list_new);
		searchLayout = (LinearLayout) findViewById(R.id.li_search);

		adapter = new NewsAdapter2(items);
		adapter.setContext(context);
		listView.setAdapter(adapter);
		itemClickListener = new NewsItemClickListener(context);
		listView.setOnItemClickListener(itemClickListener);

		// Only load-more paging is used here; pull-to-refresh is switched off.
		listView.setRefreshEnable(false);

		// 设置加载更多监听
		listView.setOnLoadListener(new SearchLoadListener(this));

		editText = (EditText) findViewById(R.id.edit_text);

		editText.setOnKeyListener(new SearchKeyListener(this));

	}

	/**
	 * @param content
	 */
	public void search(final String content) {
		try {
			searchLayout.setVisibility(View.GONE);

			// A new keyword always starts again at page 1, so the previous results are replaced
			// rather than extended.
			page = 1;
			loadingDialog = new LoadingDialog(context);
			loadingDialog.showMessage("搜索中...");
			requestParams = new JSONObject();
			url = Constant.SEARCH_URL;
			requestParams = new JSONObject();
			// Ten results per page, with the keyword sent under word.
			requestParams.put("page", page);
			requestParams.put("pageSize", 10);
			requestParams.put("word", content);
			loadData();
		} catch (Exception e) {
			LogUtil.error(e);
		}
	}

	/**
	 * 在后台线程请求当前地址的数据
	 */
	public void loadData() {

		// Cleared before the thread starts so the body of the previous request is not parsed
		// again.
		response = "";
		new Thread(new SearchTask(this)).start();
	}

	/**
	 * 显示热词或搜索结果
	 */
	public void showResult() {
		try {

			// The branch follows url, not the shape of the body: in hot-word mode the body is an
			// object whose list field holds a JSON array string for the word cloud.
			if (url.contains(Constant.SEARCH_HOT_URL)) {
				JSONObject json = new JSONObject(response);
				String list = json.getString("list");
				JSONArray jsonArray = new JSONArray(list);
				autoViewGroup.setData(jsonArray, mcontext, 15, 10, 10, 10, 10, 10, 5, 10, 5);
				autoViewGroup.setOnItemSelectListener(new HotWordSelectListener(this));
			} else {
				// The loading dialog exists only after search, which is the only path that changes
				// url.
				loadingDialog.dismiss();

				results = NewsItem2.parseList(response);

				// For example, a new search returning 10 items leaves exactly those 10, and a
				// later page returning 4 grows the list to 14.
				if (page == 1) {
					listView.onRefreshComplete();
					items.clear();
					items.addAll(results);
				} else {
					listView.onLoadComplete();
					items.addAll(results);
				}
				// Handing the merged list to the click listener keeps clicked positions matched to
				// the rows shown.
				itemClickListener.setItems(items);
				listView.setResultSize(results.size());
				listView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception ex) {
			// A malformed body or a missing list field is only logged, and the list keeps its
			// previous content.
			LogUtil.error(ex);
		}
	}

	public void backView(View v) {
		this.finish();

	}
}
