/*
 * Exercises MulVideoView, MyVideoView and OneVideoView by setting their package-visible fields and
 * calling their handlers directly, without playing any media. The cases are back-key handling in
 * landscape, time formatting, segment switching on a repeated stall, seek positions, and the
 * failure path for an unknown file length. Each player gets a bare activity of its own. Tests that
 * set up the UI handler end with onDestroy.
 */
package com.pelvania.caijing.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.VideoView;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's own download-and-play video views, each on its own screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {

    static Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void pressBack(Activity screen, VideoView player) {
        screen.setContentView(player);
        // Focus lets the player receive the back key that is dispatched to the activity.
        player.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The back press must only ask for portrait and must leave the activity running.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertFalse(screen.isFinishing());
    }

    /**
     * The land qualifier starts every screen in landscape, as when a player is full screen.
     */
    @Test
    @Config(qualifiers = "land")
    public void backInFullScreenOnlyTurnsThePlayerUpright() {
        Activity a = screen(), b = screen(), c = screen();
        MulVideoView mul = new MulVideoView(a);
        // The player's activity field is set to its own screen, whose orientation pressBack then
        // checks.
        mul.activity = a;
        pressBack(a, mul);
        MyVideoView my = new MyVideoView(b);
        my.activity = b;
        pressBack(b, my);
        OneVideoView one = new OneVideoView(c);
        one.activity = c;
        pressBack(c, one);
    }

    @Test
    public void playTimesAreMinutesAndSecondsInAnyTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        // A zone with a half-hour offset would shift the text if the milliseconds were formatted
        // as a zoned date, so the result must come from the duration alone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Context c = RuntimeEnvironment.getApplication();
            assertEquals("00:00", new MulVideoView(c).formatTime(0));
            // 3725000 ms is 3725 s, which is 62 minutes and 5 seconds; the minutes keep counting
            // past 60 instead of rolling over into hours.
            assertEquals("62:05", new MyVideoView(c).formatTime(3725000));
            assertEquals("02:05", new OneVideoView(c).formatTime(125000));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aSecondStallAtTheSamePlaceMovesOnToTheNextSegment() {
        MulVideoView view = new MulVideoView(screen());
        view.totalUrl = new String[] {"first.mp4", "second.mp4", "third.mp4"};
        view.mVideoView = view;
        view.UIHandler();
        // indexPlay is static, so it is reset for this test.
        MulVideoView.indexPlay = 0;
        view.endfile = view.length_file = 1;
        // The stall position equals the last error position of 5000 ms, which makes this the
        // second stall at one place, so checkRead moves from first.mp4 to second.mp4.
        view.lasterrorPaused = view.mPositionWhenPaused = 5000;
        view.checkRead();
        assertEquals("second.mp4", view.remoteUrl);
        view.onDestroy();
    }

    @Test
    public void aSeekPlaysFromTheStartOfTheBlockItFetches() {
        MyVideoView view = new MyVideoView(screen());
        view.mVideoView = view;
        view.UIHandler();
        view.length_file = 5120000;
        view.length_Duration = 100000;
        // 35% of ten blocks is block 3, which starts at 30% of the clip
        view.startSeekBarDownload(35);
        // 30% of the 100000 ms duration is 30000 ms, so the seek lands at the block start rather
        // than at the tapped 35000 ms.
        assertEquals(30000, view.seekpos);
        view.onDestroy();
    }

    @Test
    public void anUnknownFileLengthEndsThePlaybackAsAFailure() {
        OneVideoView view = new OneVideoView(screen());
        final boolean[] failed = {false};
        view.callBackPlay = new CallBackPlay() {
            public void onPrepared(long duration, int bitrate) {}
            public void download(String info, long arg) {}
            public void cach_error() { failed[0] = true; }
            public void cach_finsh(long speed) {}
        };
        // A length of -1 marks the file length as unknown, and handling message 99 must then
        // report cach_error.
        view.length_file = -1;
        new PlaybackHandler(view).handleMessage(Message.obtain(null, 99));
        assertTrue(failed[0]);
    }
}
