/*
 * Fetches a quote for one code. It posts {"codes": code} as JSON to STOCK_QUOTE_URL and parses the
 * first element of the response's "stock" array into detail.selectedItem. It then posts
 * StockUiUpdater to the UI thread. Any failure is logged and no UI update is posted.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.channel.StockQuote3;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchRunnable implements Runnable {
    final SelectDetail detail;
    final String code;

    SearchRunnable(SelectDetail detail, String code) {
        this.detail = detail;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            JSONObject param = new JSONObject();
            param.put("codes", code);
            String res = HttpUtil.post2(
                    AppConstants.STOCK_QUOTE_URL, param + "",
                    detail);
            // Cleared before parsing, so after a failed parse selectedItem is null rather than the
            // previous quote.
            detail.selectedItem = null;
            JSONArray arr = (new JSONObject(res)).getJSONArray("stock");
            // Only the first quote is used; an empty array throws and ends in the catch.
            JSONObject o = arr.getJSONObject(0);
            detail.selectedItem = StockQuote3.fromJson(o);
            detail.runOnUiThread(new StockUiUpdater(this));
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
