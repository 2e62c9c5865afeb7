/*
 * Rows are dragged by their handle, and onTouchEvent keeps one piece of state, dragStart. A down
 * on a visible handle sets it and claims the gesture, and moves are swallowed while it is set. An
 * up or cancel clears it, and only an up over a different data row reports start and target
 * through onSizeChanged. All other touches go to AutoListView unchanged, so its pulling and
 * scrolling still work.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvania.caijing.R;

/**
 * AutoListView whose rows can be dragged by their visible drag handle (img_drag, shown in edit
 * mode) onto another row. On release over another row the listener gets both list positions;
 * the pull header is row 0, so the first item is 1.
 */
public class AListView extends AutoListView {
    /**
     * Gets the start and drop positions of a finished drag; while null, drops are consumed but not
     * reported.
     */
    SizeChangeListener changeVideoList;
    /**
     * Position where the current drag began, or INVALID_POSITION when none is active.
     */
    int dragStart = INVALID_POSITION;

    public AListView(Context context) {
        super(context);
    }

    public AListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnChangeVideoList(SizeChangeListener listener) {
        this.changeVideoList = listener;
    }

    // 按下点是否落在该行可见的拖动图标上
    final boolean onDragHandle(int position, int x, int y) {
        // Visible rows are children counted from the first visible position, e.g. position 7 with
        // first visible 5 is child 2; a row off screen gives null.
        View row = getChildAt(position - getFirstVisiblePosition());
        View handle = row == null ? null : row.findViewById(R.id.img_drag);
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        handle.getDrawingRect(rect);
        // The handle's rect starts in its own coordinates; moving it into the list's coordinates
        // lets it be compared with the touch point, which is list-relative.
        offsetDescendantRectToMyCoords(handle, rect);
        return rect.contains(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int position = pointToPosition(x, y);
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Reset on every down so a drag whose up never arrived cannot carry over into the next
            // gesture.
            dragStart = INVALID_POSITION;
            if (position != INVALID_POSITION && onDragHandle(position, x, y)) {
                dragStart = position;
                // Returning true without calling super keeps the list from starting its own scroll
                // or click for this gesture.
                return true;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (dragStart != INVALID_POSITION) {
                // Consumed without super so the list does not scroll while a row is held.
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragStart != INVALID_POSITION) {
                int start = dragStart;
                // Cleared before the listener runs, so no stale drag remains even if the listener
                // throws.
                dragStart = INVALID_POSITION;
                // 只在落到另一条数据行上时交换
                if (ev.getAction() == MotionEvent.ACTION_UP && changeVideoList != null
                        && position >= getHeaderViewsCount()
                        && position < getCount() - getFooterViewsCount() && position != start) {
                    // The range check leaves out headers and footers: with one header, 10 items
                    // and one footer, getCount is 12 and only targets 1 to 10 qualify.
                    changeVideoList.onSizeChanged(start, position);
                }
                // Up or cancel ends a drag as consumed in every case, including a drop on a
                // header, a footer, the start row or no row at all; with no row, position is
                // INVALID_POSITION, -1, and fails the header check.
                return true;
            }
            break;
        }
        return super.onTouchEvent(ev);
    }
}
