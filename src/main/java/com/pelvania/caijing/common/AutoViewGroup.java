/*
 * Lays out text or button children left to right and wraps onto a new row whenever the next child,
 * counted with its side margins, would pass the available width. setItems and setItemsFromJson
 * build the children; onMeasure sizes the group from the widest row and the summed row heights,
 * and onLayout repeats the same row breaking to place children at their measured sizes. Both
 * passes must break rows by the same rule, or placement will not match the measured size.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelvania.caijing.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 自定义自动换行的ViewGroup
 * 本类可以在TextView和Button之间切换.
 */
public class AutoViewGroup extends ViewGroup {
	private View currentChild;
	ProgressListener listener;
	public int TYPE_TEXT=0;
	public int TYPE_BUTTON=1;
	private int viewType;
	/**
	 * Set only by setItemsFromJson, so a plain setItems call leaves whatever the last JSON load
	 * stored.
	 */
	String[] texts ;
	public AutoViewGroup(Context context) {
		super(context);
	}

	public AutoViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * dp to px.
	 */
	static int dpToPx(Context context, float dpValue) {
		// Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 15 dp gives
		// 22.5 + 0.5 = 23 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 创建要显示的每一个内容，并设置好其样式
	 */
	private void createItemViews(String[] items, Context context, int textSize, int pl, int pt, int pr, int pb, int ml, int mt, int mr, int mb) {
		// Appends one child per string after any existing children; items must not be null, and an
		// empty array adds nothing.
		int size = items.length;
		for (int i = 0; i < size; i++) {
			String item = items[i];
			if (viewType == TYPE_TEXT) { // 加入TextView 
				currentChild = new TextView(context);
				((TextView) currentChild).setGravity(Gravity.CENTER);
				((TextView) currentChild).setText(item);
				((TextView) currentChild).setTextColor(Color.BLACK);
				((TextView) currentChild).setTextSize(textSize);
			} else if (viewType == TYPE_BUTTON) { // 加入Button
				currentChild = new Button(context);
				((Button) currentChild).setGravity(Gravity.CENTER);
				((Button) currentChild).setText(item);
				((Button) currentChild).setTextSize(textSize);
			}
			currentChild.setClickable(true);
			// 设置padding
			currentChild.setPadding(dpToPx(context, pl), dpToPx(context, pt), dpToPx(context, pr), dpToPx(context, pb));
			ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// 设置Margin
			marginLayoutParams.setMargins(ml, mt, mr, mb);
			// Explicit MarginLayoutParams are needed because onMeasure and onLayout cast every
			// child's params to that type.
			currentChild.setLayoutParams(marginLayoutParams);
			// The listener gets the index in items, which differs from the child index when views
			// were already present.
			currentChild.setOnClickListener(new AutoViewGroupClickListener(this, i));
			addView(currentChild);
		}
	}
	public void setListener (ProgressListener listener ){
		this.listener = listener;
	}
	/**
	 * 从JSONArray中设置所有显示内容
	 */
	public void setItemsFromJson (JSONArray items , Context context, int textSize, int pl,
			int pt, int pr, int pb, int ml, int mt, int mr, int mb) {
		String[] itemTexts = null;
		try {
			if (items != null){
				int count = items.length ();
				itemTexts =new String[count];
				for (int i = 0 ; i<count ; i++){
					// String concatenation turns any element into text, so the number 12 becomes
					// "12".
					itemTexts[i] = items.get (i)+"";
				}
			}
			// texts is stored before the views are built; for a null array it becomes null, and
			// the exception setItems raises on it is caught and logged below.
			texts = itemTexts;
			setItems (itemTexts, context, textSize, pl, pt, pr, pb, ml, mt, mr, mb);
		} catch (Exception e){
			Logger.logException (e);
		}
	}
	/**
	 * 设置所有的显示内容
	 */
	public void setItems(String[] items, Context context, int textSize, int pl,
			int pt, int pr, int pb, int ml, int mt, int mr, int mb) {
		createItemViews(items, context, textSize, pl, pt, pr, pb, ml, mt, mr, mb);
	}
	public String[] getTexts () {
		return texts;
	}

	@Override
	public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Children inflated from XML get MarginLayoutParams here, which keeps the casts in
		// onMeasure and onLayout valid.
		return new MarginLayoutParams(getContext(), attrs);
	}

	// 每一行的所有的views
	private List rowViews = new ArrayList();
	// 每一行的高度
	private List rowHeights = new ArrayList();

	// 在该ViewGroup的onMeasure方法中也有相同逻辑代码, 同步之.
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Rows are rebuilt on every layout pass, so rows from an earlier pass never carry over.
		rowViews.clear();
		rowHeights.clear();
		// viewgroup的宽度
		int width = getWidth();
		int lineWidth = 0;
		int lineHeight = 0;
		int cCount = getChildCount();
		List lineViews = new ArrayList(); // 一行的所有的views
		// 遍历所有的孩子
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			// 为子view的边距累计宽和高
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// 已经需要换行
			if (childWidth + lp.leftMargin + lp.rightMargin
					+ lineWidth > width) {
				// The row is closed before the overflowing child is added, so that child starts
				// the next row.
				rowHeights.add(lineHeight);
				rowViews.add(lineViews);
				lineWidth = 0;
				lineHeight = 0;
				lineViews = new ArrayList();
			}
			lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
			lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
					+ lp.bottomMargin);
			lineViews.add(child);
		}
		// The last row is never closed inside the loop, so it is flushed here; with no children
		// this adds one empty row of height 0.
		rowHeights.add(lineHeight);
		rowViews.add(lineViews);

		int left = 0;
		int top = 0;
		// 得到总行数
		int rowCount = rowViews.size();
		for (int i = 0; i < rowCount; i++) {
			// 每一行的所有的views
			lineViews = (List) rowViews.get(i);
			// 当前行的最大高度
			lineHeight = (Integer) rowHeights.get(i);
			// 下一行的顶部位置
			int nextTop = top + lineHeight;
			left = 0;
			for (int j = 0; j < lineViews.size(); j++) {
				View child = (View) lineViews.get(j);
				// GONE children are skipped when placing, but they were still counted when rows
				// were broken above.
				if (child.getVisibility() == View.GONE) {
					continue;
				}
				MarginLayoutParams lp = (MarginLayoutParams) child
						.getLayoutParams();
				int lc = left + lp.leftMargin;
				int tc = top + lp.topMargin;
				int rc = lc + child.getMeasuredWidth();
				int bc = tc + child.getMeasuredHeight();
				// layout, 为所有孩子布局
				child.layout(lc, tc, rc, bc);
				left += child.getMeasuredWidth() + lp.rightMargin
						+ lp.leftMargin;
			}
			top = nextTop;
		}
	}

	// 与ViewGroup.onLayout()中相同逻辑代码，同步之.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int lineWidth = 0;
		int lineHeight = 0;
		int width = 0;
		int height = 0;
		int cCount = getChildCount();
		// 遍历所有的子view
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			// 计算孩子的高和宽
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			MarginLayoutParams lp = (MarginLayoutParams) child
					.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin
					+ lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin
					+ lp.bottomMargin;
			// Example: widthSize 300 with children 120, 120 and 100 wide (margins included) puts
			// 240 on the first row, wraps the third, and gives width 240 and the height of both
			// rows.
			if (lineWidth + childWidth > widthSize) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}
			// The last row is added after its final child; with no children, width and height stay
			// 0.
			if (i == cCount - 1) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
			}
		}

		// An EXACTLY spec wins; otherwise the content size is reported, with no clamp to an
		// AT_MOST limit.
		setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize
				: width, heightMode == MeasureSpec.EXACTLY ? heightSize : height);
	}

}
