/*
 * Runs a news search screen in two modes, chosen by searchType. On create, loadResults fetches hot
 * words with a GET, and showResults turns the response's "list" array into tappable words. Tapping
 * a word or pressing Enter in the input calls search, which switches searchType to the search URL,
 * builds requestParams and posts them. Each network call runs on a new thread and writes the
 * shared response field, and showResults then reads it on the UI thread. Page 1 replaces the shown
 * results, and later pages, requested when the list loads more, are appended.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.AutoListView;
import com.pelvania.caijing.common.AutoViewGroup;
import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.common.NewsItemClickListener;
import com.pelvania.caijing.common.LoadingDialog;
import com.pelvania.caijing.common.ProgressListener;
import com.pelvania.caijing.common.adapter.NewsAdapter2;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.util.AppConfig;
import com.pelvania.caijing.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchView extends BaseActivity {
    NewsAdapter2 adapter;
    AutoViewGroup hotWordsGroup;
    AutoListView listView;
    NewsItemClickListener itemClickListener;
    EditText searchInput;
    LoadingDialog loadingDialog;
    /**
     * Written by the background thread in loadResults and read by showResults on the UI thread;
     * loadResults resets it to empty before each request.
     */
    String response = "";
    /**
     * Starts at hotWordsUrl so the first load fetches hot words; search and load-more set it to
     * searchUrl, and nothing in this class sets it back.
     */
    String searchType = AppConfig.hotWordsUrl;
    /**
     * Page number sent with each search; Enter resets it to 1 and each load-more adds one.
     */
    int page = 1;
    Context context = this;
    /**
     * results is the list the adapter shows and is handed to the click listener after each load;
     * newResults holds only the latest parsed page.
     */
    List<NewsItem2> results = new ArrayList<NewsItem2>();
    List<NewsItem2> newResults = new ArrayList<NewsItem2>();
    JSONObject requestParams;
    LinearLayout searchLayout;

    /**
     * Hides the hot-word layout, shows a loading dialog that showResults dismisses, and sends the
     * word with the current page and a page size of 10; callers set page beforehand.
     */
    public void search(String searchText) {
        try {
            Logger.debug("开始searchSubmit");
            searchLayout.setVisibility(View.GONE);
            loadingDialog = new LoadingDialog(context);
            loadingDialog.showMessage("搜索中...");
            requestParams = new JSONObject();
            searchType = AppConfig.searchUrl;
            requestParams = new JSONObject();
            requestParams.put("page", page);
            requestParams.put("pageSize", 10);
            requestParams.put("word", searchText);
            loadResults();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public void backView(View v) {
        finish();
    }

    public void initView() {
        Logger.debug("初始化initView");
        hotWordsGroup = (AutoViewGroup) findViewById(R.id.auto_viewgroup);
        listView = (AutoListView) findViewById(R.id.list_new);
        searchLayout = (LinearLayout) findViewById(R.id.li_search);
        adapter = new NewsAdapter2(results);
        adapter.setContext(context);
        listView.setAdapter(adapter);
        itemClickListener = new NewsItemClickListener(context);
        listView.setOnItemClickListener(itemClickListener);
        listView.setRefreshEnable(false);
        // Load-more reuses the requestParams built by the last search, so the same word is kept
        // and only the page changes; page 1 becomes 2 and showResults appends instead of
        // replacing.
        listView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                try {
                    Logger.debug("开始下拉");
                    searchType = AppConfig.searchUrl;
                    page++;
                    requestParams.put("page", page);
                    loadResults();
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
        });
        searchInput = (EditText) findViewById(R.id.edit_text);
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key's release so one press does not search twice; the keyboard
                // is hidden even when the text turns out blank.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                    }
                    String text = searchInput.getText() + "";
                    text = text.trim();
                    // Blank or whitespace-only input starts no search, but the Enter is still
                    // consumed by returning true.
                    if (!text.equals("")) {
                        page = 1;
                        search(text);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void loadResults() {
        response = "";
        Logger.debug("开始initData");
        // The request runs off the UI thread, and showResults is posted back with runOnUiThread
        // because it touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The mode is read when the thread runs, so it follows whatever searchType holds
                // at that moment.
                if (searchType.contains(AppConfig.hotWordsUrl)) {
                    Logger.debug("处于热门关键词");
                    response = HttpUtil.get(AppConfig.hotWordsUrl, context);
                } else {
                    Logger.debug("不处于热门关键词");
                    Logger.debug("" + page);
                    Logger.debug(requestParams.toString());
                    response = HttpUtil.post2(AppConfig.searchUrl, requestParams.toString(), context);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResults();
                    }
                });
            }
        }).start();
    }

    public void showResults() {
        try {
            if (searchType.contains(AppConfig.hotWordsUrl)) {
                Logger.debug("处于热门关键词1");
                // A response that is not JSON or lacks "list" throws here and is logged by the
                // catch below.
                JSONObject responseObject = new JSONObject(response);
                JSONArray jsonArray = new JSONArray(responseObject.getString("list"));
                hotWordsGroup.setItemsFromJson(jsonArray, context, 15, 10, 10, 10, 10, 10, 5, 10, 5);
                hotWordsGroup.setListener(new ProgressListener() {
                    @Override
                    public void onProgress(int position) {
                        Logger.debug("clickMark");
                        String[] listTemp = hotWordsGroup.getTexts();
                        response = listTemp[position];
                        searchInput.setText(response);
                        search(response);
                    }
                });
            } else {
                Logger.debug("不处于热门关键词1");
                // Dismissed before parsing, so the dialog closes even when the response fails to
                // parse.
                loadingDialog.dismiss();
                newResults = NewsItem2.parseList(response);
                // Page 1 replaces earlier results: after pages 1 and 2 of 10 each, a new Enter
                // search clears those 20 and shows only its first 10.
                if (page == 1) {
                    Logger.debug("刷新");
                    listView.resetFooter();
                    results.clear();
                    results.addAll(newResults);
                }else{
                    Logger.debug("更多");
                    listView.finishLoading();
                    results.addAll(newResults);
                }
                itemClickListener.setItems(results);
                listView.setResultSize(newResults.size());
                listView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_search);
        // A blackStatus of 1 paints the title's parent view black.
        if (commonUtil.blackStatus == 1)
            ((View) findViewById(R.id.text_title).getParent()).setBackgroundResource(R.color.black);
        setHead();
        initView();
        // searchType still holds hotWordsUrl here, so this first load fetches the hot words.
        loadResults();
    }
}
