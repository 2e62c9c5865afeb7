/*
 * A web view that reports drag offsets, horizontal velocity and pinch gestures to an OnBackView
 * callback. Every touch event goes first to a ScaleGestureDetector and then to handleTouchEvent.
 * That method remembers the down point and feeds a VelocityTracker, and on each move it reports
 * the offset from that point and the current X velocity. WebView's own touch handling still
 * receives every event.
 */
package com.pelvania.caijing.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.webkit.WebView;

public class ObservableWebView extends WebView {
    /**
     * Optional listener; while it is null, moves are not reported.
     */
    OnBackView mOnBackView;
    ScaleGestureDetector mScaleGestureDetector;
    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each constructor builds its own detector, with a listener that is given this view.
        mScaleGestureDetector = new ScaleGestureDetector(context,
                new WebScaleListener(this));
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleGestureDetector = new ScaleGestureDetector(context,
                new WebScaleListener(this));
    }

    public ObservableWebView(Context context) {
        super(context);
        mScaleGestureDetector = new ScaleGestureDetector(context,
                new WebScaleListener(this));
    }

    boolean onScaleBegin = true;
    private int startX, startY;
    private VelocityTracker vt = VelocityTracker.obtain();
    
	@Override
    public boolean onTouchEvent(MotionEvent event) {
    	// The detector's return value is ignored, so a pinch is also passed on as normal touch
    	// input.
    	mScaleGestureDetector.onTouchEvent(event);
        return handleTouchEvent(event);
    }

    public boolean handleTouchEvent(MotionEvent event) {
    	float vX = 0;
        switch (event.getAction()) {
        // A new gesture resets the start point and the tracker.
        case MotionEvent.ACTION_DOWN:
            startX = (int) event.getX();
            startY = (int) event.getY();
            vt.clear();
            vt.addMovement(event);
            break;
        case MotionEvent.ACTION_MOVE:
            // Offsets are measured from the down point, so a touch that went down at x 100 and is
            // now at 340 gives offsetX 240.
            float offsetX = event.getX() - startX;
            float offsetY = event.getY() - startY;
            // The tracker holds the gesture since its down event. vX is in pixels per second
            // because of the 1000 unit.
            vt.addMovement(event);
            vt.computeCurrentVelocity(1000);
            vX = vt.getXVelocity();
            if (null != mOnBackView) {
                mOnBackView.onView(offsetX, offsetY, vX);
            }

            break;

        default:
            break;
        }
        // Returns WebView's own result for every action.
        return super.onTouchEvent(event);
    }

    public OnBackView getOnBackView() {
        return mOnBackView;
    }

    public void setOnBackView(OnBackView onBackView) {
        this.mOnBackView = onBackView;
    }

    /**
     * This class itself calls only onView, once per move event.
     */
    public interface OnBackView {
        public void onView(float offsetX, float offsetY, float vX);

        public void onScaleEnd(float scaleFactor);

    }
}
