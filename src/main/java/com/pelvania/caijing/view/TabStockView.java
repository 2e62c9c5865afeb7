/*
 * Builds the stock tab. Four fragments are created, and one title tab is inflated per fragment
 * into a row of equal-width tabs, while a ViewPager shows the fragments through
 * GHFragmentPagerAdapter. StockTabClickListener handles tab taps and StockPageChangeListener
 * handles page changes, and moveIndicator slides the underline and scrolls the title strip to the
 * chosen tab. initTabs needs titleLayout and fragments, and initPager needs viewPager and
 * fragments, so onCreate's order matters. The static instance refers to this activity from
 * onCreate or onResume until onDestroy.
 */
package com.pelvania.caijing.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvania.caijing.R;
import com.pelvania.caijing.common.adapter.GHFragmentPagerAdapter;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.Logger;

import java.util.ArrayList;

public class TabStockView extends BaseActivity
{
    private LinearLayout titleLayout;
    private View indicator;
    /**
     * Fragments in tab order; index i here matches index i in titleViews and the pager position.
     */
    private ArrayList fragments;
    ArrayList titleViews;

    private HorizontalScrollView titleScroll;

    ViewPager viewPager;

    GHFragmentPagerAdapter pagerAdapter;

    private ViewPager.OnPageChangeListener pageChangeListener = new StockPageChangeListener(this);

    private static TabStockView instance;

    private View createTabView(String title)
    {
        // Inflated without a parent, so the caller supplies layout params when adding it.
        View tabView = LayoutInflater.from(TabStockView.this).inflate(R.layout.tab_stock_item, null);
        final TextView tv = (TextView) tabView.findViewById(R.id.tv_tab_stock_item_name);

        // In black mode the text uses the black colour state list; if loading it fails, the
        // default colour stays.
        if (commonUtil.blackStatus == 1)
        {
            try
            {
                tv.setTextColor(getResources().getColorStateList(R.drawable.tab_stock_item_textcolor_black));
            }
            catch (Exception e)
            {
                Logger.error(e);
            }
        }
        tv.setText(title);
        return tabView;
    }

    /**
     * fromIndex and toIndex are indexes into titleViews and must be in range. The scroll centres the
     * target tab: left 300, width 100, scroller width 400 gives 300 + 50 - 200 = 150.
     */
    final void moveIndicator(int fromIndex, int toIndex)
    {
        View viewFrom = (View) titleViews.get(fromIndex);
        View viewTo = (View) titleViews.get(toIndex);
        int scrollx = viewTo.getLeft() + viewTo.getWidth() / 2 - titleScroll.getWidth() / 2;
        titleScroll.smoothScrollTo(scrollx, 0);

        // Resized to the target tab's width before the animation, so the underline fits tabs of
        // different widths.
        indicator.setLayoutParams(new LinearLayout.LayoutParams(viewTo.getWidth(), indicator.getHeight()));
        int tox = viewTo.getLeft();
        // Moves from the old tab's left edge to the new one, for example from 0 to 200 over 500
        // ms. fillAfter keeps the indicator at the end position.
        TranslateAnimation tl = new TranslateAnimation(viewFrom.getLeft(), tox, 0, 0);
        AnimationSet am = new AnimationSet(true);
        am.addAnimation(tl);
        am.setDuration(500);
        am.setFillAfter(true);
        indicator.startAnimation(am);

    }

    private void initViews()
    {
        titleScroll = (HorizontalScrollView) findViewById(R.id.hsv_tab_stock_titles);
        titleLayout = (LinearLayout) findViewById(R.id.layout_tab_stock_titles);
        indicator = findViewById(R.id.v_tab_stock_titles_indicator);
        if (commonUtil.blackStatus == 1)
            indicator.setBackgroundColor(Color.WHITE);
        viewPager = (ViewPager) findViewById(R.id.vp_tab_stock_container);
    }

    StockBaseFragment currentFragment;

    private void initFragments()
    {
        fragments = new ArrayList();
        // The first fragment is page 0, the page shown at start, so it is also kept as
        // currentFragment.
        currentFragment = new StockSelectFragment();
        fragments.add(currentFragment);
        fragments.add(new StockHuShenFragment());
        fragments.add(new StockWaiHuiFragment());
        fragments.add(new StockGuZhiFragment());

    }

    private void initTabs()
    {

        titleViews = new ArrayList();
        int count = fragments.size();
        for (int i = 0; i < count; i++)
        {
            View tabView = createTabView(((StockBaseFragment) fragments.get(i)).getTitle());
            tabView.setOnClickListener(new StockTabClickListener(this, i));
            // Width 0 with weight 1 splits the row equally, so each of the four tabs takes a
            // quarter of titleLayout's width.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            titleLayout.addView(tabView, param);
            titleViews.add(tabView);
            // Only the first tab starts selected, which matches viewPager.setCurrentItem(0).
            if (i == 0)
            {
                tabView.setSelected(true);
            }
        }
    }

    private void initPager()
    {
        pagerAdapter = new GHFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // The listener is attached after setCurrentItem(0), so setting the initial page does not
        // call it.
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    long exitTime = 0l;

    // 杀后台
    public void exitApp()
    {
        try
        {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

    }

    public void onBackPressed()
    {// 双击返回退出

        // Double press to exit: a second press within 1500 ms of the recorded time calls exitApp.
        if ((System.currentTimeMillis() - exitTime) > 1500)
        {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        }
        else
        {
            exitApp();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_stock);
        initViews();
        initFragments();
        initTabs();
        initPager();
        applyBlackTheme();
        instance = this;
    }

    public void applyBlackTheme()
    {
        try
        {
            if (commonUtil.blackStatus == 1)
            {
                // In black mode the header and the title bar get dark backgrounds; any exception,
                // such as a missing view, is logged.
                findViewById(R.id.img_head_logo).setSelected(true);
                ((View) findViewById(R.id.img_head_logo).getParent().getParent()).setBackgroundResource(R.color.new_title_bg_black);
                ((View) findViewById(R.id.text_title).getParent()).setBackgroundResource(R.color.black);
            }

        }
        catch (Exception e)
        {
            Logger.error(e);
        }
    }

    public void toSearch(View v)
    {
        // Opens the search screen for a result, which comes back through onActivityResult.
        SelectDetail.startForResult(mcontext, AppConstants.STOCK_SEARCH_TYPE);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // instance is set in both onCreate and onResume and cleared in onDestroy.
        instance = this;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cleared so the static field no longer refers to this destroyed activity.
        instance = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment at page 0 receives activity results; the other pages never see them.
        pagerAdapter.getItem(0).onActivityResult(requestCode, resultCode, data);
    }
}
