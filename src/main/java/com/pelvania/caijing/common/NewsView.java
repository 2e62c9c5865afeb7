/*
 * Builds the news home screen: a horizontal strip of channel tabs above a ViewPager that holds one
 * pull-to-refresh list per channel. init inflates the layout and measures the screen.
 * setChangelView then loads the channels and builds the tabs and pages, and refresh starts loading
 * the selected column on a background thread. Channel i, tab child i, page i, adapter i and data
 * list i share one index, and columnSelectIndex picks the one that refresh, video teardown and tab
 * styling act on. The context must be an Activity, and init must run before refresh or
 * onActivityResult.
 */
package com.pelvania.caijing.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.channel.Channel;
import com.pelvania.caijing.channel.ChannelManager;
import com.pelvania.caijing.common.adapter.NewsAdapter;
import com.pelvania.caijing.common.adapter.ViewPagerAdapter;
import com.pelvania.caijing.lib.VideoPlayer;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.ShareData;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻主页面
 */
public class NewsView extends LinearLayout {

	LinearLayout mRadioGroup_content;
	RelativeLayout ll_more_columns, rl_column;
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	ViewPager mViewPager;
	AutoListView listView;
	/**
	 * Index of the selected channel, shared by the tab strip, pages, adapters and data lists. It
	 * starts at 0, selectTab sets it and onActivityResult resets it.
	 */
	int columnSelectIndex = 0;
	private int mScreenWidth = 0;
	/**
	 * Base tab width, set to a fifth of the screen width once init runs; a 1080 px screen gives
	 * 216.
	 */
	private int mItemWidth = 0;
	LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
			LayoutParams.MATCH_PARENT);

	Context context = null;

	Handler handler;

	List channelList;

	NewsColumnLoader newsCommon;

	NewsAdapter infoAdapter;
	/**
	 * Title bar height in whole pixels, read in init; it sizes the image tabs.
	 */
	int new_title_height = 0;
	boolean httperror = true;
	
	/**
	 * Page number of the loaded data; refresh sets it back to 1.
	 */
	int pagenow = 1;
	/**
	 * listData ends up pointing at the selected column's data list, and resultList is emptied
	 * before each load.
	 */
	List listData = new ArrayList(), resultList = new ArrayList();
	ArrayList<NewsAdapter> arrayInfoAdapter = new ArrayList();
	/**
	 * Holds one data list per channel, each shared with the adapter at the same index.
	 * initListView appends to it, so it must be emptied before a rebuild or entry i no longer
	 * matches channel i.
	 */
	List<List> arraylistData = new ArrayList();
	ArrayList<View> arrayviews; // 用来循环不同的View
	ViewPagerAdapter pagerAdapter; // ViewPager适配器
	ShareData shareData;
	View view,rootView;

	/**
	 * Both constructors keep the context, which init and the tab builder later cast to Activity.
	 */
	public NewsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public NewsView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 初始化栏目
	 */
	private void initColumnData() {
		// Replaces channelList, and the order of this list fixes the index of every tab, page and
		// adapter built afterwards.
		channelList = ChannelManager.getInstance().loadChannels(shareData, "1");
	}

	/**
	 * 初始化栏目项
	 */
	private void initTabColumn() {
		// Old tabs are removed first so a rebuild does not stack a second set after the first.
		mRadioGroup_content.removeAllViews();
		int count = channelList.size();
		// The cast throws ClassCastException unless the context is an Activity.
		mColumnHorizontalScrollView.setParam((Activity) context, mScreenWidth,
				mRadioGroup_content, ll_more_columns, rl_column);

		for (int i = 0; i < count; i++) {
			// Names of up to three characters keep one item width. Each further character adds a
			// third of it, so with 216 a 5-character name gets 216 + 216*2/3 = 360.
			LayoutParams params = new LayoutParams(mItemWidth,
					LayoutParams.WRAP_CONTENT);
			if (((Channel) channelList.get(i)).getName().length() > 3) {
				params = new LayoutParams(mItemWidth + mItemWidth
						* (((Channel) channelList.get(i)).getName().length() - 3)
						/ 3, LayoutParams.WRAP_CONTENT);
			}
			// This adds to the width above. A 7-character name gets 216 + 216*4/3 = 504, and an
			// 8-character name gets 576 + 216*1/7 = 606.
			if (((Channel) channelList.get(i)).getName().length() > 7) {
				params = new LayoutParams(params.width + mItemWidth
						* (((Channel) channelList.get(i)).getName().length() - 7)
						/ 7, LayoutParams.WRAP_CONTENT);
			}
			// A channel with a thumbnail gets an image tab, and every other channel gets a text
			// tab.
			if (!TextUtils.isEmpty(((Channel) channelList.get(i))
					.getThumbnails())) {
				ImageView imgItem = new ImageView(context);
				Logger.debug("new_title_height:" + new_title_height
						+ "--------mItemWidth" + (mItemWidth / 7));
				// The image is a square of the title height less a seventh of the item width. With
				// 120 and 216 that is 120 - 30 = 90, with 45 px margins on each side.
				android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						new_title_height - (mItemWidth / 7),
						new_title_height - (mItemWidth / 7));
				layoutParams.setMargins(layoutParams.width / 2, 0,
						layoutParams.width / 2, 0);

				Glide.with(context.getApplicationContext())
						.load(((Channel) channelList.get(i)).getThumbnails())
						.into(imgItem);
				imgItem.setOnClickListener(new ContentTabClickListener(this));
				// Adding at index i keeps tab child i matched to channel i, which selectTab relies
				// on.
				mRadioGroup_content.addView(imgItem, i, layoutParams);
			} else {
				params.leftMargin = 1;
				params.rightMargin = 1;
				TextView localTextView = new TextView(context);
				localTextView.setText(((Channel) channelList.get(i)).getName());
				localTextView.setSingleLine();
				localTextView.setTextAppearance(context,
						R.style.top_category_scroll_view_item_text);
				localTextView.setGravity(Gravity.CENTER);
				localTextView.setPadding(1, 0, 1, 0);
				// Only text tabs carry the channel id as a tag; image tabs have none.
				localTextView.setTag(((Channel) channelList.get(i)).getId());
				// This color state list reacts to setSelected, which is how the chosen tab changes
				// color.
				localTextView.setTextColor(getResources().getColorStateList(
						R.drawable.top_category_scroll_text_color_day));//所有tab的字体颜色
				// The tab at columnSelectIndex starts with the large text style and the selected
				// state.
				if (columnSelectIndex == i) {
					localTextView
							.setTextAppearance(
									context,
									R.style.top_category_scroll_view_item_text_big);
					localTextView.setSelected(true);
				}
				localTextView.setOnClickListener(new ChannelTabClickListener(this));
				mRadioGroup_content.addView(localTextView, i, params);
			}
		}
	}

	/**
	 * 初始化
	 */
	private void initView() {
		// Reads the views out of the inflated layout held in view, so it must run after init has
		// inflated it.
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) view
				.findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) view
				.findViewById(R.id.mRadioGroup_content);
		ll_more_columns = (RelativeLayout) view
				.findViewById(R.id.re_more_columns);
		rl_column = (RelativeLayout) view.findViewById(R.id.rl_new_column);
		// When blackStatus is 1, the column bar's parent gets a black background.
		if (AppHelper.getInstance().blackStatus == 1) {
			((View) rl_column.getParent()).setBackgroundResource(R.color.black);
		}
		mViewPager = (ViewPager) view.findViewById(R.id.viewPager_news);
		ll_more_columns.setOnClickListener(new ChannelOpenListener(this));
		view.findViewById(R.id.re_search_columns).setOnClickListener(new SearchOpenListener(this));
	}

	/**
	 * 选择的Column里面的Tab
	 * */
	final void selectTab(int tab_postion) {
		// The first loop scrolls the strip so the chosen tab is centered, and the second loop
		// restyles every child.
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int width = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			// To center, with left 600, width 216 and a 1080 screen, scrollX = 600 + 108 - 540 =
			// 168. The first tabs give a negative value, which HorizontalScrollView clamps to 0.
			int scrollX = left + width / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
		}
		// 判断是否选中
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
				// A selected text tab gets the large style. A selected image tab grows to a full
				// title-height square, for example 120 by 120 with 60 px margins.
				try {
					if (TextUtils
							.isEmpty(((Channel) channelList
									.get(tab_postion)).getThumbnails())) {
						((TextView) checkView)
								.setTextAppearance(
										context,
										R.style.top_category_scroll_view_item_text_big);
					} else {
						android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								new_title_height, new_title_height);
						layoutParams.setMargins(layoutParams.width / 2, 0,
								layoutParams.width / 2, 0);

						((ImageView) checkView).setLayoutParams(layoutParams);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ischeck = false;
				try {
					// For the other children, the branch is chosen by the selected channel's
					// thumbnail rather than the child's own. So each inner try falls back to the
					// other kind of styling when its cast fails: text tabs get the normal style,
					// and image tabs shrink back to the reduced square.
					if (TextUtils
							.isEmpty(((Channel) channelList
									.get(tab_postion)).getThumbnails())) {
						try {

							((TextView) checkView)
									.setTextAppearance(
											context,
											R.style.top_category_scroll_view_item_text);
						} catch (Exception e) {
							android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
									new_title_height - (mItemWidth / 7),
									new_title_height - (mItemWidth / 7));
							layoutParams.setMargins(layoutParams.width / 2, 0,
									layoutParams.width / 2, 0);

							((ImageView) checkView)
									.setLayoutParams(layoutParams);
						}
					} else {
						try {
							android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
									new_title_height - (mItemWidth / 7),
									new_title_height - (mItemWidth / 7));
							layoutParams.setMargins(layoutParams.width / 2, 0,
									layoutParams.width / 2, 0);

							((ImageView) checkView)
									.setLayoutParams(layoutParams);
						} catch (Exception e) {
							((TextView) checkView)
									.setTextAppearance(
											context,
											R.style.top_category_scroll_view_item_text);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The selected state drives the tab's color state list.
			checkView.setSelected(ischeck);
		}
	}

	public int getSelectedColumnIndex() {
		return columnSelectIndex;
	}

	/**
	 * shareData and newsCommon are created and the widths computed before setChangelView, because
	 * channel loading and tab sizing read them.
	 */
	public void init(NewsView newsView){
		long pretime = System.currentTimeMillis();
		shareData = new ShareData(context);

		DisplayMetrics dm = new DisplayMetrics();
		newsCommon = new NewsColumnLoader(context);
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;

		// Adding 0.5 before the int cast rounds to the nearest pixel, so 119.6 becomes 120.
		new_title_height = (int) (getResources().getDimension(
				R.dimen.new_title_height) + 0.5);
		Logger.debug("new_title_height：" + new_title_height + "\t--mItemWidth"
				+ mItemWidth);
		mItemWidth = mScreenWidth / 5;
		// Empties the passed view, normally this one, before the fresh layout is added.
		newsView.removeAllViews();

		view = LayoutInflater.from(context).inflate(R.layout.include_news,
				null);
		initView();
        // Tabs and pages are built on the inflated view before it is attached, and addView then
        // puts it into this layout.
        setChangelView();
		addView(view, layoutParams);

		// Runs after addView because it looks up the logo through this view's own findViewById.
		initBlack();

		Logger.debug("NewsActivity cost"+(System.currentTimeMillis()-pretime));
	}

	public void initBlack() {
		// Lookup or cast failures here are logged instead of thrown. With blackStatus 1, the logo
		// is marked selected and its grandparent gets the dark title background.
		try {
			if (AppHelper.getInstance().blackStatus == 1) {
				findViewById(R.id.img_head_logo).setSelected(true);
				((View) findViewById(R.id.img_head_logo).getParent()
						.getParent())
						.setBackgroundResource(R.color.new_title_bg_black);
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	

	@SuppressLint("NewApi")
	public void initListView() {
		// The handler is made once and kept across rebuilds.
		if (handler == null) {
			handler = new NewsRefreshHandler(this);
		}
		int columncount = channelList.size();
		arrayviews = new ArrayList<View>();
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Inflates one list page per channel, in channel order.
		for (int i = 0; i < columncount; i++) {
			View convertView = mInflater.inflate(R.layout.view_listview_item,
					null);
			listData = new ArrayList();
			listView = (AutoListView) convertView.findViewById(R.id.list_new);
			arraylistData.add(listData);
			// Adapter i is bound to data list i, so clearing or filling that list changes what
			// page i shows.
			infoAdapter = new NewsAdapter(arraylistData.get(i));
			infoAdapter.setContext(context);
			// The same click listener is given to both the adapter and the list.
			NewsItemClickListener itemClickListener = new NewsItemClickListener(context);
			infoAdapter.setListener(itemClickListener);
			 arrayInfoAdapter.add(infoAdapter);
			listView.setAdapter(arrayInfoAdapter.get(i));
			
			arrayviews.add(convertView);
			listView.setOnChangeListener(new EmptyListScrollListener(this));
			// 下拉刷新触发的事件
			listView.setOnRefreshListener(new RefreshCallback(this));
			// 上拉加载更多的事件
			listView.setOnLoadListener(new LoadMoreCallback(this));
			listView.setOnItemClickListener(itemClickListener);
		}
		// Keeps one page on each side of the current one alive.
		mViewPager.setOffscreenPageLimit(1);
		listData = arraylistData.get(columnSelectIndex);
		pagerAdapter = new ViewPagerAdapter(arrayviews);
		mViewPager.setAdapter(pagerAdapter);
		// pageListener is a field initializer, so it is already set before any constructor body
		// runs.
		mViewPager.setOnPageChangeListener(pageListener);
		// Loads the selected column now that all pages exist.
		refresh();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the channel editing result triggers a rebuild, and other codes are ignored. The
		// selection goes back to the first tab, and the adapter and data lists start empty so the
		// rebuilt indices line up with the new channel list.
		if (requestCode == AppConstants.CHANNEL_REQUEST_CODE
				&& resultCode == AppConstants.CHANNEL_RESULT_CODE) {
			columnSelectIndex = 0;
			arrayInfoAdapter = new ArrayList<NewsAdapter>();
			arraylistData = new ArrayList<List>();
			setChangelView();
		}

	}

	@SuppressLint("NewApi")
	public void onDestroyVideoView() {
		// Releases every player, then stops the current column's adapter video. Any failure, such
		// as an index past the end of the channel list, is only logged.
		try {
			String columnName = ((Channel) channelList.get(columnSelectIndex)).getName();
			Logger.debug(columnSelectIndex + " \t" + columnName);
			VideoPlayer.releaseAll();
			arrayInfoAdapter.get(columnSelectIndex).stopVideo();

		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// An exception while laying out children is logged instead of propagating.
		try {
			super.onLayout(changed, l, t, r, b);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	/**
	 * 刷新
	 */
	public void refresh() {
		// Clears the selected column's list in place, so its adapter sees the same list emptied.
		// This needs initListView to have filled arraylistData.
		arraylistData.get(columnSelectIndex).clear();
		pagenow = 1;
		// Video playback stops before the reload.
		onDestroyVideoView();
		sendData();
	}

	public void sendData() {

		if (resultList != null) {
			resultList.clear();
		}
		// Each call starts a new background thread running a loader that is given this view.
		new Thread(new ChannelLoadRunnable(this)).start();

	}

	public void setChangelView() {
		// Channels must load first because the tab builder and page builder both read channelList.
		initColumnData();
		initTabColumn();
		initListView();
	}

	

	public ViewPager.OnPageChangeListener pageListener = new NewsPageChangeListener(this);

	/**
	 * Replaces the context used for later inflating and Activity casts.
	 */
	public void setContext(Context context) {
		this.context =  context ;	
	}

}
