/*
 * Lists offline items. onCreate builds the list, an empty item list and the adapter, and switches
 * to a black header with nightMode 1 when blackStatus is 1. It then attaches the adapter and
 * CheckBoxItemClickListener and starts LoadOfflineTask on a new thread.
 */
package com.pelvania.caijing.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class OffLineView extends BaseActivity {
	ListView listView;
	List items;
	OffLineAdapter adapter;
	/**
	 * Stays 0 unless blackStatus is 1, in which case onCreate sets it to 1 before the list is
	 * wired.
	 */
	int nightMode = 0;

	public void loadData() {
		try {
			// The catch covers only creating and starting the thread; exceptions inside
			// LoadOfflineTask are not handled here.
			new Thread(new LoadOfflineTask(this)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_offline);
		listView = (ListView) findViewById(R.id.list);
		items = new ArrayList();
		adapter = new OffLineAdapter(this);
		if(AppHelper.getInstance().blackStatus==1){
			nightMode = 1;
			View parent = (View) findViewById(R.id.text_title).getParent();
			parent.setBackgroundResource(R.color.black);
		}
		setHead();
        // The adapter and click listener are attached before loadData starts the background load.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CheckBoxItemClickListener(this));
        loadData();
	}

	public void backView(View v) {
		onBackPressed();
	}
}
