/*
 * Index tab: the base fragment fetches STOCK_GUZHI_URL, and this class turns the "gi" array of the
 * reply into StockQuote2 items.
 */
package com.pelvania.caijing.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvania.caijing.channel.StockQuote2;
import com.pelvania.caijing.util.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockGuZhiFragment extends StockBaseFragment {

	@Override
	protected String getTitle() {
		return "股指";
	}

	@Override
	protected void parseResponse(JSONObject json) {
		// A null reply leaves the previous items in place. Otherwise items is cleared first, so a
		// JSONException partway through keeps only the entries parsed before it.
		if (json == null)
			return;

		items.clear();
		try {
			// A reply without "gi" throws here and leaves items empty.
			JSONArray result = json.getJSONArray("gi");
			for (int i = 0; i < result.length(); i++) {
				JSONObject stock = result.getJSONObject(i);
				StockQuote2 quote = StockQuote2.fromJson(stock);
				items.add(quote);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getRequestKey() {
		return AppConstants.STOCK_GUZHI_URL;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
