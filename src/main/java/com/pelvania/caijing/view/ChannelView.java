/*
 * Channel management screen with three grids: the user's draggable subscribed channels, other
 * channels, and company channels. A tap snapshots the tapped cell, sets the Channel's select flag,
 * adds it to the target adapter, and posts a task 50 ms later that runs the move animation. While
 * moving is true, further taps are ignored. On back, a changed user list is saved together with
 * the other list as one JSON array under ChannelManager.newChannelsKey, and the caller gets
 * RESULT_CODE.
 */
package com.pelvania.caijing.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.CompanyGridView;
import com.pelvania.caijing.common.DragGrid;
import com.pelvania.caijing.common.OtherGridView;
import com.pelvania.caijing.common.adapter.ChannelAdapter;
import com.pelvania.caijing.common.adapter.ChannelEditAdapter;
import com.pelvania.caijing.common.adapter.DragGridAdapter;
import com.pelvania.caijing.channel.Channel;
import com.pelvania.caijing.channel.ChannelManager;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.DateUtil;
import com.pelvania.caijing.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 频道管理界面
 */
public class ChannelView extends BaseActivity implements AdapterView.OnItemClickListener {

	public static String TAG = "ChannelActivity";
	DragGridAdapter userAdapter;
	ChannelEditAdapter otherAdapter;
	ChannelAdapter companyAdapter;
	DragGrid userGridView;
	CompanyGridView companyGridView;
	OtherGridView otherGridView;

	List otherItems = new ArrayList();
	List userItems = new ArrayList();
	List companyItems = new ArrayList();
	boolean moving = false; // 频道正在移动
	/**
	 * Reset on each tap and set true only for taps in the company grid, so it records where the
	 * last move began.
	 */
	boolean companyClicked = false;

	/**
	 * Adds view to parent, then places it with LinearLayout margins at pt, a window location;
	 * parent must lay out children by LinearLayout params, as the overlay from createOverlayLayer
	 * does.
	 */
	private View addViewAt(ViewGroup parentView, View view, int[] pt) {

		int x = pt[0];
		int y = pt[1];
		parentView.addView(view);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		lp.leftMargin = x;
		lp.topMargin = y;

		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * The drawing cache is rebuilt and then copied into a new Bitmap, so the image stays valid
	 * after the cache is disabled; the returned view is never null here.
	 */
	private ImageView createViewSnapshot(View view) {

		ImageView iv = null;
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		iv = new ImageView(this);

		iv.setImageBitmap(cache);
		return iv;
	}

	/**
	 * 初始化频道
	 */
	private void loadChannels() {
		// 初始化userItems
		userItems = ChannelManager.getInstance().loadChannels(shareData,
				"1");

		// 初始化otherItems
		otherItems = ChannelManager.getInstance().loadChannels(shareData,
				"0");

		// 初始化companyItems
		companyItems = ChannelManager.getInstance().
				getUnsubscribedChannels(shareData);

		// 初始化userAdapter
		userAdapter = new DragGridAdapter(this, userItems);
		// Each grid gets a new adapter over the list just loaded, so edits go through the
		// adapters, not the fields.
		userGridView.setAdapter(userAdapter);

		// 初始化otherAdapter
		otherAdapter = new ChannelEditAdapter(this, otherItems);
		otherGridView.setAdapter(otherAdapter);

		// 初始化companyAdapter
		companyAdapter = new ChannelAdapter(this, companyItems);
		companyGridView.setAdapter(companyAdapter);

		// One listener serves all three grids; onItemClick tells them apart by the parent's id.
		otherGridView.setOnItemClickListener(this);
		userGridView.setOnItemClickListener(this);
		companyGridView.setOnItemClickListener(this);
	}

	/**
	 * The snapshot is moved from the tapped grid into a full-window overlay and slid from
	 * startLocation to endLocation over 300 ms; ChannelAnimationListener receives the overlay, the
	 * view and the tapped grid to handle the end of the move.
	 */
	final void animateMove(View mainView, int[] startLocation, int[] endLocation, Channel moveChannel, GridView clickGridView) {

		int[] initLocation = new int[2];

		mainView.getLocationInWindow(initLocation);

		ViewGroup moveViewGroup = createOverlayLayer();

		View mMoveView = addViewAt(moveViewGroup, mainView, initLocation);

		TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0],
				endLocation[0], startLocation[1], endLocation[1]);
		moveAnimation.setDuration(300L); // 动画时间
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false); // 动画效果执行完毕后，视图是否停留在执行完毕的状态
		moveAnimationSet.addAnimation(moveAnimation);

		mMoveView.startAnimation(moveAnimationSet);

		Animation.AnimationListener lis = new ChannelAnimationListener(this, moveViewGroup, mMoveView, clickGridView);

		// The listener is attached after startAnimation; the animation runs on later frames, so it
		// still receives the callbacks.
		moveAnimationSet.setAnimationListener(lis);
	}

	/**
	 * User channels come first, then other channels, so order in the array follows the two grids;
	 * company channels are not written. A failure part way stores the items built so far.
	 */
	private void saveChannels(String key) {
		List list = userAdapter.getChannels();
		list.addAll(otherAdapter.getChannels());

		JSONObject jo = new JSONObject();

		JSONArray ja = new JSONArray();
		try {
			for (int i = 0; i < list.size(); i++) {
				Channel item = (Channel) list.get(i);
				JSONObject itemJo = new JSONObject();
				itemJo.put("id", item.getId());
				itemJo.put("name", item.getName());
				itemJo.put("order", item.getOrder());
				itemJo.put("thumbnails", item.getThumbnails());
				itemJo.put("layout", item.getLayout());
				itemJo.put("select", item.getSelect());
				ja.put(itemJo);
			}
			Logger.debug("saving..." + ja);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		shareData.putValue(key, "" + ja);
	}

	private void initViews() {

		userGridView = (DragGrid) findViewById(R.id.userGridView);
		otherGridView = (OtherGridView) findViewById(R.id.otherGridView);
		companyGridView = (CompanyGridView) findViewById(R.id.companyGridView);

		// When blackStatus is 1, the parent of the title view, the header bar, is painted black.
		if (commonUtil.blackStatus == 1) {
			View head = (View) findViewById(R.id.text_web_title).getParent();
			head.setBackgroundResource(R.color.black);
		}

		setHead();

	}

	/**
	 * The overlay fills the decor view and is added on top of it, so the moving snapshot draws
	 * above all screen content.
	 */
	private ViewGroup createOverlayLayer() {
		// 将需要移动的视图放置到最外层的视图组中
		ViewGroup topView = (ViewGroup) getWindow().getDecorView();
		LinearLayout ll = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		ll.setLayoutParams(lp);
		topView.addView(ll);
		return ll;
	}

	public void back(View view) {
		this.onBackPressed();
	}

	/**
	 * 退出保存频道
	 */
	public void onBackPressed() {
		if (userAdapter.isListChanged()) {
			saveChannels(ChannelManager.newChannelsKey);
			Intent intent = new Intent(getApplicationContext(), TabOneView.class);
			setResult(AppConstants.RESULT_CODE, intent);
			finish();
		} else {
			super.onBackPressed();
		}
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * initViews must run before loadChannels, which sets adapters on the grids found there.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_channel);
		initViews();
		loadChannels();
	}
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		if (moving) {// 正在移动中

			Logger.debug("moving");

			return;
		}

		companyClicked = false;

		switch (parent.getId()) {
		case R.id.userGridView:
			// 如果是第一个GridView

			if (position != 0) {// 第一项不可移动

				ImageView iv = createViewSnapshot(view);
				if (iv != null) {
					// 获取需要移动的View的Title的location
					TextView tv = (TextView) view.findViewById(R.id.text_item);
					int[] startLocation = new int[2];
					tv.getLocationInWindow(startLocation);

					Channel moveChannel = ((DragGridAdapter) parent.getAdapter()).getChannel(position);// 获取点击的频道内容

					otherAdapter.setEditable(false);

					moveChannel.setSelect(0);
					// Today's company channel names come from the key for
					// DateUtil.getDateString(0); the name check is a substring match, so a name
					// contained in a longer stored name also counts as a company channel.
					String companies =  shareData.getValue( AppConstants.KEY_COMPANY_CHANNELS+ DateUtil.getDateString(0));
					if(companies.contains(moveChannel.getName())) {// 属于公司列表的频道放回公司列表
						companyAdapter.addChannel(moveChannel);
					}else {
						otherAdapter.addChannel(moveChannel);
					}
					


					// The 50 ms delay gives the adapter time to draw the added item before the
					// task measures the target location.
					Handler mmHandler = new Handler();
					// 构造在这个线程中执行动画的Runnable

					ChannelAnimTask task = new ChannelAnimTask(this, moveChannel, iv, startLocation, position);
					mmHandler.postDelayed(task, 50);// 使用postdelay实现延时操作
				}
			}
			break;
		// A tap in the other grid moves the channel into the user grid with select set to 1, the
		// same value used when loading the user list.
		case R.id.otherGridView:
			// item 里包含Channel对象
			ChannelEditAdapter channelAdapter = ((ChannelEditAdapter) parent.getAdapter());

			ImageView iv = createViewSnapshot(view);
			if (iv != null) {

				TextView tv = (TextView) view.findViewById(R.id.text_item);
				int[] startLocation = new int[2];
				tv.getLocationInWindow(startLocation);
				Channel moveChannel = channelAdapter.getChannel(position);

				userAdapter.setEditable(false);
				moveChannel.setSelect(1);
				userAdapter.addChannel(moveChannel);

				Handler mmHandler = new Handler();
				// 构造在这个线程中执行动画的Runnable
				ChannelMoveFirstTask task = new ChannelMoveFirstTask(this, iv, startLocation, moveChannel, position);
				// 使用postdelay实现延时操作
				mmHandler.postDelayed(task, 50);
			}
			break;
		case R.id.companyGridView:
			// This local shadows the field; both refer to the company grid's adapter.
			ChannelAdapter companyAdapter = ((ChannelAdapter) parent.getAdapter());

			ImageView iv2 = createViewSnapshot(view);
			// Set before the null check, so a company tap is recorded even if no snapshot is made.
			companyClicked = true;
			if (iv2 != null) {

				TextView tv2 = (TextView) view.findViewById(R.id.text_item);
				int[] startLocation2 = new int[2];
				tv2.getLocationInWindow(startLocation2);
				Channel moveChannel2 = companyAdapter.getChannel(position);

				userAdapter.setEditable(false);
				moveChannel2.setSelect(1);
				userAdapter.addChannel(moveChannel2);

				Handler mHandler2 = new Handler();
				// 构造在这个线程中执行动画的Runnable
				ChannelMoveSecondTask runnable2 = new ChannelMoveSecondTask(this, iv2, startLocation2, moveChannel2, position);
				// 使用postdelay实现延时操作
				mHandler2.postDelayed(runnable2, 50);
			}
			break;
		default:
			break;
		}
	}

}
