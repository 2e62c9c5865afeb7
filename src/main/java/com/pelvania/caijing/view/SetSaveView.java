/*
 * Lists the items the user has collected, page by page, and lets rows be checked and removed.
 * loadData fetches one page for uid on a worker thread and posts it to dataHandler with the page
 * number as the message code. The handler runs on the main thread: it replaces the list for page 1
 * and appends later pages. refreshData resets to page 1 and the load listener advances pageNumber.
 * editView switches row clicks between opening an item and toggling its checked flag, which
 * allView sets on every row at once.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.AutoListView;
import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.common.NewsItemClickListener;
import com.pelvania.caijing.common.OnTextSelectedListener;
import com.pelvania.caijing.common.adapter.NewsAdapter2;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.util.AppConfig;
import com.pelvania.caijing.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetSaveView extends BaseActivity {
	
	Handler dataHandler;
	LinearLayout editLayout;
	NewsAdapter2 listAdapter;
	AutoListView listView;
	TextView noDataView;
	Context context;
	List<NewsItem2> dataList;
	NewsItemClickListener itemClickHandler;
	/**
	 * Set true before each request and false once the response's list has been read, so it stays
	 * true only when the request or the reading of the list fails.
	 */
	boolean hasMore = true;
	int pageNumber = 1;
	NewsItem2 currentItem;
	/**
	 * Holds the last page delivered to the handler.
	 */
	List<NewsItem2> pendingList = new ArrayList<>();
	TextView editText;
	String editLabel = "编辑";
	String doneLabel = "完成";
	boolean selectAll = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_save);
		// Setup errors are printed and swallowed, so the screen stays open even without a working
		// list.
		try {
			this.initViews();
			this.initList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void initViews() {
		this.context = this.mcontext;
		this.listView = (AutoListView) this.findViewById(R.id.list);
		this.editText = (TextView) this.findViewById(R.id.text_edit);
		this.editText.setText(editLabel);
		this.editLayout = (LinearLayout) this.findViewById(R.id.li_showdel);
		this.noDataView = (TextView) this.findViewById(R.id.noData);
		this.dataList = new ArrayList<>();
		if (commonUtil.blackStatus==1) {
			View titleView = findViewById(R.id.text_title);
			View view = (View) titleView.getParent();
			view.setBackgroundResource(R.color.black);
		}
		this.setHead();
	}
	

	public void initList() {
		// The handler is created once and, because initList runs from onCreate, it is bound to the
		// main thread's looper.
		if (this.dataHandler == null) {
			this.dataHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// A later page that a refresh overtook is dropped; its load still ends.
					if (msg.what > pageNumber) {
						listView.finishLoading();
						return;
					}
					pendingList = (List<NewsItem2>) msg.obj;
					// Page 1 replaces the whole list and shows noData in place of the list when it
					// is empty; later pages end the loading state with finishLoading and are
					// appended.
					if (pageNumber == 1) {
						listView.resetFooter();
						dataList.clear();
						dataList.addAll(pendingList);
						if (dataList.size() == 0) {
							noDataView.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						} else {
							listView.setVisibility(View.VISIBLE);
							noDataView.setVisibility(View.GONE);
						}
					} else {
						listView.finishLoading();
						dataList.addAll(pendingList);
					}
					// -1 is passed while hasMore is true; otherwise this page's size is passed,
					// for example 0 after an empty final page.
					listView.setResultSize(hasMore ? -1 : pendingList.size());
					// The click handler gets the list again after every page, so positions map to
					// the current items.
					itemClickHandler.setItems(dataList);
					listAdapter.notifyDataSetChanged();
				}
			};
		}
		this.listAdapter = new NewsAdapter2(this.dataList);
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
				// pageNumber goes up before loadData reads it for the request.
				pageNumber++;
				loadData();
			}
		});
		// Kept in a field so that editView can restore it when edit mode ends.
		this.itemClickHandler = new NewsItemClickListener(this.context);
		this.listView.setOnItemClickListener(this.itemClickHandler);
		this.refreshData();
	}
	
	public void refreshData() {
		// The old rows are cleared and redrawn away before the request, so they vanish while page
		// 1 loads.
		this.dataList.clear();
		this.listAdapter.notifyDataSetChanged();
		this.pageNumber = 1;
		loadData();
	}
	
	public void loadData() {

		this.hasMore = true;
		// Captured in a final local so a later change to pageNumber does not alter this request or
		// its message code.
		final int page = this.pageNumber;
		final List<NewsItem2> found = new ArrayList<>();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The server's page index is zero-based: pageNumber 1 requests page=0 and
					// pageNumber 3 requests page=2.
					String postUrl = AppConfig.collectedUrl + "page=" + (page - 1) + "&uid=" + uid;
					String resultData = HttpUtil.get(postUrl, context);
					JSONObject dataObject = new JSONObject(resultData);
					JSONArray arrays = new JSONArray(dataObject.getString("list"));
					hasMore = false;
					for (int i = 0; i < arrays.length(); i++) {
						JSONObject dataObj = arrays.getJSONObject(i);
						currentItem = new NewsItem2();
						currentItem = NewsItem2.fillFromJson(dataObj, currentItem);
						found.add(currentItem);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Sent in finally so the list always leaves its refreshing or loading state.
					// After an error, the page holds only the items parsed before the failure.
					dataHandler.obtainMessage(page, found).sendToTarget();
				}
			}
		}).start();
	}
	
	public void deleteView(View v) {
		// uid and the whole dataList go to NewsItem2, whose uncollect runs with this context; the
		// listener reloads from page 1 once it reports back.
		new NewsItem2(this.uid, dataList, new OnTextSelectedListener() {
			
			@Override
			public void onTextSelected(String result) {
				// Called on the uncollect thread, so the list is reloaded on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refreshData();
					}
				});
			}
		}).uncollect(context);
	}
	
	public void allView(View v) { 
		this.listAdapter.setSelectedPosition(-2);
		ImageView radioView = (ImageView) this.findViewById(R.id.img_deal_radio);
		// Each press flips selectAll: either every row is marked "true" and the radio icon is
		// selected, or every row is cleared to "" and the icon deselected.
		if (this.selectAll) {
			this.selectAll = false;
			radioView.setSelected(false);
			for (int i = 0; i < this.dataList.size(); i++) {
				this.dataList.get(i).setChecked("");
			}
		} else {
			this.selectAll = true;
			radioView.setSelected(true);
			for (int i = 0; i < this.dataList.size(); i++) {
				this.dataList.get(i).setChecked("true");
			}
		}
		this.listAdapter.notifyDataSetChanged();
	}
	
	public void editView(View v) {
		String editLabelText = this.editText.getText() + "";
		// The mode is read from the label text: "编辑" means not editing, so this click enters edit
		// mode and shows "完成".
		if (this.editLabel.equals(editLabelText)) {
			this.listAdapter.setCheckable(true);
			this.editText.setText(doneLabel);
			this.editLayout.setVisibility(View.VISIBLE);
			// In edit mode, a row click toggles that row's checked flag based on its radio icon's
			// state and does not open the item.
			this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Positions are shifted down by one, so list position 1 maps to dataList index
					// 0; an index outside the list is caught and logged.
					int pos = position - 1;
					try {
						ImageView imgView = (ImageView) view.findViewById(R.id.img_radio);
						if (imgView.isSelected()) {
							dataList.get(pos).setChecked("");
						} else {
							dataList.get(pos).setChecked("true");
						}
						listAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						Logger.logError(e);
					}
				}
			});
		} else {
			this.listAdapter.setCheckable(false);
			this.editText.setText(editLabel);
			this.editLayout.setVisibility(View.GONE);
			this.listView.setOnItemClickListener(this.itemClickHandler);
		}
		this.listAdapter.notifyDataSetChanged();
	}
	
	
	public void backView(View v) {
		this.onBackPressed();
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
