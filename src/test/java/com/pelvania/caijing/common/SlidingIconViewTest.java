/*
 * Builds a SlidingIconView holding a row of three 200-pixel items inside a 200-pixel frame, so one
 * item fills the view. It then drags the first item with raw touch events and waits for the
 * slider's first-item left margin to settle on a whole item.
 */
package com.pelvania.caijing.common;

import static com.pelvania.caijing.view.NewsJobsTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidingIconViewTest {

    /** A drag of the first item from x to toX, released there. */
    static void drag(View item, int x, int toX) {
        // Sends DOWN at x, then MOVE and UP at toX 300 ms later, all at y 50.
        long t = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, toX, 50, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, toX, 50, 0));
    }

    @Test
    public void draggingTheSecondItemRightPastTheFirstSettlesOnTheFirst() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().visible().get();
        final SlidingIconView slider = new SlidingIconView(host);
        LinearLayout items = new LinearLayout(host);
        for (int i = 0; i < 3; i++) {
            items.addView(new View(host), new LinearLayout.LayoutParams(200, 100));
        }
        slider.addView(items);
        slider.addView(new LinearLayout(host));
        slider.addView(new LinearLayout(host));
        FrameLayout frame = new FrameLayout(host);
        frame.addView(slider, new FrameLayout.LayoutParams(200, 100));
        host.setContentView(frame);
        // Runs the queued layout so the items have their sizes before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        View first = items.getChildAt(0);
        // to the second item, then back right by more than an item's width
        drag(first, 250, 60);
        // A leftward drag of 250 - 60 = 190 pixels settles one item along, at margin -200.
        waitFor(() -> slider.firstItemParams.leftMargin == -200);
        drag(first, 10, 260);
        // A rightward drag of 260 - 10 = 250 pixels would pass the first item, yet the margin must
        // stop at 0.
        waitFor(() -> slider.firstItemParams.leftMargin == 0);
    }
}
