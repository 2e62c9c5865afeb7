/*
 * A toggle switch drawn from an on bitmap, an off bitmap and a thumb bitmap, and driven by its own
 * touch listener. loadBitmaps must run before measuring, drawing or touching, since all three read
 * the bitmaps. A press inside the bitmap starts a drag that the thumb follows. On release, checked
 * is set by which half the finger lifted in, and the callback fires only if that value changed.
 * Otherwise the thumb rests at the left or right end, matching checked.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SlideButtonAuto extends View implements View.OnTouchListener {
	
	private Bitmap onBitmap;
	private Bitmap offBitmap;
	private Bitmap thumbBitmap;
	private Rect thumbRightRect;
	private Rect thumbLeftRect;
	private boolean pressed = false;
	private boolean checked = false;
	private float startX;
	private float moveX;
	private ToggleCallback listener;
	private boolean hasListener = false;

	public SlideButtonAuto(Context context) {
		super(context);
		initTouch();
	}
	
	public SlideButtonAuto(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouch();
	}

	/** 触屏监听 */
	private void initTouch() {
		this.setOnTouchListener(this);
	}
	
	public void loadBitmaps(int onResId, int offResId, int thumbResId) {
		onBitmap = BitmapFactory.decodeResource(getResources(), onResId);
		offBitmap = BitmapFactory.decodeResource(getResources(), offResId);
		thumbBitmap = BitmapFactory.decodeResource(getResources(), thumbResId);
		// Thumb rectangle aligned to the right edge of the off bitmap, used when checked; the left
		// rectangle is used when unchecked.
		thumbRightRect = new Rect(offBitmap.getWidth() - thumbBitmap.getWidth(), 0, offBitmap.getWidth(), thumbBitmap.getHeight());
		thumbLeftRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
	}
	
    /** 绑定监听 */
	public void setListener(ToggleCallback listener) {
		this.listener = listener;
		this.hasListener = true;
	}
	
	/** 设置开关状态 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		if (!checked) {
			canvas.drawBitmap(offBitmap, matrix, paint);  
		} else {
			canvas.drawBitmap(onBitmap, matrix, paint);
		}
		float x;
		if (pressed) {
			// 手指拖动状态
			if (moveX > onBitmap.getWidth()) {
				x = onBitmap.getWidth() - thumbBitmap.getWidth();
			} else {
				// 修正thumb位置
				x = moveX - thumbBitmap.getWidth() / 2;
			}
		} else {
			// 更新thumb位置
			if (checked) {
				x = thumbRightRect.left;
			} else {
				x = thumbLeftRect.left;
			}
		}
		
		// 异常情况处理
		if (x < 0) {
			x = 0;
		} else if (x > onBitmap.getWidth() - thumbBitmap.getWidth()) {
			x = onBitmap.getWidth() - thumbBitmap.getWidth();
		}
		
		// 画thumb
		canvas.drawBitmap(thumbBitmap, x, 0, paint);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs and always takes the size of the on bitmap.
		setMeasuredDimension(onBitmap.getWidth(), onBitmap.getHeight());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (event.getX() > onBitmap.getWidth() || event.getY() > onBitmap.getHeight()) {
					// Returning false for a press outside the bitmap means the view gets no
					// further events from that gesture.
					return false;
				} else {
					pressed = true;
					startX = event.getX();
					moveX = startX;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				moveX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				pressed = false;
				// 判断最终位置
				boolean lastChecked = checked;
				// Decided by the release point, not the drag distance. With a 100 px bitmap, x
				// 49.9 gives unchecked and x 50 gives checked.
				if (event.getX() < onBitmap.getWidth() / 2) {
					checked = false;
				} else {
					checked = true;
				}
				
				// 调用回调方法
				if (hasListener && lastChecked != checked)
					listener.onToggle(checked);
				
				break;
		}
		
		// 刷新状态
		invalidate();
		
		// 告诉系统我消费了
		return true;
	}
	
}
