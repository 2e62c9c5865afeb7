/*
 * Shows the news list for the gid held in newsInfo, with a title and, when the item has a title, a
 * share button. newsInfo comes either from a Serializable NewsItem2 or from separate extras.
 * loadData fetches each page through NewsColumnLoader on a worker thread. That thread fills the
 * shared pendingList field and then signals dataHandler. On the main thread, the handler replaces
 * the list for page 1 and appends later pages.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.AutoListView;
import com.pelvania.caijing.common.NewsColumnLoader;
import com.pelvania.caijing.common.NewsItemClickListener;
import com.pelvania.caijing.common.ShareManager;
import com.pelvania.caijing.common.adapter.NewsAdapter;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.util.AppConfig;
import com.pelvania.caijing.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialView extends BaseActivity {
	
	Handler dataHandler;
	NewsAdapter listAdapter;
	AutoListView listView;
	Context context;
	List<NewsItem2> dataList;
	NewsColumnLoader dataLoader;
	ShareManager shareManager;
	NewsItem2 newsInfo;
	TextView titleView;
	int pageNumber = 1;
	List<NewsItem2> pendingList = new ArrayList<>();
	boolean hasMore = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_special);
		try {
			this.initViews();
			this.initList();
			// An item with a title sets up the ShareManager singleton with groupShareUrl plus the
			// gid; otherwise the third child, at index 2, of the title's parent layout is hidden.
			if (!TextUtils.isEmpty(this.newsInfo.getTitle())) {
				this.shareManager = ShareManager.getInstance();
				this.shareManager.init(AppConfig.groupShareUrl+this.newsInfo.getGid(), context, null);
			} else {
				RelativeLayout rLayout = (RelativeLayout) titleView.getParent();
				View shareView = rLayout.getChildAt(2);
				shareView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any setup error is printed and swallowed.
			e.printStackTrace();
		}
	}
	
	/**
	 * newsItem is sent as a Serializable extra under "newInfo", the key initViews reads back.
	 */
	public static void open(Context context, NewsItem2 newsItem) {
    	Intent intent = new Intent(context, SpecialView.class);
    	intent.putExtra("newInfo", newsItem);
    	context.startActivity(intent);
	}
	
	public void initViews() {
		// context is this activity itself and is passed to the loader, the adapter and the click
		// listener.
		this.context = this;
		this.dataLoader = new NewsColumnLoader(this.context);
		this.listView = (AutoListView) this.findViewById(R.id.list);
		this.newsInfo = (NewsItem2) this.getIntent().getSerializableExtra("newInfo");
		// A news item opens this screen with the group's extras instead.
		if (this.newsInfo == null) {
			this.newsInfo = new NewsItem2();
			this.newsInfo.setGid(this.getIntent().getStringExtra("gid"));
			this.newsInfo.setSf(this.getIntent().getStringExtra("sf"));
			this.newsInfo.setTitle(this.getIntent().getStringExtra("title"));
			this.newsInfo.setBrief(this.getIntent().getStringExtra("brief"));
			this.newsInfo.setThumbnails(this.getIntent().getStringExtra("img"));
		}
		this.titleView = (TextView) this.findViewById(R.id.text_title);
		this.dataList = new ArrayList<>();
		if (commonUtil.blackStatus==1) {
			View view = (View) titleView.getParent();
			view.setBackgroundResource(R.color.black);
		}
		this.setHead();
	}

	public void initList() {
		// The title is cut to 15 characters by SystemUtils.truncate.
		titleView.setText(SystemUtils.truncate(newsInfo.getTitle(), 15));
		if (this.dataHandler == null) {
			this.dataHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Page 1 replaces the list and hides the list view when it is empty; later
					// pages end the loading state with finishLoading and are appended.
					if (pageNumber == 1) {
						listView.resetFooter();
						dataList.clear();
						dataList.addAll(pendingList);
						if (dataList.size() == 0) {
							listView.setVisibility(View.GONE);
						} else {
							listView.setVisibility(View.VISIBLE);
						}
					} else {
						listView.finishLoading();
						dataList.addAll(pendingList);
					}
					// hasMore is only ever set to true in this class, so -1 is passed each time.
					listView.setResultSize(hasMore ? -1 : pendingList.size());
					listAdapter.notifyDataSetChanged();
				}
			};
		}
		this.listAdapter = new NewsAdapter(this.dataList);
		this.listAdapter.setContext(this.context);
		this.listView.setAdapter(this.listAdapter);
		this.listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshData();
			}
		});
		this.listView.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				pageNumber++;
				loadData();
			}
		});
		NewsItemClickListener onItemClickHandler = new NewsItemClickListener(this.context);
		// The listener is given dataList once; afterwards the list is changed in place and is
		// never replaced.
		onItemClickHandler.setItems(this.dataList);
		this.listView.setOnItemClickListener(onItemClickHandler);
		this.refreshData();
	}
	
	public void refreshData() {
		this.dataList.clear();
		this.listAdapter.notifyDataSetChanged();
		this.pageNumber = 1;
		loadData();
	}
	
	public void loadData() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// pendingList is cleared first, so a failed load delivers no items.
					hasMore = true;
					pendingList.clear();
					// When the item has no layout, a default one-entry layout asking for 10 items
					// per page is built and saved on newsInfo, so later pages reuse it.
					if (TextUtils.isEmpty(newsInfo.getLayout())) {
						JSONObject dataObject = new JSONObject();
						dataObject.put("pageSize", 10);
						dataObject.put("size", -1);
						dataObject.put("show", 101);
						dataObject.put("rid", -1);
						dataObject.put("sort", 0);
						dataObject.put("showFilters", "");
						JSONArray arrays = new JSONArray();
						arrays.put(dataObject);
						newsInfo.setLayout(arrays + "");
					}
					// pageNumber is read when the thread runs, and the results are looked up by
					// gid; if nothing is stored for the gid, pendingList stays empty.
					dataLoader.loadChannelList(-1, newsInfo.getGid(), newsInfo.getLayout(), pageNumber, newsInfo.getTypeName());
					if (dataLoader.getListsByGid().get(newsInfo.getGid()) != null) {
						pendingList = (List<NewsItem2>) dataLoader.getListsByGid().get(newsInfo.getGid());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The message carries no data; the handler reads pendingList and pageNumber
					// from the fields.
					dataHandler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
	

	public void backView(View v) {
		this.onBackPressed();
	}
	
	public void shareView(View v) {
		// The share popup is anchored on the view with the id id_show.
		this.shareManager.showSharePopup(this.context, R.id.id_show);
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
