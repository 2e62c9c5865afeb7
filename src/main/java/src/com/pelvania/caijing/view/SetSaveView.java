/*
 * Favorites list: loads saved news page by page into a pull-to-refresh list, with an edit mode
 * that selects all items and removes them. onCreate must run initViews before initList, because
 * initList builds the adapter over the items list that initViews creates. refresh empties items,
 * resets page to 1 and calls loadData, which clears loadedItems and starts LoadPageTask on a new
 * thread. The handler, the refresh and load-more listeners and the removal callback are helper
 * classes that receive this activity.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.AutoListView;
import com.pelvania.caijing.common.NewsItemClickListener;
import com.pelvania.caijing.common.adapter.NewsAdapter2;
import com.pelvania.caijing.model.AppConfig;
import com.pelvania.caijing.channel.NewsItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏View
 */

public class SetSaveView extends BaseActivity {

	AutoListView listView;

	Handler handler;

	NewsAdapter2 adapter;

	List<NewsItem2> items;

	TextView editButton;

	LinearLayout deleteLayout;

	NewsItem2 currentItem;

	Context context;

	TextView noDataText;

	NewsItemClickListener itemClickListener;
	/**
	 * Set back to true by every loadData call.
	 */
	boolean isFirstLoad = true;

	int page = 1;

	List<NewsItem2> loadedItems = new ArrayList<NewsItem2>();

	/**
	 * The button text doubles as the mode flag: editView compares it with editLabel to decide
	 * which way to switch.
	 */
	String editLabel = "编辑";
	String doneLabel = "完成";

	/**
	 * Tracks the select-all toggle, which allView flips on each press.
	 */
	boolean allSelected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_save);

		// Any failure while building the screen is only printed, which can leave a partly set-up
		// list.
		try {
			initViews();
			initList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initViews() {
		context = SetSaveView.this.mcontext;
		listView = (AutoListView) findViewById(R.id.list);
		editButton = (TextView) findViewById(R.id.text_edit);
		editButton.setText(editLabel);
		deleteLayout = (LinearLayout) findViewById(R.id.li_showdel);
		noDataText = (TextView) findViewById(R.id.noData);
		items = new ArrayList<NewsItem2>();
		if(AppConfig.getInstance()
				.nightMode==1){
			((View)findViewById(R.id.text_title).getParent()).setBackgroundResource(R.color.black);
		}
		setHead();
	}

	public void backView(View v) {
		SetSaveView.this.onBackPressed();
	}

	public void initList() {

		if (handler == null) {
			// Created once and reused if initList runs again.
			handler = new SetSaveHandler(this);
		}

		adapter = new NewsAdapter2(items);
		adapter.setContext(context);
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(new SetSaveRefreshListener(this));

		listView.setOnLoadListener(new SetSaveLoadMoreListener(this));
		itemClickListener = new NewsItemClickListener(context);
		listView.setOnItemClickListener(itemClickListener);

		refresh();
	}

	
	public void loadData() {
		isFirstLoad = true;
		loadedItems.clear();
		new Thread(new LoadPageTask(SetSaveView.this)).start();
	}

	public void refresh() {
		items.clear();
		// The adapter holds this same list, so notifying right after clearing empties the screen
		// before new data arrives.
		adapter.notifyDataSetChanged();
		page = 1;
		loadData();
	}


	/**
	 * 删除新闻
	 */
	public void deleteView(View v) {
		
	
		// Passes the whole items list, with each item's checked flag, together with the callback
		// to uncollect.
		new NewsItem2(uid, items,new SaveViewCallback(this)).uncollect(context);
		
	}

	/**
	 * 全选
	 */
	public void allView(View v) {
		adapter.setSelectedPosition(-2);
		ImageView image = (ImageView) findViewById(R.id.img_deal_radio);
		if (allSelected) {
			allSelected = false;
			image.setSelected(false);
			for (int i = 0; i < items.size(); i++) {
				// An empty string is the unchecked value and "true" is the checked one.
				items.get(i).setChecked("");
			}
		} else {
			allSelected = true;
			image.setSelected(true);
			for (int i = 0; i < items.size(); i++) {
				items.get(i).setChecked("true");
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void editView(View v) {
		String toggle = editButton.getText() + "";
		// 编辑
		if (editLabel.equals(toggle)) {
			// In edit mode, row taps go to SetItemClickListener instead of itemClickListener and
			// the delete bar is shown; leaving edit mode restores both.
			adapter.setEditMode(true);
			editButton.setText(doneLabel);
			deleteLayout.setVisibility(View.VISIBLE);
			listView.setOnItemClickListener(new SetItemClickListener(this));
		} else {
			adapter.setEditMode(false);
			editButton.setText(editLabel);
			deleteLayout.setVisibility(View.GONE);
			listView.setOnItemClickListener(itemClickListener);
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
