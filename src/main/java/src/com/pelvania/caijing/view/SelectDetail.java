/*
 * Stock picker screen: typing into the search box looks up stocks and lists the matches, and
 * pressing back returns a result to the caller. The text watcher and the item-click listener are
 * helper classes built with this activity. search starts SearchRunnable on a new thread with the
 * typed name. searchStocks replaces items with the helper's matches and refreshes the adapter,
 * which shares the same list. Before any typing, the list shows two fixed default quotes.
 */
package com.pelvania.caijing.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.AutoListView;
import com.pelvania.caijing.common.adapter.StockSearchAdapter;
import com.pelvania.caijing.channel.Quote;
import com.pelvania.caijing.channel.StockQuote3;
import com.pelvania.caijing.util.Constant;
import com.pelvania.caijing.util.LogUtil;
import com.pelvania.caijing.util.StockSearchHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选搜索 列表界面
 */
public class SelectDetail extends BaseActivity {

	/**
	 * 搜索EdittText 的输入及列表的显示
	 */
	
	AutoListView listView;

	StockSearchAdapter adapter;

	EditText searchEdit;

	/**
	 * Backs the adapter directly, so refilling it and then calling notifyDataSetChanged is what
	 * updates the screen.
	 */
	List<Quote> items = new ArrayList<Quote>();

	/**
	 * Built by the field initializer, so it already exists when initViews attaches it.
	 */
	private TextWatcher textWatcher = new SearchTextWatcher(this);

	/**
	 * 搜索的每一项
	 */
	StockQuote3 selectedItem = null;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_detail);
		/**
		 * 如果是夜间模式 把头部设为夜间模式
		 */
		initViews();
		addDefaultItems();
	}

	private void initViews() {
		if(commonUtil.nightMode==1){
			((View)findViewById(R.id.id_tmp).getParent()).setBackgroundResource(R.color.black);
		}
		setHead();
		
		listView = (AutoListView) findViewById(R.id.list_search_base);

		adapter = new StockSearchAdapter(mcontext, items);
		listView.setAdapter(adapter);
		// Each query yields one batch of matches, so both paging and pull-to-refresh are off.
		listView.setLoadEnable(false);
		listView.setRefreshEnable(false);
		searchEdit = (EditText) findViewById(R.id.et_key);
		searchEdit.addTextChangedListener(textWatcher);

		listView.setOnItemClickListener(new SelectDetailItemClickListener(this));

	}

	/**
	 *
	 * Activity间跳转的传递值
	 * @param context
	 * @param flag
	 */
	public static void start(Context context, int flag) {

		// context must be an Activity or the cast below throws; flag becomes the request code.
		Intent intent = new Intent(context, SelectDetail.class);

		((Activity) context).startActivityForResult(intent, flag);
	}


	/**
	 * 首次加载默认股票
	 */
	private void addDefaultItems() {
		Quote hq = new Quote();
		hq.setName("高鸿股份");
		hq.setCode("000851.SZ");
		items.add(hq);
		Quote hq2 = new Quote();
		hq2.setName("大唐电信");
		hq2.setCode("600198.SH");
		items.add(hq2);
	}

	/**
	 * 根据搜索内容查询出股票数据
	 * 并刷新列表
	 * @param name
	 */
	final void searchStocks(String name) {
		// An empty or null name leaves the list untouched, so after the box is cleared the last
		// matches stay visible.
		if (!TextUtils.isEmpty(name)) {
			long start = System.currentTimeMillis(); 
			items.clear();
			items.addAll(StockSearchHelper.getInstance().search(name));
			long end = System.currentTimeMillis();
			LogUtil.log("cost time" + (end - start) + "--" + items.size());
			// This updates the adapter, so callers must run it on the main thread.
			listView.setResultSize(items.size());
			listView.onLoadComplete();
			adapter.notifyDataSetChanged();
		}
	}

	public void search(final String name) {
			
		new Thread(new SearchRunnable(this,name)).start();
	}

	public void backView(View v) {
		onBackPressed();
	}
	
	
	@Override
	public void onBackPressed() {
		// With more than one entry, such as the two defaults, the caller receives RESULT_SELECT;
		// with zero or one entries the plain back behavior runs.
		if (items.size() > 1) {
			Intent intent = new Intent(getApplicationContext(), TabStockView.class);
			this.setResult(Constant.RESULT_SELECT, intent);
			this.finish();
		} else {
			super.onBackPressed();
		}
		// Applied on both paths, so the screen always slides out to the right.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected void onResume() {		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
