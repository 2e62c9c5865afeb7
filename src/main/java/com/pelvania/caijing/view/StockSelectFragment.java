/*
 * Shows the user's saved stocks. onCreateView sets hostContext, binds the views and calls
 * fetchData, which loads the list from the database and shows either the scroll view or the
 * empty-state select layout. The overridden hooks share stockList. getRequestKey builds a request
 * key from the loaded symbols. parseResponse replaces the list with quotes merged from the
 * response's "stock" array. refreshAdapter rebuilds one inflated row per quote. stockList is only
 * assigned in fetchData, so the hooks that read it depend on fetchData having run.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.StockQuote3;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.SystemUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockSelectFragment extends StockBaseFragment {
	List stockList;
	Context hostContext;

	private LinearLayout priceUpLayout;
	private RelativeLayout selectLayout;
	private ScrollView stockScrollView;

	/**
	 * Inflates one row with no parent and fills it with the name, the symbol and the price. Empty
	 * values show as a dash. The change label is red when the quote is rising and green otherwise.
	 * Clicks on the row go to a HushenDetailClickListener holding this quote.
	 */
	private View createStockItemView(StockQuote3 q) {
		View stockView = LayoutInflater.from(hostContext).inflate(R.layout.stock_item, null);
		TextView name = (TextView) stockView.findViewById(R.id.tv_stock_item_name);
		TextView code = (TextView) stockView.findViewById(R.id.tv_stock_item_code);
		TextView price = (TextView) stockView.findViewById(R.id.tv_stock_item_price);
		TextView change = (TextView) stockView.findViewById(R.id.tv_stock_item_pricechange);

		name.setText(q.getName());
		code.setText(SystemUtils.emptyToDash(q.getSymbol()));
		price.setText(SystemUtils.emptyToDash("" + q.getPrice()));
		boolean isRise = q.isRising();
		// A null change shows "-" instead of the formatted rate.
		change.setText(q.getChange() == null ? "-" : q.getChangeRateText());
		change.setBackgroundResource(isRise ?
				R.drawable.stock_item_pricechange_bg_red : R.drawable.stock_item_pricechange_bg_green);
		change.setTag(q);

		HushenDetailClickListener listener = new HushenDetailClickListener(this, q);
		stockView.setOnClickListener(listener);
		return stockView;
	}

	private void initViews(View rootView) {
		priceUpLayout = (LinearLayout) rootView.findViewById(R.id.layout_stock_hushen_priceup);
		stockScrollView = (ScrollView) rootView.findViewById(R.id.sc_stock_select);
		selectLayout = (RelativeLayout) rootView.findViewById(R.id.re_stock_select);
		// Tapping the empty-state layout is handled by StockSelectClickListener.
		selectLayout.setOnClickListener(new StockSelectClickListener(this));
	}

	@Override
	public String getTitle() {
		return "自选";
	}

	@Override
	protected void parseResponse(JSONObject response) {

		if (response != null) {
			try {
				// The list is cleared before parsing, so if an item fails, the exception is logged
				// and only the items added before it remain.
				stockList.clear();
				JSONArray dataArray = response.getJSONArray("stock");
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject item = dataArray.getJSONObject(i);
					// getString throws when "code" or "name" is missing, which ends the whole loop
					// through the catch.
					String code = item.getString("code");
					String name = item.getString("name");
					StockQuote3 sk = new StockQuote3();
					sk.setName(name);
					// The name is set first, then mergeFromJson fills the quote from the same JSON
					// item.
					StockQuote3 st = StockQuote3.mergeFromJson(sk, dataArray.getJSONObject(i));
					stockList.add(st);
				}
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}

	@Override
	protected String getRequestKey() {
		// The key is the constant plus "@" and each symbol followed by a comma, so symbols s1 and
		// s2 give "<key>@s1,s2,", and an empty list gives "<key>@".
		String codes = AppConstants.STOCK_QUOTE_KEY + "@";
		Iterator stockListIterator = stockList.iterator();
		String tmp = "";
		while (stockListIterator.hasNext()) {
			StockQuote3 st = (StockQuote3) stockListIterator.next();
			tmp += st.getSymbol() + ",";
		}
		codes += tmp;
		return codes;
	}

	@Override
	protected void refreshAdapter() {
		// Old rows are removed first, so repeated refreshes do not stack duplicate rows.
		priceUpLayout.removeAllViews();
		Iterator stockListIterator = stockList.iterator();
		while (stockListIterator.hasNext()) {
			StockQuote3 st = (StockQuote3) stockListIterator.next();
			priceUpLayout.addView(createStockItemView(st));
		}

	}

	public void fetchData() {
		stockList = StockQuote3.loadAllFromDb(hostContext);
		// Any saved stock shows the scroll view; an empty list shows the select layout instead.
		if (stockList.size() > 0) {
			selectLayout.setVisibility(View.GONE);
			stockScrollView.setVisibility(View.VISIBLE);
		} else {
			selectLayout.setVisibility(View.VISIBLE);
			stockScrollView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log(requestCode + "onActiviffffffftyResult" + resultCode);
		// Reloads after returning from another activity, so the list and the visibility reflect
		// database changes made meanwhile.
		fetchData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_stock_select, container, false);
		// Must be set before initViews and fetchData, which both use hostContext.
		hostContext = this.getActivity();
		initViews(view);
		fetchData();

		return view;
	}

}
