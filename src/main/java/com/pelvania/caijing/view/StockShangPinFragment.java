/*
 * Commodities tab titled 商品 that leaves its view and lifecycle to the base fragment; each
 * lifecycle override here only calls super. parseResponse ignores its argument and fills items
 * with eleven fixed commodity entries, each built from a name and three numbers passed to Quote.
 */
package com.pelvania.caijing.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvania.caijing.channel.Quote;

import org.json.JSONObject;

public class StockShangPinFragment extends StockBaseFragment {

	@Override
	public String getTitle() {
		return "商品";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void parseResponse(JSONObject response) {
		// Clearing first keeps repeated calls from stacking duplicates. Because the response is
		// unused, even a null response yields the same eleven entries.
		items.clear();
		items.add(new Quote("黄金", 1283.05, -5.05, -0.39));
		items.add(new Quote("布伦特原油", 47.67, 0.48, 1.02));
		items.add(new Quote("WTI原油", 46.53, -1.96, -4.04));
		items.add(new Quote("白银", 17.320, -0.104, -0.60));
		items.add(new Quote("铜", 2.064, 0.023, 1.13));
		items.add(new Quote("天然气", 2.588, -0.016, -0.61));
		items.add(new Quote("铂金", 979.35, 7.45, 0.77));
		items.add(new Quote("钯金", 540.08, 4.33, 0.81));
		items.add(new Quote("玉米", 4.285, -0.077, -1.77));
		items.add(new Quote("大豆", 11.4538, -0.2422, -2.07));
		items.add(new Quote("小麦", 4.7675, -0.0825, -1.70));
	}

}
