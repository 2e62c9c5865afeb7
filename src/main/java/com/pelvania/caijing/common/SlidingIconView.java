/*
 * Turns three children into a swipeable carousel: child 0 is a row of items, child 1 holds one
 * TextView per item, and child 2 is filled with indicator dots. When layout changes, each item is
 * sized to this view's width, the snap borders are derived from that width, and this view becomes
 * the touch listener of every item. During a drag the first item's left margin follows the finger,
 * which shifts the row. On release a short move reports the current index through ItemCallback;
 * otherwise currentItemIndex steps by one with wrap-around, SlidingIconBorderTask animates the
 * row, and the dots and texts are redrawn.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class SlidingIconView extends RelativeLayout implements
		View.OnTouchListener {

	/**
	 * 是否触摸自动停止滚动
	 */
	public static final boolean TOUCH_STOP = true;

	/**
	 * 按下的X坐标
	 */
	private float xDown;

	/**
	 * 路过的X坐标
	 */
	private float xMove;

	/**
	 * 抬起的X坐标
	 */
	private float xUp;

	/**
	 * 如果在该Layout内部有滑动事件正在进行，则不拦截事件。
	 */
	public boolean isTouch = false;

	/**
	 * 滑动切换的速度阈值
	 */
	public static final int SNAP_VELOCITY = 200;

	/**
	 * Child 0 of this layout; it is set by initializeItems.
	 */
	private LinearLayout itemsLayout;

	private VelocityTracker mVelocityTracker;

	private int itemsCount;

	/**
	 * borders[i] is the first item's leftMargin that shows item i, which is -i times the view
	 * width. For example, a width of 400 gives 0, -400, -800.
	 */
	private int[] borders;

	/**
	 * 第一个item的leftMargin最小值
	 */
	int leftEdge = 0;

	/**
	 * 第一个item的leftMargin最大值
	 */
	private int rightEdge = 0;

	/**
	 * Index of the item on screen, from 0 to itemsCount - 1. It picks the selected dot, the
	 * visible text and the border to snap to.
	 */
	private int currentItemIndex;

	private int switcherViewWidth; // 滚动容器宽度
	View firstItem;
	/**
	 * These are the first item's own layout params. Changing their leftMargin moves every later
	 * item in the LinearLayout with it.
	 */
	ViewGroup.MarginLayoutParams firstItemParams;

	LinearLayout dotsLayout;
	LinearLayout textLayout;
	ItemCallback onClickInterface;

	private Handler handler = new Handler();
	Timer timer;
	TimerTask timerTask;
	int imageCount = 0;
	Context context;

	public SlidingIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SlidingIconView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 判断第一个item是否还能继续滑动
	 */
	private boolean beAbleToScroll() {
		// Both bounds are strict, and rightEdge is never changed from 0 here. A drag is therefore
		// applied only while the margin lies strictly between the last border and 0.
		return this.firstItemParams.leftMargin < this.rightEdge
				&& this.firstItemParams.leftMargin > this.leftEdge;
	}

	/**
	 * 创建VelocityTracker对象，并将触摸View的滑动事件加入到VelocityTracker当中。
	 * 
	 * @param event
	 */
	private void createVelocityTracker(MotionEvent event) {
		if (mVelocityTracker == null) {
			// One tracker collects a whole gesture; it is recycled and cleared on ACTION_UP.
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	/**
	 * 从给定的X坐标值开始找到离它最近的边界值。
	 * 
	 * @param x
	 *            指定的X坐标值。
	 * @return 离指定X坐标最近的边界值。
	 */
	final int findClosestBorder(int x) {
		// Absolute values are compared, which works because every border is 0 or negative. For
		// example, borders 0, -400, -800 and x = -500 give distances 500, 100, 300, so the result
		// is -400.
		int fabsX = Math.abs(x);
		int fabsBorder = Math.abs(borders[0]);
		int distance = Math.abs(fabsBorder - fabsX);
		int newDistance = 0;
		int newX = borders[0];
		for (int b : borders) {
			fabsBorder = Math.abs(b);
			newDistance = Math.abs(fabsBorder - fabsX);
			if (newDistance < distance) {
				distance = newDistance;
				newX = b;
			}
		}

		return newX;
	}

	private int getScrollVelocity() {
		// A unit of 1000 yields pixels per second, the scale SNAP_VELOCITY is measured in. The
		// sign is dropped, so direction comes from xDown and xUp instead.
		mVelocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) mVelocityTracker.getXVelocity();
		return Math.abs(velocity);
	}

	private void initializeDots() {

		// Child 2 is the dot strip; refreshDotsLayout needs this field set before it runs.
		dotsLayout = ((LinearLayout) getChildAt(2));
		refreshDotsLayout();
	}

	/**
	 * 设置每个item的宽度、监听事件,获取到第一个item。
	 */
	private void initializeItems() {
		// This is the laid-out width, so it is only meaningful after layout; onLayout calls this
		// method when the bounds change.
		switcherViewWidth = getWidth();
		itemsLayout = ((LinearLayout) getChildAt(0));
		itemsCount = itemsLayout.getChildCount();
		borders = new int[itemsCount];

		for (int i = 0; i < itemsCount; i++) {
			borders[i] = -i * switcherViewWidth;
			View itemView = itemsLayout.getChildAt(i);
			ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) itemView
					.getLayoutParams();
			itemParams.width = this.switcherViewWidth;
			itemView.setLayoutParams(itemParams);
			itemView.setOnTouchListener(this);
		}
		// The leftmost allowed margin is the last border, e.g. 3 items at width 400 give -800.
		this.leftEdge = borders[(itemsCount - 1)];
		this.firstItem = itemsLayout.getChildAt(0);
		this.firstItemParams = ((ViewGroup.MarginLayoutParams) this.firstItem
				.getLayoutParams());
	}

	/**
	 * 判断是否越过了下一个边界值。
	 * 
	 * @param Distance
	 *            两次记录坐标之间的距离。
	 * @return 越过了返回true，否则返回false。
	 */
	final boolean isCrossBorder(int marginX, int Distance) {
		// Returns true when the step from marginX - Distance to marginX passes or lands on a
		// border. For example, with borders 0 and -400, marginX -410 and Distance -20: -410 <=
		// -400 and -390 > -400, so the result is true.
		boolean isCross = true;
		for (int b : borders) {
			if (Distance > 0) {
				if ((marginX >= b) && (marginX - Distance < b)) {
					return isCross;
				}
			} else {
				if ((marginX <= b) && (marginX - Distance > b)) {
					return isCross;
				}
			}
		}
		isCross = false;

		return isCross;
	}

	/**
	 * 回收VelocityTracker对象。
	 */
	private void recycleVelocityTracker() {
		// Clearing the field makes the next ACTION_DOWN obtain a fresh tracker.
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}

	/**
	 * Rebuilds every dot from scratch, marking only currentItemIndex as selected, and syncs the
	 * texts first.
	 */
	private void refreshDotsLayout() {
		Logger.log("refreshDotsLayout");
		refreshTextsLayout();
		dotsLayout.removeAllViews();

		for (int i = 0; i < itemsCount; i++) {
			// A width of 0 with weight 1 gives each dot cell an equal share of the row.
			LinearLayout.LayoutParams imageViewparams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT);
			imageViewparams.weight = 1;

			RelativeLayout rlContent = new RelativeLayout(getContext());
			ImageView imageView = new ImageView(getContext());
			if (i == currentItemIndex) {
				imageView.setBackgroundResource(R.drawable.icon_slide_s);
			} else {
				imageView.setBackgroundResource(R.drawable.icon_slide_n);
			}

			// The dimension in pixels is rounded to the nearest integer by adding 0.5 before
			// truncating, e.g. 7.6 becomes 8.
			int hight = (int) (getResources().getDimension(R.dimen.slide_height) + 0.5);
			int width = (int) (getResources().getDimension(R.dimen.slide_width) + 0.5);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, hight);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlContent.addView(imageView, params);
			dotsLayout.addView(rlContent, imageViewparams);
		}
	}

	private void refreshTextsLayout() {
		try {
			// Texts are matched to items by child index. A missing or wrong child throws inside
			// the loop, and that exception is logged instead of propagating.
			textLayout = ((LinearLayout) getChildAt(1));

			for (int i = 0; i < itemsCount; i++) {

				TextView textView = (TextView) textLayout.getChildAt(i);

				if (i != currentItemIndex) {
					textView.setVisibility(View.GONE);
				} else {
					textView.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			Logger.logError(e);
		}
	}

	/**
	 * 滚动回第一个item。
	 */
	private void scrollToFirstItem() {
		// The value handed to the back task grows with the item count, e.g. 3 items give 60.
		new SlidingIconBackTask(this)
				.execute(new Integer[] { Integer.valueOf(itemsCount * 20) });
	}

	/**
	 * 向后滚动。
	 */
	private void scrollToNext() {
		// The step's sign matches the direction the margin must move: later items sit at more
		// negative borders.
		new SlidingIconBorderTask(this)
				.execute(new Integer[] { Integer.valueOf(-20) });
	}

	/**
	 * 向前滚动。
	 */
	private void scrollToPrevious() {
		new SlidingIconBorderTask(this)
				.execute(new Integer[] { Integer.valueOf(20) });
	}

	/**
	 * 滑动过程中，判断是否应该切换到后一个item。
	 */
	private boolean shouldScrollToNext() {
		// Either a drag longer than a quarter of the width or a fling faster than 200 px/s
		// qualifies, e.g. width 400 needs more than 100 px. The velocity test ignores direction
		// and needs the tracker that is still alive before recycling.
		return xDown - xUp > switcherViewWidth / 4
				|| getScrollVelocity() > SNAP_VELOCITY;
	}

	/**
	 * 滑动过程中，判断是否应该切换到前一个item。
	 */
	private boolean shouldScrollToPrevious() {
		return xUp - xDown > switcherViewWidth / 4
				|| getScrollVelocity() > SNAP_VELOCITY;
	}

	/**
	 * Blocks the calling thread; if the thread is interrupted, the stack trace is printed and the
	 * sleep ends early.
	 */
	final void sleep(long t) {
		try {
			Thread.sleep(t);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 滑动过程中，判断是否要切换到后一个item。
	 */
	private boolean wantScrollToNext() {
		return xUp - xDown < 0;
	}

	/**
	 * 滑动过程中，判断是否要切换到前一个item。
	 */
	private boolean wantScrollToPrevious() {
		return xUp - xDown > 0;
	}

	public int getImageCount() {
		return imageCount;
	}

	public void initData() {
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// Asks the ancestors above the parent not to intercept touches, so an enclosing
			// scroller does not take the horizontal drag.
			getParent().getParent().requestDisallowInterceptTouchEvent(true);
			// Items come first because the text and dot loops depend on itemsCount and borders.
			this.initializeItems();
			this.refreshTextsLayout();
			this.initializeDots();
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Every event is fed to the tracker before the switch, so the velocity read on ACTION_UP
		// covers the whole gesture.
		createVelocityTracker(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 当View捕获事件，按下的一瞬间, 让父View不再拦截此事件。
			xDown = event.getRawX();
			if (this != null)
				this.requestDisallowInterceptTouchEvent(true);
			if (this.getParent() != null) {
			}
			break;
		case MotionEvent.ACTION_UP:
			xUp = event.getRawX();
			float offX = xUp - xDown;
			// A move under 30 px counts as a tap: the row snaps back to the current border and the
			// callback receives the index and the touched item.
			if (offX == 0 || Math.abs(offX) < 30) {
				this.firstItemParams.leftMargin = this.borders[this.currentItemIndex];
				this.firstItem.setLayoutParams(this.firstItemParams);
				onClickInterface.onItemSelected(currentItemIndex, view);
				break;
			}

			if (wantScrollToPrevious()) {
				if (shouldScrollToPrevious()) {
					this.currentItemIndex -= 1;
					// Stepping back from item 0 wraps to the last item by setting its margin at
					// once, without animation. For example, 3 items at width 400 jump to -800.
					if (this.currentItemIndex == -1) {
						this.currentItemIndex = (this.itemsCount - 1);
						refreshDotsLayout();

						this.firstItemParams.leftMargin = this.borders[this.currentItemIndex];
						this.firstItem.setLayoutParams(this.firstItemParams);
					} else {
						scrollToPrevious();
						refreshDotsLayout();
					}
				} else {
					// The drag was too short and too slow, so the index stays and the row is moved
					// back the other way.
					scrollToNext();
				}
			} else if (wantScrollToNext()) {
				if (shouldScrollToNext()) {
					this.currentItemIndex += 1;
					// Stepping past the last item wraps to index 0, and the margin jumps straight
					// to 0.
					if (this.currentItemIndex == this.itemsCount) {
						this.currentItemIndex = 0;
						refreshDotsLayout();

						this.firstItemParams.leftMargin = 0;
						this.firstItem.setLayoutParams(this.firstItemParams);
					} else {
						scrollToNext();
						refreshDotsLayout();
					}
				} else {
					scrollToPrevious();
				}
			}
			recycleVelocityTracker();
			break;
		case MotionEvent.ACTION_MOVE:

			xMove = event.getRawX();
			// The margin follows the finger from the current border. For example, index 1, width
			// 400 and a finger 50 px left give -50 - 400 = -450.
			int distanceX = (int) (xMove - xDown);

			int marginLeft = distanceX - this.currentItemIndex
					* switcherViewWidth;

			this.firstItemParams.leftMargin = marginLeft;
			if (beAbleToScroll()) {
				this.firstItem.setLayoutParams(this.firstItemParams);
			}
			break;
		}
		// Every event is consumed so the item keeps receiving the rest of the gesture.
		return true;
	}

	public void setImageCount(int imageCount) {

		this.imageCount = imageCount;
	}

	public void setOnClickInterface(ItemCallback onClickInterface) {
		this.onClickInterface = onClickInterface;
	}

}
