/*
 * Timer task that posts the current stock symbol to the quote service and merges the first
 * returned entry into detailView.stock. It then signals the handler with message 0 so the screen
 * redraws.
 */
package com.pelvania.caijing.view;

import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.channel.StockQuote3;
import com.pelvania.caijing.util.AppConstants;

import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

class HushenStockRefreshTask extends TimerTask{
    final HushenDetail detailView;
    HushenStockRefreshTask(HushenDetail detail) {
        detailView = detail;
    }

    @Override
    public void run() {
        try {
            JSONObject jobject = new JSONObject();
            jobject.put("codes", detailView.stock.getSymbol());
            String response = HttpUtil.post2(AppConstants.STOCK_QUOTE_URL, jobject + "", detailView);
            JSONObject json = new JSONObject(response);
            JSONArray stockjs = json.getJSONArray("stock");
            // A missing or empty stock array leaves the previous quote in place; only index 0 is
            // ever merged.
            if (stockjs != null && stockjs.length() != 0) {
                detailView.stock = StockQuote3.mergeFromJson(detailView.stock,stockjs.getJSONObject(0));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs in finally, so the redraw is requested even when the request or the
            // parsing fails.
            detailView.handler.sendEmptyMessage(0);
        }
    }
}
