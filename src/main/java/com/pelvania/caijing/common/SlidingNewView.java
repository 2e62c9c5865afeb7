/*
 * Same carousel as a three-child layout (item row, one text per item, dot strip), with a timed
 * auto-advance added. On a layout change it sizes each item to this view's width, derives the snap
 * borders and listens to touches on every item. A drag shifts the first item's left margin. On
 * release, a short, mostly still touch reports a click; otherwise the index moves by one with
 * wrap-around, SlidingNewBorderTask animates the row, and the dots and texts are rebuilt.
 * startAutoPlay runs AutoScrollTask every five seconds, and any touch down or move cancels that
 * timer.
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
import com.pelvania.caijing.util.SystemUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SlidingNewView extends RelativeLayout implements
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
	 * Raw Y at touch down, used on move and up to tell taps and vertical drags apart from
	 * horizontal swipes.
	 */
	private float yDown;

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
	private LinearLayout itemsLayout;
	private VelocityTracker mVelocityTracker;
	/**
	 * This field, like currentItemIndex, firstItem and firstItemParams, is package-visible, so
	 * other classes in this package can read or move the carousel.
	 */
	int itemsCount;
	/**
	 * borders[i] equals -i times the view width, the first item's margin that brings item i into
	 * view.
	 */
	private int[] borders;
	int leftEdge = 0;
	private int rightEdge = 0;
	/**
	 * Ranges from 0 to itemsCount - 1 and picks the selected dot, visible text and snap border.
	 */
	int currentItemIndex;

	private int switcherViewWidth; // 滚动容器宽度
	View firstItem;
	ViewGroup.MarginLayoutParams firstItemParams;
	LinearLayout dotsLayout;
	LinearLayout textLayout;
	OnItemClickListener onClickInterface;
	/**
	 * The default of 400 stays when the one-argument constructor is used. The tap and vertical
	 * thresholds are fractions of this value, e.g. 400 gives 40 px and 20 px.
	 */
	int screenWidth = 400;

	Handler handler = new Handler();
	/**
	 * Non-null only while auto-play is scheduled.
	 */
	Timer timer;
	TimerTask timerTask;
	int imageCount = 0;
	Context context;

	public SlidingNewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		screenWidth = SystemUtils.getScreenWidth(context);
	}

	public SlidingNewView(Context context) {
		super(context);
		this.context = context;

	}

	/**
	 * 判断第一个item是否还能继续滑动
	 */
	private boolean beAbleToScroll() {
		// The bounds are strict and rightEdge stays 0, so a drag at or past either end is not
		// reapplied.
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
		// Ties keep the earlier border. With borders 0, -400, -800, x = -200 is 200 away from both
		// 0 and -400 and returns 0, while x = -700 returns -800.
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
		// Pixels per second with the sign dropped; direction is taken from the touch coordinates
		// instead.
		mVelocityTracker.computeCurrentVelocity(1000);
		int velocity = (int) mVelocityTracker.getXVelocity();
		return Math.abs(velocity);
	}

	private void initializeDots() {

		dotsLayout = ((LinearLayout) getChildAt(2));
		refreshDotsLayout();
	}

	/**
	 * 设置每个item的宽度、监听事件,获取到第一个item。
	 */
	private void initializeItems() {
		// Needs the laid-out width, so this runs from onLayout after a bounds change.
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
		// The last border is the most negative margin, e.g. 4 items at width 400 give -1200.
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
		// True when the step from marginX - Distance to marginX passes or lands on a border. For
		// example, with borders 0 and -400, marginX -390 and Distance 20: -390 >= -400 and -410 <
		// -400, so the result is true.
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
		// Clearing the field lets the next ACTION_DOWN obtain a new tracker.
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}

	/**
	 * Package-visible so code outside this class can redraw the indicators after changing
	 * currentItemIndex. It requires dotsLayout, which is set by initializeDots.
	 */
	final void refreshDotsLayout() {
		Logger.log("refreshDotsLayout");
		refreshTextsLayout();
		dotsLayout.removeAllViews();

		for (int i = 0; i < itemsCount; i++) {
			// Zero width with weight 1 splits the strip equally, e.g. 4 items each get a quarter.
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

			int hight = (int) (getResources().getDimension(R.dimen.slide_height) + 0.5);
			int width = (int) (getResources().getDimension(R.dimen.slide_width) + 0.5);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, hight);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlContent.addView(imageView, params);
			dotsLayout.addView(rlContent, imageViewparams);
		}
	}

	/**
	 * Any failure, such as child 1 having no TextView at some index, is ignored without logging.
	 */
	private void refreshTextsLayout() {
		try {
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
		}
	}

	/**
	 * 滚动回第一个item。
	 */
	public void scrollToFirstItem() {
		// The value handed to the back task is 20 per item, e.g. 5 items give 100.
		new SlidingNewBackTask(this)
				.execute(new Integer[] { Integer.valueOf(itemsCount * 20) });
	}

	/**
	 * 向后滚动。
	 */
	public void scrollToNext() {
		// A negative step moves the margin toward the more negative borders of later items.
		new SlidingNewBorderTask(this)
				.execute(new Integer[] { Integer.valueOf(-20) });
	}

	/**
	 * 向前滚动。
	 */
	public void scrollToPrevious() {
		new SlidingNewBorderTask(this)
				.execute(new Integer[] { Integer.valueOf(20) });
	}

	/**
	 * 滑动过程中，判断是否应该切换到后一个item。
	 */
	private boolean shouldScrollToNext() {
		// Either more than a quarter of the width, e.g. over 100 px at width 400, or a fling above
		// 200 px/s in either direction qualifies.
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
	 * Blocks the calling thread; an interruption is printed and ends the wait early.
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

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// Keeps the ancestors above the parent from intercepting, so the horizontal drag
			// reaches the items.
			getParent().getParent().requestDisallowInterceptTouchEvent(true);
			this.initializeItems();
			this.refreshTextsLayout();
			this.initializeDots();
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// This local value, always false, is returned for a vertical move; it hides the public
		// field of the same name.
		boolean isTouch = false;
		createVelocityTracker(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 当View捕获事件，按下的一瞬间, 让父View不再拦截此事件。
			xDown = event.getRawX();
			yDown = event.getRawY();

			if (this != null)
				this.requestDisallowInterceptTouchEvent(true);

			// A touch down cancels auto-play, and onTouch never restarts it, so startAutoPlay has
			// to be called again.
			stopSchedule();
			break;
		case MotionEvent.ACTION_UP:
			xUp = event.getRawX();
			Logger.log(screenWidth / 10 + " ACTION_UP--------x " + xUp + " y"
					+ xDown);

			// A tap needs both movements to be small; with screenWidth 400 that means under 40 px
			// horizontally and 20 px vertically. The row then snaps back and the listener gets the
			// index.
			if (Math.abs(xUp - xDown) < screenWidth / 10
					&& Math.abs(event.getRawY() - yDown) < screenWidth / 20) {
				firstItemParams.leftMargin = borders[currentItemIndex];
				firstItem.setLayoutParams(firstItemParams);
				onClickInterface.onItemClick(currentItemIndex, view);
				return true;
			}

			if (wantScrollToPrevious()) {
				if (shouldScrollToPrevious()) {
					currentItemIndex -= 1;

					// Going back from item 0 wraps to the last item by setting its border
					// directly, without animation.
					if (currentItemIndex == -1) {
						currentItemIndex = (itemsCount - 1);
						refreshDotsLayout();

						firstItemParams.leftMargin = borders[currentItemIndex];
						firstItem.setLayoutParams(firstItemParams);
					} else {
						scrollToPrevious();
						refreshDotsLayout();
					}
				} else {
					// The swipe was too short and too slow, so the index stays and the row is
					// moved back toward the current border.
					scrollToNext();
				}
			} else if (wantScrollToNext()) {
				if (shouldScrollToNext()) {
					currentItemIndex += 1;
					// Going past the last item wraps to index 0 with the margin reset to 0 at
					// once.
					if (currentItemIndex == itemsCount) {
						currentItemIndex = 0;
						refreshDotsLayout();

						firstItemParams.leftMargin = 0;
						firstItem.setLayoutParams(firstItemParams);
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
			// Dragging also cancels auto-play so the timer cannot move the row under the finger.
			stopSchedule();

			int distanceX = (int) (xMove - xDown);

			// For example, index 2 at width 400 with the finger 30 px right gives 30 - 800 = -770.
			int marginLeft = distanceX - currentItemIndex * switcherViewWidth;

			firstItemParams.leftMargin = marginLeft;
			if (beAbleToScroll()) {
				firstItem.setLayoutParams(firstItemParams);
			}
			// A vertical drift over a tenth of the screen width makes the move report as not
			// consumed, after the margin has already been updated.
			if(Math.abs(event.getRawY() - yDown) > screenWidth / 10){
				requestDisallowInterceptTouchEvent(true);
				return isTouch;
			}
			break;
		}
		// All other events are consumed so the item keeps receiving the gesture.
		return true;
	}

	public void setImageCount(int imageCount) {

		this.imageCount = imageCount;
	}

	public void setOnClickInterface(OnItemClickListener onClickInterface) {

		this.onClickInterface = onClickInterface;
	}

	public void setOnStop() {

		stopSchedule();
	}

	/**
	 * Cancels any earlier timer first so only one schedule runs. The first run comes after 5000 ms
	 * and then every 5000 ms at a fixed rate, on the Timer's own thread.
	 */
	public void startAutoPlay() {

		stopSchedule();
		timerTask = new AutoScrollTask(this);
		timer = new Timer();
		timer.scheduleAtFixedRate(timerTask, 5 * 1000, 5 * 1000);
	}

	/**
	 * A cancelled Timer cannot be reused, so both fields are cleared and startAutoPlay creates new
	 * ones.
	 */
	public void stopSchedule() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask = null;
		}
	}

}
