/*
 * Lets the user drag grid cells to reorder them. onInterceptTouchEvent records the down point. A
 * long press on any cell past the first two then floats an enlarged snapshot in a window overlay.
 * On move events the overlay follows the finger, and animateReorder slides each cell between the
 * drag origin and the hovered cell by one slot. When the hover target's animation ends,
 * DragAnimationListener swaps the adapter items and updates dragPosition and currentPosition. On
 * release the overlay is removed and the adapter is marked dropped. The grid and the listener
 * share the position fields, animating and animationTag.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.pelvania.caijing.common.adapter.DragGridAdapter;

public class DragGrid extends GridView implements AdapterView.OnItemLongClickListener {

    /**
     * DragAnimationListener moves this to hoverPosition after each completed swap.
     */
    int dragPosition; // 刚开始拖动的位置
    /**
     * 目标移动位置
     */
    int hoverPosition;
    /**
     * animateReorder's row-edge moves also assume 4 columns (3 columns across), so they must
     * change with columnCount.
     */
    private int columnCount = 4;
    /**
     * While true, move events start no new reorder; it is cleared only when the tagged animation
     * ends.
     */
    boolean animating = false;
    private double scaleFactor = 1.2;
    private int targetPosition;
    /**
     * Holds the toString of the hover target's animation, which DragAnimationListener compares
     * against.
     */
    String animationTag;
    private View dragView = null;
    private ViewGroup dragParent = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;
    /**
     * Distance from the touch-down point to the cell's top-left corner, so the overlay keeps the
     * same grab point.
     */
    private int offsetX; // 控件的偏差量x、y
    private int offsetY;
    public int downX; // 点击时的坐标x、y
    public int downY;
    public int currentPosition; // 当前移动的位置
    private int spacingX = 15;
    /**
     * Takes the raw value 15 at field initialisation; init later converts only spacingX to pixels.
     */
    private int spacingY = spacingX;
    private int itemWidth;
    private int itemHeight;
    private Vibrator vibrator;

    public int lastX; // 最终的x、y坐标
    public int lastY;
    
    
    /**
     * Does nothing when no drag is active; clearing dragView sends later touches back to normal
     * GridView handling.
     */
    private void removeDragView() {
		if(dragView != null){
			windowManager.removeView(dragView);
			dragView = null;
		}	
    }

    private void updateDragView(int x, int y,int rawX,int rawY) {
    	if(dragView != null){
			windowParams.alpha = 0.6f;
			windowParams.x = rawX - offsetX;
			windowParams.y = rawY - offsetY;
			windowManager.updateViewLayout(dragView, windowParams);
		}
    }
    
    /**
     * hoverPosition may become INVALID_POSITION if the finger is released outside every cell.
     */
    private void dropAt(int x, int y) {
    	hoverPosition = this.pointToPosition(x, y);
    	DragGridAdapter adapter = (DragGridAdapter) this.getAdapter();
    	adapter.setDropped(true);  	
    	adapter.notifyDataSetChanged();
    }

    public DragGrid(Context context) {
        super(context);
        init(context);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
	/**
	 * Deltas are multiples of the view's own size, so 1.0 moves by one cell width; fillAfter keeps
	 * the view at its end point after the 300 ms run.
	 */
	public Animation createMoveAnimation(float toXDelta, float toYDelta) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				toXDelta, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, toYDelta);
		animation.setFillAfter(true);
		animation.setDuration(300);
		return animation;
	}
    
    public void animateReorder(int x, int y) {
 		int newPosition = pointToPosition(x, y);
 		// Cells 0 and 1 are fixed, and hovering outside any cell or over the current cell changes
 		// nothing.
 		if (newPosition <= 1 || newPosition == INVALID_POSITION
 				|| newPosition == currentPosition) {
 			return;
 		}
 		hoverPosition = newPosition;
 		// The path is always measured from the drag origin.
 		if (currentPosition != dragPosition) {
 			currentPosition = dragPosition;
 		}
 		/*
 		 * Swap all items on the path between the two points
 		 */ 
 		int deltaPos;
 		if (currentPosition == dragPosition || currentPosition != hoverPosition) {
 			// Signed number of cells between origin and target; for example, dragging 5 onto 9
 			// gives 4, and cells 6, 7, 8 and 9 each shift one slot back.
 			deltaPos = hoverPosition- currentPosition;
 		} else {
 			deltaPos = 0;
 		}
 		if (deltaPos != 0) {
 			int delta = Math.abs(deltaPos);
 			int fromPosition = currentPosition;
 			if (newPosition != currentPosition) {
 				// The origin cell is hidden while the overlay stands in for it.
 				getChildAt(currentPosition).setVisibility(View.INVISIBLE);
 				// One cell width plus the spacing, in cell-width units; with 200 px cells and 30
 				// px spacing this is 1.15.
 				float stepX = ((float) spacingX / itemWidth) + 1;
 				float stepY = ((float) spacingY / itemHeight) + 1;
 				Log.d("stepX" ,"stepX = " + stepX);
 				for (int i = 0; i < delta; i++) {
 					//不同行的处理
 					float toXDelta = 0;
 					float toYDelta = 0;
 					if (deltaPos > 0) {
 						targetPosition = currentPosition + i + 1;
 						if((fromPosition / columnCount) != (targetPosition / columnCount))
 						{
 							// With 4 columns, dragging 2 onto 5 moves 3 left, moves 4 (first in
 							// its row) up one row and 3 columns right, and moves 5 left.
 							if (targetPosition % columnCount == 0) {
 								toXDelta = 3 * stepX;
 								toYDelta = -stepY;

 							} else {
 								toXDelta = -stepX;
 							}
 						}else
 						{
 							toXDelta = -stepX;
 						}
 					} else {
 						targetPosition = currentPosition - i - 1;
 						if((fromPosition / columnCount) != (targetPosition / columnCount))
 						{
 							// Moving backward, a cell at the end of its row wraps to the start of
 							// the next row: down one row and 3 columns left.
 							if ((targetPosition + 1) % columnCount == 0) {
 	 							toYDelta = +stepY;
 								toXDelta = -3 * stepX;
 								
 							} else {
 								toXDelta = stepX;
 							}
 						}else
 						{
 							toXDelta = stepX;
 						}
 					}
 					ViewGroup itemView = (ViewGroup) getChildAt(targetPosition);
 					final Animation anim;
 					anim = createMoveAnimation(toXDelta, toYDelta);
 					itemView.startAnimation(anim);
 					// Only the hover target's animation is tagged; every animation still gets a
 					// listener, so any start sets animating.
 					if(targetPosition == hoverPosition)
 					{
 						animationTag = anim.toString();
 					}
 					anim.setAnimationListener(new DragAnimationListener(this));
 				}
 			}
 		}
 	}

    public void init(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);//获取系统震动服务
        // Converts the horizontal spacing from dp to pixels.
        spacingX = AutoViewGroup.dpToPx(context, spacingX);
        setOnItemLongClickListener(this);
    }

    /**
     * Starts a drag: a long press on a cell past the first two (which never move) vibrates and
     * floats an enlarged snapshot of the cell in the window, which onTouchEvent then moves.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position <= 1) {
            return false;
        }
        vibrator.vibrate(50);
        dragPosition = currentPosition = position;
        itemWidth = view.getWidth();
        itemHeight = view.getHeight();
        // Uses downX and downY recorded by onInterceptTouchEvent on the preceding ACTION_DOWN.
        offsetX = downX - view.getLeft();
        offsetY = downY - view.getTop();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        view.destroyDrawingCache();
        // The drawing cache is rebuilt and read into a bitmap before it is switched off again.
        view.setDrawingCacheEnabled(true);
        ImageView snapshot = new ImageView(getContext());
        snapshot.setImageBitmap(Bitmap.createBitmap(view.getDrawingCache()));
        view.setDrawingCacheEnabled(false);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.x = location[0];
        windowParams.y = location[1];
        windowParams.width = (int) (scaleFactor * itemWidth);
        windowParams.height = (int) (scaleFactor * itemHeight);
        // The overlay takes neither focus nor touches, so move events keep reaching the grid.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowManager.addView(snapshot, windowParams);
        dragView = snapshot;
        // Stops parent views from intercepting the move events of the drag.
        requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is captured here because interception sees ACTION_DOWN before the long
        // press fires.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            lastX = (int) ev.getX();
            lastY = (int) ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    // 以AT_MOST和极大高度重新测量，使GridView展开显示全部子项
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (dragView == null || currentPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        super.onTouchEvent(ev);
        int x = (int) ev.getX();// 点的坐标
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                lastX = (int) ev.getX();
                downY = (int) ev.getY();
                lastY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                updateDragView(x, y, (int) ev.getRawX(), (int) ev.getRawY());
                // A new reorder waits until the tagged animation has finished.
                if (!animating) {
                    animateReorder(x, y);
                }
                if (pointToPosition(x, y) != INVALID_POSITION) {

                }
                break;
            case MotionEvent.ACTION_UP:
                // Order matters: the overlay goes first, then the drop is recorded, then parents
                // may intercept again.
                removeDragView();
                dropAt(x, y);
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(ev);
    }


}
