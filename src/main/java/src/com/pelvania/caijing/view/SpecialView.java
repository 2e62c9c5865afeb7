/*
 * Topic page: shows the news list for one topic described by intent extras, with pull-to-refresh,
 * load-more and sharing. initViews reads the extras. initList then builds the adapter over items,
 * and refresh starts LoadSpecialTask on a new thread with page reset to 1. addHeader builds an
 * extra entry from the image and brief extras and stores it in headerItems. The handler and the
 * list listeners are helper classes given this activity.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.AutoListView;
import com.pelvania.caijing.common.NewsItemClickListener;
import com.pelvania.caijing.common.ShareManager;
import com.pelvania.caijing.common.adapter.NewsAdapter;
import com.pelvania.caijing.model.AppConfig;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.util.AppUtils;
import com.pelvania.caijing.util.Constant;
import com.pelvania.caijing.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecialView extends BaseActivity {

	AutoListView listView;

	Handler handler;

	NewsAdapter adapter;

	List<NewsItem2> items;

	NewsItem2 currentItem;

	Context context;

	TextView noDataText;

	ShareManager shareHelper;

	TextView titleText;
	

	/**
	 * Filled from the gid, brief and img extras; gid also completes the share address.
	 */
	String gid;
	String brief;
	String image;

	int page = 1;

	List<NewsItem2> headerItems = new ArrayList<NewsItem2>();

	String title = "";

	/**
	 * Never null after initViews, because a missing or empty sf extra becomes an empty string.
	 */
	String subType = "";
	
	boolean hasMore = true;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_special);

		try {
			initViews();
			initList();
			
			// Sharing is set up only when a title was passed; otherwise the third child of the
			// title bar is hidden and shareHelper stays null.
			if (!TextUtils.isEmpty(title)) {
				shareHelper = ShareManager.getInstance();
				shareHelper
						.init(Constant.SPECIAL_SHARE_URL + gid, mcontext, null);
			} else {
				((RelativeLayout) findViewById(R.id.text_title).getParent())
						.getChildAt(2).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void initViews() {
		context = mcontext;
		listView = (AutoListView) findViewById(R.id.list);

		noDataText = (TextView) findViewById(R.id.noData);

		titleText = (TextView) findViewById(R.id.text_title);

		items = new ArrayList<NewsItem2>();

		gid = getIntent().getStringExtra("gid");
		subType = getIntent().getStringExtra("sf");

		if(TextUtils.isEmpty(subType)){
			subType = "";
		}
		
		image = getIntent().getStringExtra("img");

		brief = getIntent().getStringExtra("brief");

		title = getIntent().getStringExtra("title");

		// The title goes through AppUtils.truncate with a limit of 15 before it is shown.
		titleText.setText(AppUtils.truncate(title, 15));

		if (AppConfig.getInstance().nightMode == 1) {
			((View) titleText.getParent()).setBackgroundResource(R.color.black);
		}
		setHead();
	}

	public void backView(View v) {
		SpecialView.this.onBackPressed();
	}

	public void initList() {

		if (handler == null) {
			// Created once and reused if initList runs again.
			handler = new SpecialHandler(this);
		}

		adapter = new NewsAdapter(items);
		adapter.setContext(context);
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(new SpecialRefreshListener(this));
		
		listView.setOnLoadListener(new SpecialLoadMoreListener(this));

		NewsItemClickListener itemClickListener = new NewsItemClickListener(
				context);
		itemClickListener.setItems(items);
		listView.setOnItemClickListener(itemClickListener);

		refresh();
	}

	/**
	 * 第一页且有图片时加入专题头部项
	 */
	public void addHeader(){
		try {

			// Only on the first page and only with an image extra; page 2, or an empty img extra,
			// adds nothing.
			if (page <= 1 && !TextUtils.isEmpty(image)) {
				currentItem = new NewsItem2();
				// Built with a fixed id, an empty title and a fixed type, and stored in
				// headerItems rather than items.
				currentItem.setId("0");
				currentItem.setTitle("");
				currentItem.setType("97");
				currentItem.setBrief(brief);
				currentItem.setImage(image);
				headerItems.add(currentItem);
			}
		} catch (Exception e) {
			LogUtil.error(e);
		}
	}

	/**
	 * 加载专题列表
	 */
	public void loadData() {

		new Thread(new LoadSpecialTask(SpecialView.this)).start();
		
	}
	
	public void refresh() {
		items.clear();
		// The adapter holds this same list, so notifying right after clearing empties the screen
		// before reloading.
		adapter.notifyDataSetChanged();
		page = 1;
		loadData();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void shareView(View view) {
		// Relies on shareHelper from onCreate, which is set only when a title was passed.
		shareHelper.show(mcontext, R.id.id_show);
	}

}
