/*
 * Activity for a tab that shows a video list. onCreate looks up the views, builds an adapter over
 * the shared items list, and starts a load that clears the list and runs a loader on a background
 * thread behind a loading dialog. TabTwoRefreshHandler, the item click, swap and edit listeners
 * all reach back into this activity's fields. The list can be written to shared preferences as
 * JSON and compared with a fresh response. A double back press within 1.5 seconds ends the
 * process.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.AListView;
import com.pelvania.caijing.common.LoadingDialog;
import com.pelvania.caijing.common.adapter.VideoListAdapter;
import com.pelvania.caijing.channel.NewsItem;
import com.pelvania.caijing.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabTwoView extends BaseActivity {

    int page = 1;
    List<NewsItem> items  ;
    AListView listView ;
    JSONArray videoJson ;
    JSONArray cachedVideos;
    TextView editText;
    Context context;
    LoadingDialog loadingDialog;
    boolean editing;
    VideoListAdapter adapter;
    Handler handler;

    List<NewsItem> loadedItems = new ArrayList<NewsItem>();
    List<NewsItem> tempItems = new ArrayList<NewsItem>();

    NewsItem currentVideo;
    /**
     * Each NewsItem is mapped to four JSON keys (source to name, url to gid, time to brief, title
     * to thumbnails) and the array is stored as one string under VideoChangedList. If a put
     * throws, the loop stops and the entries built so far are still stored.
     */
    final void saveVideoList(List items) {
        JSONArray json = new JSONArray();
        try {
            for (int i = 0; i < items.size(); i++) {
                JSONObject jb = new JSONObject();
                jb.put("name", ((NewsItem) items.get(i)).getSource());
                jb.put("gid", ((NewsItem) items.get(i)).getUrl());
                jb.put("brief", ((NewsItem) items.get(i)).getTime());
                jb.put("thumbnails", ((NewsItem) items.get(i)).getTitle());
                json.put(jb);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String result = json.toString();
        shareData.putValue("VideoChangedList", result);

    }

    public void initView() {
        context = mcontext;
        listView = (AListView) findViewById(R.id.list);
        items = new ArrayList();
    }

    /**
     * 判断视频列表是否改变
     */

    public boolean isSameVideoList(String res, JSONArray array) {
        // 只有数量相同时才逐项比较
        if (cachedVideos.length() == array.length()) {
            for (int i = 0; i < array.length(); i++) {

                try {
                    JSONObject saved = array.getJSONObject(i);

                    String oldId = saved.getString("gid");

                    String oldTitle = saved.getString("name");

                    if (res.contains(oldId)) {

                    } else {
                        return false;
                    }

                    if (res.contains(oldTitle)) {

                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when no substring check failed, so the result rests on the length test alone.
        return cachedVideos.length() == array.length();
    }

    public void applyHeadStyle() {

        try {

            // Only a value of 1 switches to dark backgrounds. The logo's grandparent view gets the
            // black title colour.
            if (commonUtil.blackStatus == 1) {
                findViewById(R.id.img_head_logo).setSelected(true);
                //父布局
                ((View) findViewById(R.id.img_head_logo).getParent().getParent()).setBackgroundResource(R.color.new_title_bg_black);
                ((View) findViewById(R.id.text_title).getParent()).setBackgroundResource(R.color.black);
            }

        } catch (Exception e) {
            Logger.warn(e);
        }

    }

    /**
     * The handler is created only once, so calling this again keeps the existing one. The adapter
     * wraps the same items list that refresh clears and the loader fills, so initView must run
     * first.
     */
    public void setupList() {

        if (handler == null) {
            handler = new TabTwoRefreshHandler(this);
        }
        adapter = new VideoListAdapter(mcontext, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TabTwoItemClickListener(this));
        editing = false;
        editView();
        listView.setOnChangeVideoList(new TabTwoSwapListener(this));
        // Starts the first load, so the list fills as soon as the screen is built.
        refresh();
    }

    /**
     * loadedItems is emptied before the thread starts, so the loader begins from an empty result
     * list. The dialog stays open until something outside this method closes it.
     */
    public void loadData() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.showMessage("加载中...");
        loadedItems.clear();

        new Thread(new TabTwoDataLoader(this)).start();
    }

    public void refresh() {
        items.clear();
        // Going back to page 1 and clearing items makes a refresh replace the list rather than add
        // to it.
        page = 1;
        loadData();
    }


    public void editView() {

        editText = (TextView) findViewById(R.id.text_edit);
        editText.setOnClickListener(new TabTwoEditClickListener(this));
    }

    public void exitApp() {
        try {
            this.finish();
            // The process is killed right after finish, so no later lifecycle code of this
            // activity can be relied on to run.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    long lastBackTime = 0;

    @Override
    public void onBackPressed() {
        // lastBackTime starts at 0, so the first press always shows the toast. For example, a
        // press at time t followed by one at t+1000 ms exits, while a second press at t+2000 ms
        // shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackTime > 1500) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                    .show();
            lastBackTime = System.currentTimeMillis();
        } else {
            exitApp();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_two);

        // The order matters because setupList uses listView and items from initView. An exception
        // in any step skips the steps after it, and it is only printed.
        try {
            // 初始化视图
            initView();
            // 设置列表项
            setupList();
            applyHeadStyle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {

            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            Logger.warn(e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
