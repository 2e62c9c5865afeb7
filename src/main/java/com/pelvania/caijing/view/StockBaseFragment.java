/*
 * Base list fragment for quote tabs: subclasses give the request address in getRequestKey and turn
 * the reply into items in parseResponse. While resumed, a Timer runs StockRefreshTimerTask at once
 * and then every 5000 ms. autoRefresh fetches the reply, parses it and then sends message 0 to
 * handler. refreshAdapter copies items into displayItems, the list the adapter was built on.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.AutoListView;
import com.pelvania.caijing.common.FinishCallback;
import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.common.TickCallback;
import com.pelvania.caijing.common.adapter.StockListAdapter;
import com.pelvania.caijing.util.AppConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

public class StockBaseFragment extends Fragment {
	Context context;
	AutoListView listView;

	/** 原始数据项 */
	protected List items;
	/** 显示数据项 */
	private List displayItems;
	StockListAdapter adapter;
	private Timer refreshTimer;

	protected String getTitle() {
		return "";
	}

	protected void parseResponse(JSONObject json) {
	}

	/**
	 * A key containing STOCK_QUOTE_URL and "@" is sent as a POST of {"codes": text after the first
	 * "@"}. For example, "...@A,B" posts codes "A,B"; any other key is fetched by GET. The finally
	 * block calls parseResponse and sends message 0 even after an exception, so subclasses must
	 * accept a null json.
	 */
	void autoRefresh() {
		JSONObject json = null;
		try {
			String url = getRequestKey();
			if (context == null) {
				context = getActivity();
			}
			String response;
			if (url.contains(AppConstants.STOCK_QUOTE_URL) && url.contains("@")) {
				// 地址中 "@" 之后为要查询的代码
				json = new JSONObject();
				json.put("codes", url.split("@")[1]);
				response = HttpUtil.post2(AppConstants.STOCK_QUOTE_URL, "" + json, context);
			} else {
				response = HttpUtil.get(getRequestKey(), context);
			}
			json = new JSONObject(response);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			parseResponse(json);
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * A fresh Timer is made on each resume because a cancelled Timer cannot schedule again.
	 */
	private void startAutoRefresh() {
		refreshTimer = new Timer();
		StockRefreshTimerTask refreshTimerTask = new StockRefreshTimerTask(this);
		refreshTimer.schedule(refreshTimerTask, 0, 5000);
	}

	private void stopAutoRefresh() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
	}

	private FinishCallback refreshListener = new StockRefreshListener(this);
	private TickCallback loadMoreListener = new StockLoadMoreListener(this);

	protected String getRequestKey() {
		return "";
	}

	/** 按照原始数据项更新显示数据列表 */
	protected void refreshAdapter() {
		// Refilled in place because the adapter holds this list; notifyDataSetChanged belongs on
		// the main thread.
		displayItems.clear();
		displayItems.addAll(items);
		adapter.notifyDataSetChanged();
	}

	private AdapterView.OnItemClickListener itemClickListener = new StockItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_stock_base, container, false);

		context = getActivity();

		// The lists exist only from view creation on, so items is null before this point.
		displayItems = new ArrayList();
		items = new ArrayList();
		listView = (AutoListView) view.findViewById(R.id.lv_fragment_stock_base);
		adapter = new StockListAdapter(context, displayItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setLoadEnable(false);
		listView.setRefreshEnable(false);

		handler.sendEmptyMessage(2);

		return view;
	}

	Handler handler = new StockHandler(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopAutoRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		startAutoRefresh();
	}

}
