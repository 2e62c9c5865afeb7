// Stand-in for the support library's RecyclerView, with its ViewHolder and Adapter. The real one is
// served only as an AAR that clashes with support-v4 r7. This one makes a holder for every item of
// the adapter and lays the rows out in a line, vertically or horizontally as the layout manager
// says; it does not recycle rows.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SETTLING = 2;

    private LinearLayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        removeAllViews();
        if (adapter != null) {
            for (int position = 0; position < adapter.getItemCount(); position++) {
                // The view type is always 0 here, while the library asks the adapter's
                // getItemViewType for each position.
                ViewHolder holder = adapter.onCreateViewHolder(this, 0);
                adapter.onBindViewHolder(holder, position);
                addView(holder.itemView);
            }
        }
        requestLayout();
    }

    /** Called after the list scrolled by dx, dy. */
    public void onScrolled(int dx, int dy) {
    }

    /** Called when the scroll state changes (SCROLL_STATE_IDLE or SCROLL_STATE_SETTLING). */
    public void onScrollStateChanged(int state) {
    }

    /** The adapter position of a row view, or -1 if it is not a row of this list. */
    public int getChildAdapterPosition(View child) {
        return indexOfChild(child);
    }

    /** Scrolls along the layout's orientation, within the rows' extent. */
    public void smoothScrollBy(int dx, int dy) {
        int consumedX = 0;
        int consumedY = 0;
        // With no layout manager this scrolls vertically, whereas the library's smoothScrollBy
        // does nothing without one.
        if (isHorizontal()) {
            int max = Math.max(0, contentLength() - (getWidth() - getPaddingLeft() - getPaddingRight()));
            consumedX = Math.max(0, Math.min(max, getScrollX() + dx)) - getScrollX();
        } else {
            int max = Math.max(0, contentLength() - (getHeight() - getPaddingTop() - getPaddingBottom()));
            consumedY = Math.max(0, Math.min(max, getScrollY() + dy)) - getScrollY();
        }
        if (consumedX == 0 && consumedY == 0) {
            return;
        }
        // Here the scroll happens at once, and both state changes and onScrolled run before
        // smoothScrollBy returns; the library animates over later frames, so its hooks come
        // afterwards.
        onScrollStateChanged(SCROLL_STATE_SETTLING);
        scrollBy(consumedX, consumedY);
        onScrolled(consumedX, consumedY);
        onScrollStateChanged(SCROLL_STATE_IDLE);
    }

    private boolean isHorizontal() {
        return layoutManager != null && layoutManager.isHorizontal();
    }

    private int contentLength() {
        int length = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            length += isHorizontal() ? child.getMeasuredWidth() : child.getMeasuredHeight();
        }
        return length;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        boolean horizontal = isHorizontal();
        int width = 0;
        int height = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            measureChild(child, horizontal ? unspecified : widthMeasureSpec, horizontal ? heightMeasureSpec : unspecified);
            if (horizontal) {
                width += child.getMeasuredWidth();
                height = Math.max(height, child.getMeasuredHeight());
            } else {
                width = Math.max(width, child.getMeasuredWidth());
                height += child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            if (isHorizontal()) {
                x += child.getMeasuredWidth();
            } else {
                y += child.getMeasuredHeight();
            }
        }
    }

    /** A row of the list: its view (itemView). */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /** Makes and binds the rows of the list. */
    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);
    }
}
