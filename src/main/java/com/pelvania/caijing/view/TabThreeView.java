/*
 * Activity that shows a paged news list in an AutoListView. onCreate sets the layout, then
 * initViews prepares the image loader, the list view and an empty data list. initAdapter then
 * wires the adapter, the refresh, load-more and item-click listeners to that data list, and starts
 * the first load. The order matters: initAdapter uses context, listView and data, which are set in
 * initViews. refreshData empties data and resets page to 1; loadData empties the scratch list and
 * runs TabThreeDataLoader on a new background thread.
 */
package com.pelvania.caijing.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.common.AutoListView;
import com.pelvania.caijing.common.NewsItemClickListener;
import com.pelvania.caijing.common.adapter.NewInfoAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabThreeView extends BaseActivity {

    /**
     * Copied from the base activity's mcontext in initViews; null before that.
     */
    Context context;

    /**
     * adapter
     */
    NewInfoAdapter adapter;

    /**
     * 列表数据
     */
    List data;

    /**
     * listView
     */
    AutoListView listView;

    Handler handler;

    /**
     * Current page number; refreshData resets it to 1.
     */
    int page = 1;

    /**
     * Scratch list, cleared at the start of every load, separate from data, which the adapter
     * displays.
     */
    List list = new ArrayList();

    NewsItem2 model;

    ImageLoader imageLoader = ImageLoader.getInstance();

    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_img_load).cacheInMemory(true).build();

    /**
     * A listener with no overridden callbacks, passed to the adapter for every image request.
     */
    ImageLoadingListener animateFirstListener = new SimpleImageLoadingListener();

    public void initViews() {
        context = mcontext;
        // The loader is a shared singleton, so it gets the default configuration only if nothing
        // initialised it earlier.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        listView = (AutoListView) this.findViewById(R.id.list);
        data = new ArrayList();
    }

    public void initAdapter() {
        // Created once; later calls to initAdapter keep the same handler.
        if (handler == null) {
            handler = new TabThreeListHandler(this);

        }
        adapter = new NewInfoAdapter(data);
        adapter.setNewInfoAdapter(context, imageLoader, options, animateFirstListener);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new TabThreeRefreshListener(this));

        listView.setOnLoadListener(new TabThreeLoadMoreListener(this));

        NewsItemClickListener itemClickListener = new NewsItemClickListener(context);
        // The click listener gets the same data list that was passed to the adapter.
        itemClickListener.setItems(data);
        listView.setOnItemClickListener(itemClickListener);
        // Starts the first page load only after the adapter and listeners are in place.
        refreshData();
    }

    public void loadData() {
        list.clear();
        // Every call starts a new thread, and nothing here stops earlier ones.
        new Thread(new TabThreeDataLoader(this)).start();
    }

    public void refreshData() {
        data.clear();
        page = 1;
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_three);
        // A setup failure is only printed, which can leave the activity with a partly wired list.
        try {
            initViews();
            initAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
