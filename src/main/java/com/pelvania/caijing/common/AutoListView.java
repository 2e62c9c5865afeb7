/*
 * A ListView that adds a pull-down header for refreshing and a footer for loading more pages.
 * onTouchEvent records where a drag starts when the first visible position is 0 and passes each
 * move to handleTouchMove. handleTouchMove slides the header by changing its top padding and moves
 * refreshState between DONE, PULL_To_REFRESH and RELEASE_To_REFRESH. Releasing in
 * RELEASE_To_REFRESH switches to REFRESHING and calls the refresh listener; the caller ends the
 * refresh with onRefreshFinished or resetFooter. When scrolling stops with the footer in view,
 * checkLoadMore calls the load listener, and finishLoading must be called before it can fire
 * again. setResultSize reads each page's size to decide whether more can load and which footer
 * text shows.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.util.DateUtil;
import com.pelvania.caijing.util.Logger;

/**
 * 自定义的自动刷新，支持上拉加载更多的ListView
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Refresh states; refreshState starts at DONE because an int field defaults to zero.
     */
    private final static int PULL_To_REFRESH = 1;
    private final static int RELEASE_To_REFRESH = 2;
    private final static int REFRESHING = 3;
    private final static int DONE = 0;
    private LayoutInflater inflater;
    /**
     * Measured height of the header; its negative is the top padding that hides the header, and it
     * sets the pull thresholds.
     */
    private int headerHeight;
    // 距离顶部的padding值
    private int headerPaddingTop;
    private View headerView; // 头布局View
    private TextView loadFullText;// 没有更多内容时提示的文字
    private TextView noDataText;
    private TextView moreText;// 显示“正在加载更多”或“继续上拉更多”的文本
    private ImageView arrowImage;// 下拉箭头
    private ProgressBar loadingProgress;// 底部加载更多的进度条
    private ProgressBar refreshProgress;// 刷新的进度条
    private TextView tipText;// 下拉刷新的提示文字
    private RotateAnimation flipUpAnimation;// 箭头向上的动画
    private RotateAnimation flipDownAnimation;// 箭头向下的动画
    private int refreshState; // 刷新状态
    private View footerView; // 底布局View
    /**
     * Y of the first move event of a drag, not of ACTION_DOWN; handleTouchMove measures the pull
     * distance from it.
     */
    private int downY; // 点击时候的y坐标
    /**
     * Set when a drag begins while position 0 is first visible, cleared on up or cancel;
     * handleTouchMove ignores moves while it is false.
     */
    private boolean isPulling;// 当前是否可以下拉刷新
    /**
     * Set by setResultSize for an empty or short page; while true checkLoadMore never calls the
     * load listener.
     */
    private boolean isLoadFull; // 是否加载完全部
    /**
     * Guards against a second load request before finishLoading is called.
     */
    private boolean isLoading = false; // 是否正在加载
    /**
     * Expected number of rows per page; setResultSize compares each result size with it.
     */
    private int pageSize = 10; // 一页的数据
    private OnRefreshListener refreshListener; // 刷新监听器
    private OnLoadListener loadListener;// 加载监听器
    private OnChangeListener changeListener;// 翻页监听器
    private int scrollState;// 当前滚动状态
    private int firstVisibleItem;// 当前第一个可见的item位置
    String pullText = "下拉刷新";// 下拉文字
    String refreshingText = "正在刷新";// 刷新中文字
    String releaseText = "释放刷新";// 释放文字
    private boolean loadEnabled = true;// 是否允许装载更多数据
    private boolean refreshEnabled = true;// 是否允许刷新
    /**
     * True between gestures, so only the first move of each gesture sets downY.
     */
    boolean isTouchReady = true;// 是否可以记录下拉的起点

    public AutoListView(Context context) {
        super(context);
        initViews(context);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public interface OnChangeListener {
        public abstract void onPageChanged(int pageNum, ListView listView);
    }

    public interface OnLoadListener {
        public abstract void onLoad();
    }

    public interface OnRefreshListener {
        public abstract void onRefresh();
    }

    /**
     * Changes only the top padding; a value of -headerHeight hides the header fully, larger values
     * show more of it.
     */
    private void setHeaderTopPadding(int topPadding) {
        headerView.setPadding(headerView.getPaddingLeft(), topPadding,
                        headerView.getPaddingRight(),
                        headerView.getPaddingBottom());
        headerView.invalidate();
    }

    // 初始化
    private void initViews(Context context) {
        // Both arrow flips rotate about the image centre over 100 ms, and fillAfter keeps the
        // final angle after the animation ends.
        flipUpAnimation = new RotateAnimation(0, -180,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(100);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180, 0,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(100);
        flipDownAnimation.setFillAfter(true);

        // 初始化底布局
        inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the header may have no layout params; measureView supplies
        // defaults in that case.
        footerView = inflater.inflate(R.layout.listview_footer, null);
        loadFullText = (TextView) footerView.findViewById(R.id.loadFull);
        noDataText = (TextView) footerView.findViewById(R.id.noData);
        moreText = (TextView) footerView.findViewById(R.id.more);
        loadingProgress = (ProgressBar) footerView.findViewById(R.id.loading);
        headerView = inflater.inflate(R.layout.pull_to_refresh_header_list,
                        null);
        arrowImage = (ImageView) headerView
                        .findViewById(R.id.arrow);

        tipText = (TextView) headerView
                        .findViewById(R.id.tip);
        tipText.setText(pullText);
        refreshProgress = (ProgressBar) headerView
                        .findViewById(R.id.refreshing);

        // The layout's own top padding, restored while REFRESHING so the header shows at its
        // normal size.
        headerPaddingTop = headerView.getPaddingTop();
        // The header is measured before any layout pass so its height is known now; for a 60 px
        // header the padding becomes -60, hiding it.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        setHeaderTopPadding(-headerHeight);
        addHeaderView(headerView);// 加入下拉刷新的头布局
        addFooterView(footerView);// 加入加载更多的尾部布局
        setOnScrollListener(this);// 设置监听滚动条目改变
    }

    /**
     * 手指移动时根据下拉距离更新头布局的位置和刷新状态
     */
    private void handleTouchMove(MotionEvent ev) {
        if (!refreshEnabled){
            return;            
        }

        if (!isPulling){
            return;
        }
        // Example: headerHeight 60, downY 100, finger at 250 gives space 150 and topPadding 90; at
        // 300, topPadding 140 is capped to 120.
        int tempY = (int) ev.getY();
        int space = tempY - downY;
        int topPadding = space - headerHeight;
        // The cap is skipped when the header measured zero height, since it would then pin the
        // padding at 0.
        if ((headerHeight != 0) && topPadding > headerHeight * 2) {
            topPadding = headerHeight * 2;
        }
        // A downward move from DONE only enters PULL_To_REFRESH; the header padding starts
        // following the finger from the next move.
        switch (refreshState) {
        case DONE:
            if (space > 0) {
                refreshState = PULL_To_REFRESH;// 直接下拉，不用向上推了
            } else {
                return;
            }
            break;
        case PULL_To_REFRESH:
            noDataText.setVisibility(View.GONE);
            setHeaderTopPadding(topPadding);
            // Entering RELEASE_To_REFRESH needs the finger still scrolling and a pull past
            // headerHeight + 20, e.g. more than 80 px for a 60 px header.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL
                            && space > headerHeight + 20) {
                refreshState = RELEASE_To_REFRESH;
            } else {
                return;
            }
            break;
        case RELEASE_To_REFRESH:
            setHeaderTopPadding(topPadding);
            // With a 60 px header, space 1 to 79 goes back to PULL_To_REFRESH, space 0 or less
            // returns to DONE and hides the header, and anything larger stays put.
            if (space > 0 && space < headerHeight + 20) {
                refreshState = PULL_To_REFRESH;
            } else if (space <= 0) {
                refreshState = DONE;
            } else {
                return;
            }
            break;
        default:
            return;
        }
        // Reached only after a state change; the early returns above keep the arrow animation from
        // restarting on every move.
        updateRefreshState();

    }

    // 计算headView width及height值

    private void measureView(View child) {
        // Falls back to full width and wrap-content height; a positive fixed height is measured
        // EXACTLY, otherwise UNSPECIFIED lets the view take its natural height.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                            MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                            MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    // 滚动停止且底布局可见时通知加载更多
    private void checkLoadMore(AbsListView view, int scrollState) {
        // Does nothing unless loading is enabled and the list has just come to rest.
        if (!loadEnabled){
            return;            
        }

        if (scrollState != SCROLL_STATE_IDLE){
            return;
        }
        try {
            // The page listener is told on every idle stop, with the first visible position last
            // reported by onScroll, which counts the header row.
            if (changeListener != null) {

                changeListener
                                .onPageChanged(firstVisibleItem,
                                                this);
            }
            // Loading fires when the last visible position is the footer's position or the one
            // after it.
            int footerViewPosition = view
                            .getPositionForView(footerView);

            if (scrollState == SCROLL_STATE_IDLE
                            && !isLoading
                            && (view.getLastVisiblePosition() == footerViewPosition || view
                                            .getLastVisiblePosition() == (footerViewPosition + 1))
                            && !isLoadFull) {

                // Set before the listener runs, so a listener calling finishLoading
                // synchronously clears it again.
                isLoading = true;
                notifyLoadMore();

            } else {
                // Logs why no load was started, for debugging.
                Logger.debug("no loading isLoadFull:"
                        + (!isLoadFull)
                        + (!isLoading)
                        + " scrollState "
                        + scrollState
                        + "getLastVisiblePosition "
                        + view.getLastVisiblePosition()
                        + " getPositionForView:"
                        + footerViewPosition);
            }

        } catch (Exception e) {

        }

    }

    /**
     * Applies the views for the current refreshState; callers set the state first.
     */
    private void updateRefreshState() {
        switch (refreshState) {
        case DONE:
            // Returning to DONE hides the header by shifting it up its full height.
            setHeaderTopPadding(-headerHeight);
            tipText.setText(R.string.pull_to_refresh);
            refreshProgress.setVisibility(View.GONE);
            arrowImage.clearAnimation();
            break;
        case PULL_To_REFRESH:
            arrowImage.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            refreshProgress.setVisibility(View.GONE);
            tipText.setText(pullText);
            arrowImage.clearAnimation();
            arrowImage.setAnimation(flipDownAnimation);
            break;
        case RELEASE_To_REFRESH:
            arrowImage.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            refreshProgress.setVisibility(View.GONE);
            tipText.setText(releaseText);
            arrowImage.clearAnimation();
            arrowImage.setAnimation(flipUpAnimation);
            break;
        case REFRESHING:
            // While refreshing, the header shows at normal padding and the footer is removed, so
            // load-more cannot appear; resetFooter adds it back.
            setHeaderTopPadding(headerPaddingTop);
            refreshProgress.setVisibility(View.VISIBLE);
            tipText.setText(refreshingText);
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            this.removeFooterView(footerView);
            break;
        default:
            break;
        }
    }

    // 通知刷新监听者
    public void notifyRefresh() {
        // Does nothing when no refresh listener is set.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    // 通知刷新完成
    /**
     * @param updateTime 刷新完成的时间
     */
    public void onRefreshFinished(String updateTime) {
        // Ends a refresh by going back to DONE, which hides the header again.
        refreshState = DONE;
        updateRefreshState();
    }

    public void notifyLoadMore() {
        // Does nothing when no load listener is set; isLoading is still left true by
        // checkLoadMore.
        if (loadListener != null) {
            loadListener.onLoad();
        }

    }

    public void resetFooter() {
        String nowDateTime = DateUtil.getCurrentTime();
        // Removing then adding makes the footer appear once, whether or not REFRESHING removed it,
        // and puts it after any other footers.
        removeFooterView(footerView);
        addFooterView(footerView);
        onRefreshFinished(nowDateTime);
    }

    // 加载完成
    public void finishLoading() {
        // Lets the next idle scroll that reaches the footer start another load.
        this.isLoading = false;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
        // Stored for onTouchEvent, which starts a pull only when this is 0, and for the page
        // listener.
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored before checkLoadMore runs; handleTouchMove reads it when deciding on
        // RELEASE_To_REFRESH.
        this.scrollState = scrollState;

        this.checkLoadMore(view, scrollState);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                
                // Only the first move of a gesture while position 0 is first visible starts a pull
                // and fixes its start point.
                if ((firstVisibleItem == 0) & isTouchReady) {
                    isPulling = true;
                    downY = (int) ev.getY();                    
                    isTouchReady = false;
                }
                
                handleTouchMove(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                
            	// Ready for the next gesture to record a new start point.
            	isTouchReady=true;
                // 释放拖动
                if (refreshState == PULL_To_REFRESH) {
                    // Released before the threshold: the header hides and nothing is refreshed.
                    refreshState = DONE;
                    updateRefreshState();
                } else if (refreshState == RELEASE_To_REFRESH) {
                    // The header is shown in its refreshing form before the listener runs, so a
                    // listener that finishes at once still returns the header to DONE.
                    refreshState = REFRESHING;
                    updateRefreshState();
                    this.notifyRefresh();
                }
                isPulling = false;
                break;
            }
        } catch (Exception e) {
            // If the pull handling throws, the event still gets the list's normal handling.
            return super.onTouchEvent(ev);
        }
        try {
            // Every event also goes to ListView so ordinary scrolling and clicks keep working.
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    public void setLoadEnable(boolean loadEnable) {
        // The footer is removed whatever value is passed; resetFooter adds it back.
        this.loadEnabled = loadEnable;
        removeFooterView(footerView);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.changeListener = onChangeListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        // Setting a load listener also turns loading on.
        this.loadEnabled = true;
        this.loadListener = onLoadListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        // Setting a refresh listener also turns pull-to-refresh on.
        this.refreshEnabled = true;
        this.refreshListener = onRefreshListener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnabled = refreshEnable;
    }

    // 当加载完成后设置加载更多的文字状态
    public void setResultSize(int resultSize) {

        // With pageSize 10: -1 shows the no-data text, 0 to 6 marks everything loaded, 7 to 13
        // shows the load-more views, and any other size returns without changing the footer.
        Logger.debug("resultSize" + resultSize + " \t pagesize:"
                        + pageSize);

        if (resultSize == -1) {
            loadFullText.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);// 加载更多图标不见
            moreText.setVisibility(View.GONE);
            // Set to the touch-scrolling state, which handleTouchMove requires before it allows
            // RELEASE_To_REFRESH.
            scrollState = SCROLL_STATE_TOUCH_SCROLL;
            noDataText.setVisibility(View.VISIBLE);
            return;
        } else if (resultSize == 0) {
            this.isLoadFull = true;
            loadFullText.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
            moreText.setVisibility(View.GONE);

        } else if ((resultSize > 0 && resultSize < this.pageSize - 3)) {
            this.isLoadFull = true;
            // For a short page the all-loaded text is blanked, so the footer shows no message.
            loadFullText.setText("");
            loadFullText.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);// 加载更多图标不见
            moreText.setVisibility(View.GONE);
        } else if ((resultSize == this.pageSize)
                        || (resultSize == this.pageSize + 3)
                        || (resultSize == pageSize + 2)
                        || (resultSize == pageSize + 1)
                        || (resultSize == pageSize - 1)
                        || (resultSize == this.pageSize - 2)
                        || (resultSize == pageSize - 3)) {
            // A near-full page means more may follow, so loading is allowed again.
            this.isLoadFull = false;
            loadFullText.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);// 加载更多图标出来
            moreText.setVisibility(View.VISIBLE);
        } else {
            return;
        }
        
        // Hidden after the 0, short-page and near-full cases; the -1 case and sizes outside these
        // ranges return before this.
        noDataText.setVisibility(View.GONE);

    }
    
}
