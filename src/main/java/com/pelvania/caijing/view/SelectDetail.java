/*
 * Keeps items as the single list behind the adapter: each edit of the key input clears it and
 * refills it synchronously on the UI thread, while onCreate seeds it with two sample quotes. A
 * tapped row's symbol is posted on a background thread, and the parsed quote is handled back on
 * the UI thread. The number of listed items decides whether back returns selectResultCode to the
 * caller that opened the screen through startForResult.
 */
package com.pelvania.caijing.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.AutoListView;
import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.common.adapter.StockSearchAdapter;
import com.pelvania.caijing.channel.Quote;
import com.pelvania.caijing.channel.StockQuote3;
import com.pelvania.caijing.util.AppConfig;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.StockNameLookup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Stock picker. Typing searches the local stock list from StockNameLookup, tapping a row fetches
 * that stock's quote and opens HushenDetail, and a row's star adds it to or removes it from my
 * stocks.
 */
public class SelectDetail extends BaseActivity {
    AutoListView listView;
    StockSearchAdapter adapter;
    EditText keyInput;
    List<Quote> items = new ArrayList();
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger.log("onTextChanged" + keyInput.getText());
            items.clear();
            adapter.notifyDataSetChanged();
            searchStocks(keyInput.getText() + "");
        }
    };
    /**
     * Written by the fetch thread and read in the UI callback that thread posts.
     */
    StockQuote3 selectedItem = null;

    /**
     * ctx must be an Activity because it is cast to one; code is the request code the caller
     * receives back in onActivityResult.
     */
    public static void startForResult(Context ctx, int code) {
        Intent intent = new Intent(ctx, SelectDetail.class);
        ((Activity) ctx).startActivityForResult(intent, code);
    }

    private void searchStocks(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The elapsed lookup time in milliseconds is only logged.
        long startTime = System.currentTimeMillis();
        List<Quote> searchStocks = StockNameLookup.search(key);
        items.addAll(searchStocks);
        long endTime = System.currentTimeMillis();
        Logger.log("cost time" + (endTime - startTime) + "--" + items.size());
        // The list is told the full match count and loading is finished at once, since the lookup
        // is synchronous.
        listView.setResultSize(items.size());
        listView.finishLoading();
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        if (commonUtil.blackStatus == 1) {
            ((View) findViewById(R.id.id_tmp).getParent()).setBackgroundResource(R.color.black);
        }
        setHead();
        listView = (AutoListView) findViewById(R.id.list_search_base);
        adapter = new StockSearchAdapter(mcontext, items);
        listView.setAdapter(adapter);
        listView.setLoadEnable(false);
        listView.setRefreshEnable(false);
        keyInput = (EditText) findViewById(R.id.et_key);
        keyInput.addTextChangedListener(textWatcher);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions above 0 are shifted down by one to index items, so position 3 reads
                // items[2], and positions 0 and 1 both read items[0].
                int index = position;
                if (position > 0) {
                    index = position - 1;
                }
                String code = items.get(index).getSymbol();
                searchAsync(code);
            }
        });
    }

    /**
     * Runs after initView without touching the input, so these two quotes show before any typing
     * and make items.size() 2, which lets back return a result until an edit clears them.
     */
    private void initData() {
        Quote quoteBase = new Quote();
        quoteBase.setName("高鸿股份");
        quoteBase.setSymbol("000851.SZ");
        items.add(quoteBase);
        quoteBase = new Quote();
        quoteBase.setName("大唐电信");
        quoteBase.setSymbol("600198.SH");
        items.add(quoteBase);
    }

    public void searchAsync(final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject();
                    params.put("codes", code);
                    String response = HttpUtil.post2(AppConfig.stockListUrl, params + "", SelectDetail.this);
                    // Reset before parsing so the UI callback never sees an earlier stock; if the
                    // request or parsing throws, the catch logs it and no callback is posted.
                    selectedItem = null;
                    // Only the first entry of the response's "stock" array is used.
                    JSONObject mJson = new JSONObject(response).getJSONArray("stock").getJSONObject(0);
                    selectedItem = StockQuote3.fromJson(mJson);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A missing quote or empty symbol is treated as a network failure and
                            // shows a toast instead of opening the detail screen.
                            if (selectedItem == null || TextUtils.isEmpty(selectedItem.getSymbol())) {
                                commonUtil.showToast(mcontext, "网络失败...");
                            } else {
                                HushenDetail.start(mcontext, selectedItem);
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
        }).start();
    }

    public void backView(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With more than one item, the screen finishes with selectResultCode and an intent naming
        // TabStockView. Otherwise it uses the default back.
        if (items.size() > 1) {
            // For example, a key matching one stock leaves one item and back falls through to the
            // default, while the untouched screen with its two seeded quotes returns the result.
            Intent intent = new Intent(getApplicationContext(), TabStockView.class);
            setResult(AppConfig.selectResultCode, intent);
            finish();
        } else {
            super.onBackPressed();
        }
        // The slide animation is applied after either branch.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_detail);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
