/*
 * Hosts four tab activities in a TabHost and drives the custom bottom bar that switches between
 * them. onCreate applies the stored day or night theme and registers tabs ONE to FOUR with their
 * activities. It then gives each bar item a MainTabClickListener and reselects the tab last saved
 * in the app cache. highlightTab switches the TabHost tab, saves its tag under CURRENT_TAB and
 * restyles every bar item. When blackStatus is 1 it swaps icon drawables and uses white text;
 * otherwise it uses the views' selected state and two color lists.
 */
package com.pelvania.caijing.view;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.StatusBarUtil;
import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;
import com.pelvania.caijing.util.ShareData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主容器，底部菜单控制器
 */
public class MainTabView extends TabActivity {

	private TabHost tabHost;
	/**
	 * These are the bar items in layout order, and selectTab maps each tag to one of them.
	 */
	RelativeLayout tabItem4, tabItem3, tabItem2, tabItem1;
	LinearLayout tabsContainer;
	/**
	 * selectedColor is used only when blackStatus is not 1, while normalColor resets every label
	 * in both modes.
	 */
	ColorStateList selectedColor, normalColor;
	private ShareData shareData = null;
	
	private AppApplication getApp(){
		return (AppApplication) getApplication();
	}

	/**
	 * v must be one bar item, and tag must be the TabHost tag of the tab it stands for.
	 */
	public void highlightTab(View v, String tag) {
		// The tab switches before the try block, so a styling failure below still leaves the new
		// tab shown.
		tabHost.setCurrentTabByTag(tag);
		try {
			// Saving the tag lets onCreate's selectTab reopen this tab on the next launch.
			getApp().putCacheValue(AppConstants.CURRENT_TAB, tag);
			// This walks the clicked item's parent, not the tabsContainer field. Each child must
			// be a ViewGroup with the icon ImageView at index 0 and the label TextView at index 1;
			// otherwise a cast fails and the catch logs it.
			ViewGroup tabsContainer = (ViewGroup) v.getParent();
			if (AppHelper.getInstance().blackStatus == 1) {
				// Resets each item to its unselected drawable by position. Children past index 3
				// keep whatever background they had.
				for (int i = 0; i < tabsContainer.getChildCount(); i++) {
					ViewGroup tabItem = (ViewGroup) tabsContainer.getChildAt(i);
					ImageView tabIcon = (ImageView) tabItem.getChildAt(0);
					tabIcon.setSelected(false);
					TextView tabLabel = (TextView) tabItem.getChildAt(1);
					tabLabel.setTextColor(normalColor);
					if (i == 0) {
						tabIcon.setBackgroundResource(R.drawable.icon_tab_item1_xml);
					}
					if (i == 1) {
						tabIcon.setBackgroundResource(R.drawable.icon_tab_item2_xml);
					}
					if (i == 2) {
						tabIcon.setBackgroundResource(R.drawable.icon_tab_item3_xml);
					}
					if (i == 3) {
						tabIcon.setBackgroundResource(R.drawable.icon_tab_item4_xml);
					}
				}
				// Marks the clicked item with its _1 drawable; for example, tag THREE gives
				// icon_tab_item3_1. Any tag other than TWO, THREE or FOUR falls back to
				// icon_tab_item1_1.
				ViewGroup view = (ViewGroup) v;
				ImageView tabIcon = (ImageView) view.getChildAt(0);
				if ("TWO".equals(tag)) {
					tabIcon.setBackgroundResource(R.drawable.icon_tab_item2_1);
				} else if ("THREE".equals(tag)) {
					tabIcon.setBackgroundResource(R.drawable.icon_tab_item3_1);
				} else if ("FOUR".equals(tag)) {
					tabIcon.setBackgroundResource(R.drawable.icon_tab_item4_1);
				} else {
					tabIcon.setBackgroundResource(R.drawable.icon_tab_item1_1);
				}
				TextView tabLabel = (TextView) view.getChildAt(1);
				tabLabel.setTextColor(Color.WHITE);
			} else {
				// In this mode icons change only through setSelected, and labels through the two
				// color lists loaded in onCreate.
				for (int i = 0; i < tabsContainer.getChildCount(); i++) {
					ViewGroup tabItem = (ViewGroup) tabsContainer.getChildAt(i);
					ImageView tabIcon = (ImageView) tabItem.getChildAt(0);
					tabIcon.setSelected(false);
					TextView tabLabel = (TextView) tabItem.getChildAt(1);
					tabLabel.setTextColor(normalColor);
				}
				ViewGroup view = (ViewGroup) v;
				ImageView tabIcon = (ImageView) view.getChildAt(0);
				tabIcon.setSelected(true);
				TextView tabLabel = (TextView) view.getChildAt(1);
				tabLabel.setTextColor(selectedColor);
			}

		} catch (Exception e) {
			Logger.error(e);
		}

	}

	/**
	 * Any key other than TWO, THREE or FOUR, including null, selects tabItem1 with tag ONE.
	 */
	public void selectTab(String key) {
		if ("TWO".equals(key)) {
			highlightTab(tabItem2, "TWO");
		} else if ("THREE".equals(key)) {
			highlightTab(tabItem3, "THREE");
		} else if ("FOUR".equals(key)) {
			highlightTab(tabItem4, "FOUR");
		} else {
			highlightTab(tabItem1, "ONE");
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 此分支不会执行
		switch (0) {
			case 1:
				try {
					JSONObject o = new JSONObject();
					o.getString("date");
					o.getString("second");
				} catch (JSONException e) {
				}
				break;
			default:
				break;
		}

		// setTheme runs before setContentView, which the platform needs for the theme to reach the
		// inflated views.
		shareData = new ShareData(MainTabView.this);
		if (shareData.getValue(AppConstants.THEME_MODE)
				.equals(AppConstants.THEME_NIGHT)) {
			setTheme(R.style.AppTheme_night);
		} else {
			setTheme(R.style.AppTheme_day);
		}
		setContentView(R.layout.view_tab);
		tabsContainer = (LinearLayout) findViewById(R.id.li_tabs);

		tabHost = getTabHost();

		// These tags must match the strings used by selectTab, highlightTab and the click
		// listeners, because setCurrentTabByTag finds tabs by tag.
		tabHost.addTab(tabHost
				.newTabSpec("ONE")
				.setIndicator("ONE")
				.setContent(
						new Intent(this, TabOneView.class)));
		tabHost.addTab(tabHost
				.newTabSpec("TWO")
				.setIndicator("TWO")
				.setContent(new Intent(this, TabTwoView.class)));

		tabHost.addTab(tabHost
				.newTabSpec("THREE")
				.setIndicator("THREE")
				.setContent(new Intent(this, TabStockView.class)));

		tabHost.addTab(tabHost
				.newTabSpec("FOUR")
				.setIndicator("FOUR")
				.setContent(new Intent(this, TabFourView.class)));

		tabItem4 = ((RelativeLayout) findViewById(R.id.re_tab_item4));
		tabItem3 = ((RelativeLayout) findViewById(R.id.re_tab_item3));
		tabItem2 = ((RelativeLayout) findViewById(R.id.re_tab_item2));
		tabItem1 = ((RelativeLayout) findViewById(R.id.re_tab_item1));
		// The colors must be loaded before selectTab below, since highlightTab applies them right
		// away.
		selectedColor = getResources().getColorStateList(R.color.app_red);
		normalColor = getResources().getColorStateList(R.color.tab_item_color);

		tabItem1.setOnClickListener(new MainTabClickListener(this, "ONE"));
		tabItem2.setOnClickListener(new MainTabClickListener(this, "TWO"));
		tabItem3.setOnClickListener(new MainTabClickListener(this, "THREE"));
		tabItem4.setOnClickListener(new MainTabClickListener(this, "FOUR"));
		// All four tabs are registered by this point, as setCurrentTabByTag needs. An absent or
		// unknown cached value lands on ONE.
		selectTab(getApp().getCacheValue(AppConstants.CURRENT_TAB));
		// The status bar tint defaults to new_title_bg; black status swaps in new_title_bg_black
		// and also paints the tab bar black.
		int color = R.color.new_title_bg;
		if (AppHelper.getInstance().blackStatus == 1) {
			color = R.color.new_title_bg_black;
			tabsContainer.setBackgroundResource(R.color.black);
		}
		StatusBarUtil.applyStatusBarTint(this, color);
	
		AppHelper.getInstance().setContext(MainTabView.this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.debug("maintab onDestroy");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// A failure while restoring state is logged instead of ending the activity.
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

}
