/*
 * Lists saved news items loaded from local storage and lets the user select and delete them.
 * onCreate wires one items list into both the adapter and the normal click listener, and
 * reloadData fills it. editView switches between browsing and edit mode; in edit mode the delete
 * bar shows and taps go to a separate listener. allView toggles every item's checked flag, and
 * deleteView removes items through NewsItem2 and reloads.
 */
package com.pelvania.caijing.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.common.AutoListView;
import com.pelvania.caijing.common.NewsItemClickListener;
import com.pelvania.caijing.common.adapter.NewsAdapter2;
import com.pelvania.caijing.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史纪录页面
 */
public class HistoryView extends BaseActivity {
    int pageIndex;
    AutoListView listView;
    List loadedItems = new ArrayList();

    /**
     * The adapter and itemClickListener share this list, so it is cleared and refilled in place
     * rather than replaced.
     */
    List<NewsItem2> items;
    NewsAdapter2 adapter;
    NewsItemClickListener itemClickListener;

    LinearLayout deleteLayout;

    String editLabel = "编辑";
    String doneLabel = "完成";

    TextView editButton;

    /**
     * Toggle state for allView. Each call flips it and sets every item to the matching checked
     * state.
     */
    boolean allSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_history);
        listView = (AutoListView) findViewById(R.id.list_new);

        editButton = (TextView) findViewById(R.id.text_edit);
        editButton.setText(editLabel);
        deleteLayout = (LinearLayout) findViewById(R.id.li_showdel);
        items = new ArrayList();
        adapter = new NewsAdapter2(items);
        listView.setAdapter(adapter);
        adapter.setContext(this);
        listView.setOnRefreshListener(new HistoryViewRefreshListener(this));

        itemClickListener = new NewsItemClickListener(mcontext);
        itemClickListener.setItems(items);
        listView.setOnItemClickListener(itemClickListener);

        if (AppHelper.getInstance().blackStatus == 1) {
            ((View) findViewById(R.id.text_title).getParent())
                    .setBackgroundResource(R.color.black);
        }
        setHead();

        this.reloadData();
    }

    public void reloadData() {
        items.clear();
        pageIndex = 1;
        // The whole history comes back in one call and is copied into items. The list's result
        // size and footer are then reset for the new content.
        loadedItems = NewsItem2.loadAll(mcontext);
        items.addAll(loadedItems);
        Logger.debug("--" + items.size());
        listView.setResultSize(0);
        listView.resetFooter();
        adapter.notifyDataSetChanged();
    }

    public void allView(View v) {
        adapter.setSelectedPosition(-2);
        ImageView deleteImage = (ImageView) findViewById(R.id.img_deal_radio);
        if (allSelected) {
            allSelected = false;
            deleteImage.setSelected(false);
            for (int i = 0; i < items.size(); i++) {
                // An empty string marks an item unchecked and "true" marks it checked.
                items.get(i).setChecked("");
            }
        } else {
            allSelected = true;
            deleteImage.setSelected(true);

            for (int i = 0; i < items.size(); i++) {
                items.get(i).setChecked("true");
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void backView(View view) {
        this.onBackPressed();
    }

    /**
     * 删除
     */
    public void deleteView(View v) {
        // The whole list is passed, not only the checked items. reloadData then rebuilds the list
        // from storage.
        NewsItem2.deleteItems(mcontext, this.items);
        reloadData();

    }

    /**
     * 编辑
     */
    public void editView(View v) {
        // The mode is read from the button's current label. "编辑" means the page is browsing, so
        // this branch enters edit mode.
        if(editLabel.equals( editButton.getText()+"" ) ){
            this.adapter.setCheckable(true);
            editButton.setText(doneLabel);
            deleteLayout.setVisibility(View.VISIBLE);
            // In edit mode taps go to HistoryItemClickListener; the else branch puts the original
            // listener back.
            listView.setOnItemClickListener(new HistoryItemClickListener(this));
        }else{
            this.adapter.setCheckable(false);
            editButton.setText(editLabel);
            deleteLayout.setVisibility(View.GONE);
            listView.setOnItemClickListener(itemClickListener);
        }
        adapter.notifyDataSetChanged();


    }


}
