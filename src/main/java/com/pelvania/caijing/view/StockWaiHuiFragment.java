/*
 * Gives StockBaseFragment the forex tab's title and request address, and replaces the base refresh
 * because this answer must be parsed as a JSON array.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.channel.StockQuote;
import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

import java.util.List;

import org.json.JSONArray;

/**
 * Forex tab. STOCK_WAIHUI_URL answers with a JSON array of quotes, which StockQuote.fromJsonArray
 * orders by currency; a row tap opens WaihuiDetail through StockItemClickListener.
 */
public class StockWaiHuiFragment extends StockBaseFragment {

	@Override
	protected String getTitle() {
		return "外汇";
	}

	@Override
	protected String getRequestKey() {
		return AppConstants.STOCK_WAIHUI_URL;
	}

	/**
	 * The answer is an array, not an object, so it is read here rather than by the base. A failed
	 * request leaves the previous items on screen.
	 */
	@Override
	void autoRefresh() {
		try {
			// Fetching and parsing happen before items is cleared, so a failed request or bad JSON
			// throws before any row is removed.
			List quotes = StockQuote.fromJsonArray(new JSONArray(HttpUtil.get(getRequestKey(), context)));
			items.clear();
			items.addAll(quotes);
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			// Message 0 is sent on success and on failure alike, so the handler always runs after
			// a refresh attempt.
			handler.sendEmptyMessage(0);
		}
	}
}
