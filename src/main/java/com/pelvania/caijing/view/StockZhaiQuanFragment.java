/*
 * Bonds tab titled 债券 that leaves its view and lifecycle to the base fragment; each lifecycle
 * override here only calls super. parseResponse ignores its argument and fills items with eleven
 * fixed ten-year government bond entries, each built from a name and three numbers passed to
 * Quote.
 */
package com.pelvania.caijing.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvania.caijing.channel.Quote;

import org.json.JSONObject;

public class StockZhaiQuanFragment extends StockBaseFragment {

	@Override
	public String getTitle() {
		return "债券";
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
		items.add(new Quote("法国10年期国债", 0.407, -0.017, -4.01));
		items.add(new Quote("意大利10年期国债", 1.471, 0.032, 2.22));
		items.add(new Quote("俄罗斯10年期国债", 8.76, 0.020, 0.23));
		items.add(new Quote("印度10年期国债", 7.506, -0.013, -0.17));
		items.add(new Quote("南非10年期国债", 9.165, -0.035, -0.38));
		items.add(new Quote("加拿大10年期国债", 1.107, -0.005, -0.45));
		items.add(new Quote("奥地利10年期国债", 0.395, -0.001, -0.25));
		items.add(new Quote("阿根廷10年期国债", 4.720, 0.220, 4.45));
		items.add(new Quote("韩国10年期国债", 1.600, -0.022, -1.36));
		items.add(new Quote("印尼10年期国债", 7.597, -0.025, -0.33));
		items.add(new Quote("中国10年期国债", 2.966, -0.048, -1.59));
	}

}
