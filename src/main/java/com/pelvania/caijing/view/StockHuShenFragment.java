/*
 * Shanghai–Shenzhen tab with its own layout, since super.onCreateView is not called: a header of
 * three index rows and two LinearLayouts of quote rows take the place of the base list. Through
 * the base autoRefresh, STOCK_HUSHEN_URL is fetched; parseResponse splits the "r" and "f" arrays
 * into upData and downData, and refreshAdapter rebuilds the rows from them. A second Timer,
 * quoteTimer, is started alongside the inherited one on each resume. loadIndexQuotes posts the
 * three index codes, fills stockQuotes and signals uiHandler, and updateQuoteViews writes those
 * quotes into the header.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.StockQuote3;
import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.SystemUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockHuShenFragment extends StockBaseFragment {
	Context hostContext;
	/**
	 * Chooses, per direction, whether a row's change column shows getChangePercentText (true) or
	 * getChangeText (false).
	 */
	private boolean showNameOne = true;
	private boolean showNameTwo = true;
	private List upList;
	private List downList;

	/**
	 * Null until the first loadIndexQuotes call; findQuote treats null as empty.
	 */
	private List stockQuotes;

	private List upData;
	private List downData;
	/**
	 * Change TextViews of the rows currently shown, split by isRising; each refreshAdapter clears
	 * and refills them.
	 */
	private List upViews;
	private List downViews;
	private LinearLayout priceUpLayout;
	private LinearLayout priceDownLayout;
	private TextView shangzhiPrice;
	private TextView shengchengPrice;
	private TextView chuangyebanPrice;
	private TextView shangzhiChange;
	private TextView shengchengChange;
	private TextView chuangyebanChange;
	private Timer quoteTimer;
	private Handler uiHandler = new HushenHandler(this);

	@Override
	public String getTitle() {
		return "沪深";
	}

	@Override
	protected void parseResponse(JSONObject json) {
		// A null reply keeps both lists as they were; otherwise each list is cleared and rebuilt
		// from its own key.
		if (json == null)
			return;
		parseQuoteList(json, "r");
		parseQuoteList(json, "f");
	}

	@Override
	protected String getRequestKey() {
		return AppConstants.STOCK_HUSHEN_URL;
	}

	@Override
	protected void refreshAdapter() {
		// The data lists are copied before the views are rebuilt. upViews and downViews are
		// emptied so that createItemView records only the rows of this pass.
		upList.clear();
		upList.addAll(upData);

		downList.clear();
		downList.addAll(downData);

		upViews.clear();
		downViews.clear();

		// All old rows are removed first, so each layout holds exactly one row per quote.
		priceUpLayout.removeAllViews();
		for (Iterator iterator = upList.iterator(); iterator.hasNext();) {
			StockQuote3 quote = (StockQuote3) iterator.next();
			View itemView = createItemView(quote);
			priceUpLayout.addView(itemView);
		}
		priceDownLayout.removeAllViews();
		for (Iterator iterator = downList.iterator(); iterator.hasNext();) {
			StockQuote3 quote = (StockQuote3) iterator.next();
			View itemView = createItemView(quote);
			priceDownLayout.addView(itemView);
		}
	}

	/** 根据指数报价快照构造UI组件 */
	private View createItemView(StockQuote3 quote) {
		View v = null;
		// Inflated with no parent; the caller adds the view to its layout.
		LayoutInflater inflater = LayoutInflater.from(hostContext);
		v = inflater.inflate(R.layout.stock_item, null);
		TextView name = (TextView) v.findViewById(R.id.tv_stock_item_name);
		TextView code = (TextView) v.findViewById(R.id.tv_stock_item_code);
		TextView price = (TextView) v.findViewById(R.id.tv_stock_item_price);
		TextView pricechange = (TextView) v.findViewById(R.id.tv_stock_item_pricechange);
		name.setText(quote.getName());
		code.setText(quote.getSymbol());
		price.setText(quote.getPriceText());

		boolean isUp = quote.isRising();
		// Rising quotes follow showNameOne and all others follow showNameTwo; with both at their
		// initial true, every row shows the percent text.
		pricechange.setText((isUp ? showNameOne : showNameTwo) ? quote.getChangePercentText() : quote.getChangeText());
		pricechange.setBackgroundResource(isUp ? R.drawable.stock_item_pricechange_bg_red
				: R.drawable.stock_item_pricechange_bg_green);
		pricechange.setTag(quote);

		if (isUp) {
			upViews.add(pricechange);
		} else {
			downViews.add(pricechange);
		}
		v.setOnClickListener(new HushenClickListener(this, quote));
		return v;
	}

	private void parseQuoteList(JSONObject json, String key) {
		// Key "r" selects upData, and any other key selects downData.
		List data = null;
		if (key.equals("r")) {
			data = upData;
		} else {
			data = downData;
		}

		// Cleared before parsing, so a missing array leaves the list empty and a bad entry keeps
		// only the entries before it.
		data.clear();
		try {
			JSONArray result = json.getJSONArray(key);
			for (int i = 0; i < result.length(); i++) {
				JSONObject stock = result.getJSONObject(i);
				String keyCode = stock.getString("k");
				String name = stock.getString("a");
				// An empty name from "a" falls back to the "k" code.
				if (SystemUtils.isNullOrEmpty(name))
					name = keyCode;
				double n = stock.getDouble("n");
				double p = stock.getDouble("p");
				data.add(new StockQuote3(name, keyCode, n, p));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新UI View控件
	 */
	final void updateQuoteViews() {
		// 刷新上证指数
		StockQuote3 shangzhi = findQuote(stockQuotes, AppConstants.SHANGZHI_CODE);
		// findQuote returns null until loadIndexQuotes has filled stockQuotes, and a null quote
		// shows "-" in both fields.
		setPriceText(shangzhiPrice, shangzhi);
		setChangeText(shangzhiChange, shangzhi);
		// 刷新深圳成指
		StockQuote3 shengchen = findQuote(stockQuotes, AppConstants.SHENGCHENG_CODE);
		setPriceText(shengchengPrice, shengchen);
		setChangeText(shengchengChange, shengchen);
		// 刷新创业板指数
		StockQuote3 chuangyeban = findQuote(stockQuotes, AppConstants.CHUANGYEBAN_CODE);
		setPriceText(chuangyebanPrice, chuangyeban);
		setChangeText(chuangyebanChange, chuangyeban);
	}

	private void setPriceText(TextView view, StockQuote3 quote) {
		// "-" is shown when the quote or its price is missing; colour and arrow are set only when
		// a price exists.
		if (quote == null || quote.getPrice() == null) {
			view.setText("-");
		} else {
			view.setText(quote.getPriceText());
		}
		if (quote != null && quote.getPrice() != null) {
			view.setTextColor(getResources().getColor(quote.isRising() ? R.color.red : R.color.green));
		}

		// A resid of 0 clears the right-hand drawable, so a missing quote shows no arrow.
		int resid = 0;
		if (quote != null && quote.getPrice() != null) {
			resid = quote.isRising() ? R.drawable.stock_up : R.drawable.stock_down;
		}
		view.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
	}

	private void setChangeText(TextView view, StockQuote3 quote) {
		if (quote == null || quote.getChange() == null) {
			view.setText("-");
		} else {
			// Change and rate are joined by two spaces in one field.
			view.setText(quote.getChangeText() + "  " + quote.getChangeRateText());
		}
	}

	private void bindViews(View v) {
		shangzhiPrice = (TextView) v.findViewById(R.id.tv_stock_hushen_shangzhi_price);
		shangzhiChange = (TextView) v.findViewById(R.id.tv_stock_hushen_shangzhi_pricechange);
		shengchengPrice = (TextView) v.findViewById(R.id.tv_stock_hushen_shengcheng_price);
		shengchengChange = (TextView) v.findViewById(R.id.tv_stock_hushen_shengcheng_pricechange);
		chuangyebanPrice = (TextView) v.findViewById(R.id.tv_stock_hushen_chuangyeban_price);
		chuangyebanChange = (TextView) v.findViewById(R.id.tv_stock_hushen_chuangyeban_pricechange);

		priceUpLayout = (LinearLayout) v.findViewById(R.id.layout_stock_hushen_priceup);
		priceDownLayout = (LinearLayout) v.findViewById(R.id.layout_stock_hushen_pricedown);
	}

	private void startQuoteTimer() {
		// Built anew on each resume because a cancelled Timer cannot be reused; the first run is
		// immediate, then it repeats every 5000 ms.
		quoteTimer = new Timer();
		HushenTimerTask refresh = new HushenTimerTask(this);
		quoteTimer.schedule(refresh, 0, 5000);
	}

	private void stopQuoteTimer() {
		if (quoteTimer != null) {
			quoteTimer.cancel();
		}
	}

	final void loadIndexQuotes() {
		if (stockQuotes == null) {
			stockQuotes = new ArrayList();
		} else {
			stockQuotes.clear();
		}

		try {
			JSONObject param = new JSONObject();
			// The body is {"codes": the three index codes joined by commas}.
			param.put("codes", AppConstants.SHANGZHI_CODE + "," + AppConstants.SHENGCHENG_CODE + ","
					+ AppConstants.CHUANGYEBAN_CODE);
			String body = param + "";

			String buf = HttpUtil.post2(AppConstants.STOCK_QUOTE_URL, body, hostContext);
			JSONObject json = new JSONObject(buf);
			JSONArray result = json.getJSONArray("stock");
			for (int i = 0; i < result.length(); i++) {
				JSONObject stock = result.getJSONObject(i);
				StockQuote3 quote = StockQuote3.fromJson(stock);
				stockQuotes.add(quote);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Message 0 is sent even after a failure, so the header is redrawn from whatever
			// stockQuotes holds, which may be empty.
			uiHandler.sendEmptyMessage(0);
		}
	}

	/** Find the stock quote */
	private StockQuote3 findQuote(List stockQuotes, String code) {
		if (stockQuotes == null || stockQuotes.isEmpty()) {
			return null;
		}
		for (Iterator iterator = stockQuotes.iterator(); iterator.hasNext();) {
			StockQuote3 quote = (StockQuote3) iterator.next();
			// Linear search that returns the first quote whose symbol equals code, or null when
			// none does.
			if (quote.getSymbol().equals(code)) {
				return quote;
			}
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lists are made in onCreate, before the view exists, so parsing and refreshAdapter
		// can use them; stockQuotes stays null here.
		upList = new ArrayList();
		downList = new ArrayList();
		upViews = new ArrayList();
		downViews = new ArrayList();
		upData = new ArrayList();
		downData = new ArrayList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_stock_hushen, container, false);
		// hostContext is the context used for inflating rows and for the index request.
		hostContext = getActivity();
		bindViews(layout);
		return layout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopQuoteTimer();
	}

	@Override
	public void onResume() {
		super.onResume();
		startQuoteTimer();
	}

}
