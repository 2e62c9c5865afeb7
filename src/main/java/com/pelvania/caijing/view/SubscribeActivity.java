/*
 * Lists news items in an AutoListView with an edit mode for selecting and unsubscribing items.
 * onCreate sets the layout, then runs initViews before initList, because initList needs context,
 * listView and items. initList wires the adapter and the refresh, load-more and click listeners,
 * then calls reload, which clears items, resets page to 1 and starts SubscribeDataLoader on a new
 * thread. Helper classes get this activity and share its items, dataList, page and loading fields.
 * editView toggles edit mode, allView checks or unchecks every item, and deleteView hands the item
 * list to NewsItem2 for unsubscribing.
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
import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.common.AutoListView;
import com.pelvania.caijing.common.NewsItemClickListener;
import com.pelvania.caijing.common.adapter.NewsAdapter2;

import java.util.ArrayList;
import java.util.List;

public class SubscribeActivity extends BaseActivity {
	List<NewsItem2> items;
	List dataList;
	AutoListView listView;
	NewsAdapter2 adapter;
	NewsItemClickListener itemClickListener;
	Handler handler;
	/**
	 * Set true by every loadData call; no code here sets it back to false.
	 */
	boolean loading = true;
	int page = 1;
	NewsItem2 currentItem;
	TextView editButton;
	LinearLayout deleteLayout;
	String editLabel = "编辑";
	String doneLabel = "完成";
	TextView noDataView;
	boolean allSelected = false;

	Context context;

	public SubscribeActivity() {
		dataList = new ArrayList();
	}

	public void initViews() {
		// context comes from the base activity's mcontext and is later given to the adapter and
		// the click listener.
		context = mcontext;

		listView = (AutoListView) findViewById(R.id.list);
		editButton = (TextView) findViewById(R.id.text_edit);
		editButton.setText(editLabel);

		deleteLayout = (LinearLayout) findViewById(R.id.li_showdel);
		noDataView = (TextView) findViewById(R.id.noData);

		items = new ArrayList();
		// When blackStatus is 1, the header, taken as the title view's parent, gets a black
		// background.
		if (AppHelper.getInstance().blackStatus == 1) {
			View header = (View) findViewById(R.id.text_title).getParent();
			header.setBackgroundResource(R.color.black);
		}
		setHead();
	}

	public void allView(View view) {
		adapter.setSelectedPosition(-2);
		ImageView imgRadio = (ImageView) findViewById(R.id.img_deal_radio);
		// Toggles between marking every item "true" and clearing the mark to an empty string; the
		// radio image mirrors allSelected.
		if (allSelected) {
			allSelected = false;
			imgRadio.setSelected(false);
			for (int i = 0; i < items.size(); i++) {
				items.get(i).setChecked("");
			}
		} else {
			allSelected = true;
			imgRadio.setSelected(true);
			for (int i = 0; i < items.size(); i++) {
				items.get(i).setChecked("true");
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void initList() {
		// The handler is created only once, so a later initList reuses it.
		if (handler == null) {
			handler = new SubscribeHandler(this);
		}
		adapter = new NewsAdapter2(items);
		adapter.setContext(context);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new SubscribeRefreshListener(this));
		listView.setOnLoadListener(new SubscribeLoadMoreListener(this));
		itemClickListener = new NewsItemClickListener(context);
		listView.setOnItemClickListener(itemClickListener);
		reload();
	}

	public void backView(View view) {
		onBackPressed();
	}

	public void loadData() {
		loading = true;
		// dataList is emptied before the loader thread starts.
		dataList.clear();
		new Thread(new SubscribeDataLoader(this)).start();
	}

	public void reload() {
		items.clear();
		page = 1;
		loadData();
	}

	public void deleteView(View view) {
		// delete
		NewsItem2 item = new NewsItem2(uid, items, new SubscribeQueryListener(this));
		item.unsubscribe(this.context);
	}

	public void editView(View view) {
		String text = "" + editButton.getText();
		// The mode is read from the button text. Edit mode makes rows checkable, shows the delete
		// bar and swaps in a SubscribeItemClickListener; leaving it restores the normal click
		// listener.
		if (editLabel.equals(text)) {
			adapter.setCheckable(true);
			editButton.setText(doneLabel);
			deleteLayout.setVisibility(View.VISIBLE);
			listView.setOnItemClickListener(new SubscribeItemClickListener(this));
		} else {
			adapter.setCheckable(false);
			editButton.setText(editLabel);
			deleteLayout.setVisibility(View.GONE);
			listView.setOnItemClickListener(itemClickListener);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_subscribe);
		// Any exception during setup is printed and the activity stays open with whatever was
		// initialized.
		try {
			initViews();
			initList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
