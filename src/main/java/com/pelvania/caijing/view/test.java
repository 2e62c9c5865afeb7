/*
 * Sets up a horizontal stock ticker demo: a StockAdapter over a list, scroll and click listeners,
 * a Handler and a repeating TimerTask. Each is built with this activity so it can reach its
 * recyclerView, items, handler and counter fields.
 */
package com.pelvania.caijing.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.StringHolder;
import com.pelvania.caijing.common.MyRecyclerView;
import com.pelvania.caijing.common.StockAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Horizontal MyRecyclerView filled with 23 entries, with a TestScrollTimerTask ticking every 100 ms.
 */
public class test extends Activity {

	MyRecyclerView recyclerView;
	/**
	 * Raw list in which every entry refers to the same StringHolder object, so a change to that
	 * holder shows in all entries.
	 */
	List items = new ArrayList();
	int scrollStep = 10;
	int offset = 0;
	int ticksBeforeTurn = 10;
	int scrollDelta = 10;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_test);
		recyclerView = (MyRecyclerView) findViewById(R.id.id_recyclerview_horizontal);
		StringHolder holder = new StringHolder();
		holder.setFirst("-1.2%");
		holder.setSecond("SZ.1231");
		holder.setThird("10223");
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		items.add(holder);
		// LinearLayoutManager is vertical by default, so the orientation is switched before the
		// manager is attached.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		StockAdapter adapter = new StockAdapter( this, items );
		recyclerView.setAdapter(adapter);
		recyclerView.setOnItemScrollChangeListener(new TestRecyclerListener(this));
		adapter.setListener(new TestItemClickListener(this));

		// The handler is assigned before the timer is scheduled, because the timer's first run
		// happens at once (delay 0) on the Timer's own thread, not the UI thread.
		handler = new TestScrollHandler(this);

		TestScrollTimerTask timerTask = new TestScrollTimerTask(this);
		new Timer().schedule(timerTask, 0L, 100L);
	}
}
