/*
 * Exercises the video jobs against StubServer: the video channel list and its saved order, a
 * channel's video list, the video article page with its stream, pre-roll and pause ads, comments,
 * live-show reservations with alarms and notifications, the live countdown, segment downloads and
 * the offline settings. Most tests build a screen, then use waitUntil, which sleeps and idles the
 * main looper in turn, until a background fetch has reached the views. Robolectric reports a
 * mobile network by default, so a test either confirms the data-use dialog through
 * confirmMobileDialog or first switches to wifi through onWifi. videoWebIntent builds the article
 * page's extras from the server's own article answer.
 */
package com.pelvania.caijing.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.channel.RangeDownloadListener;
import com.pelvania.caijing.channel.RangeDownloadThread;
import com.pelvania.caijing.common.AlarmUtil;
import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.lib.VideoPlayer;
import com.pelvania.caijing.server.StubServer;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.ShareData;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalTime;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Unlike the stock tests, this class sets no screen qualifiers, so every screen runs with
 * Robolectric's default configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep. The limit is 200 rounds of 50 ms, about ten
        // seconds, with the main looper idled each time so that work posted by background threads
        // runs.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A condition that never held fails the test here, with no message.
        assertTrue(done.getAsBoolean());
    }

    /** The "继续观看" button of the mobile-data dialog (Robolectric's default network is mobile). */
    static void confirmMobileDialog() {
        // The latest dialog is taken without checking its kind. If no dialog was shown,
        // findViewById throws NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Wifi instead of Robolectric's default mobile network: no data-use dialog. */
    static void onWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Both network types are set, with mobile marked disconnected, so a check of either type
        // or of the active network sees wifi.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(manager).setActiveNetworkInfo(wifi);
    }

    static Intent videoWebIntent(Context context, String aid) throws Exception {
        // the extras NewsItemClickListener puts for a video item
        JSONObject item = new JSONObject(HttpUtil.get(AppConstants.ARTICLE_URL + aid, context)).getJSONObject("article");
        // Several extras take a key of a different name: "author" comes from "from", "imgurl" from
        // "thumbnails", "hls" from "videoHls" and "urlvideo" from "videoUrls".
        return new Intent(context, ViewVideoWeb.class).putExtra("gid", item.getString("gid"))
                .putExtra("title", item.getString("title")).putExtra("timeToLive", item.getString("timeToLive"))
                .putExtra("author", item.getString("from")).putExtra("imgurl", item.getString("thumbnails"))
                .putExtra("hls", item.getString("videoHls")).putExtra("url", item.getString("staticUrl"))
                .putExtra("aid", aid).putExtra("show", item.getString("show"))
                .putExtra("urlvideo", item.getString("videoUrls"));
    }

    @Test
    public void videoTabListsChannelsAndATapPlaysAVideoOfThatChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the start screen's channel load stores the address of the video channel list
        AppHelper.getInstance().loadChannelList(new ShareData(app), app);
        // The list address stored by loadChannelList above must be in place before the tab is
        // built.
        TabTwoView tab = Robolectric.buildActivity(TabTwoView.class).setup().get();
        ListView list = (ListView) tab.findViewById(R.id.list);
        waitUntil(() -> tab.items.size() == 2);
        // Adapter position 2 is read even though items holds two entries, so the adapter's
        // positions do not match items one to one. Titles carry a trailing space.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("证券时间 ", ((TextView) row.findViewById(R.id.text_title)).getText().toString());

        list.performItemClick(row, 2, 2);
        Intent open = shadowOf(tab).getNextStartedActivity();
        // The channel's gid reaches the video list as the "type" extra.
        assertEquals("2002", open.getStringExtra("type"));

        ActivityController<VideoDetailView> page = Robolectric.buildActivity(VideoDetailView.class, open).setup();
        VideoDetailView detail = page.get();
        ListView videos = (ListView) detail.findViewById(R.id.list);
        waitUntil(() -> detail.items.size() == 2);
        View first = videos.getAdapter().getView(1, null, videos);
        assertEquals("收评：两市小幅收涨 ", ((TextView) first.findViewById(R.id.text_title)).getText().toString());

        videos.performItemClick(first, 1, 1);
        // The tap raises the mobile-data dialog first, and the player starts only after it is
        // confirmed.
        confirmMobileDialog();
        VideoPlayer player = (VideoPlayer) detail.findViewById(R.id.videoPlayer);
        VideoView screen = (VideoView) player.getChildAt(0);
        assertEquals(StubServer.ensureStarted() + "media/video/V92003.m3u8", shadowOf(screen).getVideoURIString());
        // a closed screen is no longer kept
        page.destroy();
        // destroy removes the screen from the static VideoDetailView.activities, so closed screens
        // are not kept.
        assertFalse(VideoDetailView.activities.contains(detail));
    }

    @Test
    public void closingTheVideoTabStopsItsProgressTimer() throws Exception {
        ActivityController<TabVideo> tab = Robolectric.buildActivity(TabVideo.class).setup();
        // The tab is destroyed first, and the label is cleared afterwards, so any text that
        // appears later could only come from a tick after destroy.
        tab.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        TextView start = (TextView) tab.get().findViewById(R.id.btn_start);
        start.setText("");
        // the timer ticked every second
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", start.getText().toString());
    }

    @Test
    public void draggingAChannelInEditModeKeepsTheNewOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHelper.getInstance().loadChannelList(new ShareData(app), app);
        TabTwoView tab = Robolectric.buildActivity(TabTwoView.class).setup().get();
        ListView list = (ListView) tab.findViewById(R.id.list);
        waitUntil(() -> tab.items.size() == 2);
        TextView edit = (TextView) tab.findViewById(R.id.text_edit);
        // Edit mode is entered before the drag. The edit label then reads "完成".
        edit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("完成", edit.getText().toString());

        // drag the first channel's handle onto the second row
        View handle = list.getChildAt(1).findViewById(R.id.img_drag);
        Rect from = new Rect();
        handle.getDrawingRect(from);
        // The handle's rectangle is converted into the list's coordinates, because touch events
        // are dispatched to the list.
        list.offsetDescendantRectToMyCoords(handle, from);
        View target = list.getChildAt(2);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY(), 0));
        // The drop keeps the handle's x and lands on the vertical middle of the next row, 100 ms
        // after the press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, from.centerX(), target.getTop() + target.getHeight() / 2, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // A new tab reads the order back: the title that sat at position 2 before the drag is now
        // at position 1, so the order was saved.
        TabTwoView again = Robolectric.buildActivity(TabTwoView.class).setup().get();
        waitUntil(() -> again.items.size() == 2);
        ListView list2 = (ListView) again.findViewById(R.id.list);
        View row = list2.getAdapter().getView(1, null, list2);
        assertEquals("证券时间 ", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void aSavedOrderOfOtherChannelsGivesWayToTheServerList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The saved order names gid 2009, which the server list does not have.
        new ShareData(app).putValue("VideoChangedList", "[{\"name\":\"旧频道\",\"gid\":\"2009\",\"brief\":\"\",\"thumbnails\":\"\"},"
                + "{\"name\":\"财经频道\",\"gid\":\"2001\",\"brief\":\"\",\"thumbnails\":\"\"}]");
        AppHelper.getInstance().loadChannelList(new ShareData(app), app);
        TabTwoView tab = Robolectric.buildActivity(TabTwoView.class).setup().get();
        waitUntil(() -> tab.items.size() == 2);
        ListView list = (ListView) tab.findViewById(R.id.list);
        View row = list.getAdapter().getView(1, null, list);
        // Position 1 shows the server's first channel, so this saved order was not applied.
        assertEquals("财经频道 ", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void videoPageLoadsTheArticleAndPlaysTheStream() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ViewVideoWeb page = Robolectric.buildActivity(ViewVideoWeb.class, videoWebIntent(app, "V92003")).setup().get();
        confirmMobileDialog();
        VideoView hls = (VideoView) page.findViewById(R.id.video_2_hls);
        // gid 2002 has no pre-roll ad, so the stream starts once the ad answer is in
        waitUntil(() -> shadowOf(hls).getVideoURIString() != null);
        assertEquals(StubServer.ensureStarted() + "media/video/V92003.m3u8", shadowOf(hls).getVideoURIString());
        WebView web = (WebView) page.findViewById(R.id.webview);
        // The article page loads its static HTML, and only the start of the URL is compared.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(StubServer.ensureStarted() + "static/articles.example/news.example/V92003.html"));
    }

    @Test
    public void aPreRollWithoutADurationGivesWayToTheStream() throws Exception {
        // The file's original ads are read first so that the finally block can restore them for
        // the other tests.
        String ads = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/site.json")), "UTF-8")).getString("ads");
        // A single image pre-roll for gid 2002 with an empty duration.
        StubServer.set("ads", "[{\"slot\": \"list\", \"gid\": \"2002\", \"type\": \"jpg\", \"duration\": \"\", \"aid\": \"V92001\"}]");
        try {
            ViewVideoWeb page = Robolectric.buildActivity(ViewVideoWeb.class, videoWebIntent(RuntimeEnvironment.getApplication(), "V92003")).setup().get();
            confirmMobileDialog();
            VideoView hls = (VideoView) page.findViewById(R.id.video_2_hls);
            // The test passes once the stream URI is set, so an ad with no duration must not block
            // the stream.
            waitUntil(() -> shadowOf(hls).getVideoURIString() != null);
        } finally {
            StubServer.set("ads", ads);
        }
    }

    @Test
    public void aVideoPagesCommentIsSentOnceAndARefusalIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The comment is sent with the user id, which loadUid loads first.
        AppHelper.getInstance().loadUid(app);
        // a video the server no longer has: the check passes, the add is refused
        ViewVideoWeb page = Robolectric.buildActivity(ViewVideoWeb.class, videoWebIntent(app, "V92003").putExtra("aid", "V92099")).setup().get();
        EditText edit = (EditText) page.findViewById(R.id.edit_user);
        // one press of enter (down and up) on a comment that is too long gives only its own message
        edit.setText(new String(new char[201]).replace('\0', '长'));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("评论字数过多.. ", ShadowToast.getTextOfLatestToast());
        edit.setText("说得好");
        // Only the key-down is sent here. The send flag is already true when dispatchKeyEvent
        // returns, and it clears when the server's answer arrives.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(page.send);
        waitUntil(() -> !page.send);
        // The refusal for aid V92099 is shown as a toast.
        assertEquals("发表失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reservingALiveShowPostsAReminderThatOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the start screen registers this device's user, whose uid the reservation carries
        AppHelper.getInstance().loadUid(app);
        Intent intent = videoWebIntent(app, "A01004");
        ViewVideoWeb page = Robolectric.buildActivity(ViewVideoWeb.class, intent).setup().get();
        TextView reserve = (TextView) page.findViewById(R.id.text_status_checkLive);
        assertEquals("预约", reserve.getText().toString());

        reserve.performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) page.getSystemService(Context.ALARM_SERVICE));
        // The reservation is confirmed asynchronously, and the alarm appears only after the
        // answer.
        waitUntil(() -> alarms.peekNextScheduledAlarm() != null);
        // the alarm's id is the aid's five-digit tail
        assertEquals(1004, shadowOf(alarms.peekNextScheduledAlarm().operation).getRequestCode());

        // Sending the alarm's PendingIntent and idling runs the receiver, which must post exactly
        // one notification.
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notices).getAllNotifications().size());
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        assertEquals("预约提醒", shadowOf(notice).getContentTitle().toString());
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(ViewVideoWeb.class.getName(), open.getComponent().getClassName());
        // The notification opens the same video page with the extras of the reservation, checked
        // here through imgurl.
        assertEquals(intent.getStringExtra("imgurl"), open.getStringExtra("imgurl"));

        // a show whose aid has the same tail takes the reminder over with its own page
        NewsItem2 other = new NewsItem2();
        other.setAid("V01004");
        // "V01004" also parses to 1004, so the new alarm has the same request code and replaces
        // the first one. The next alarm then carries the new aid.
        AlarmUtil.setAlarmTimer(page, AppConstants.ALARM_ACTION, 0, 60, other);
        assertEquals("V01004", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("aid"));
    }

    @Test
    public void reservingTwoShowsInARowRemindsOfTheOneTheServerTook() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.getInstance().loadUid(list);
        NewsItem2 live = NewsDetailTest.article("A01004"), other = NewsDetailTest.article("A02001");
        // a show of the list that the server takes no reservation for
        other.setIsLive("1");
        // Both shows get the same time to live, so the two reservations differ only in the
        // server's answer.
        other.setTimeToLive(live.getTimeToLive());
        TextView first = new TextView(list), second = new TextView(list);
        AppHelper.getInstance().bindLiveButton(list, live, first);
        AppHelper.getInstance().bindLiveButton(list, other, second);
        // The two clicks come straight after each other, before either answer has arrived.
        first.performClick();
        second.performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) list.getSystemService(Context.ALARM_SERVICE));
        waitUntil(() -> alarms.peekNextScheduledAlarm() != null);
        // The alarm left belongs to A01004, the show the server accepted.
        assertEquals(1004, shadowOf(alarms.peekNextScheduledAlarm().operation).getRequestCode());
    }

    @Test
    public void aCancelledSegmentDownloadStopsWithoutReportingCompletion() throws Exception {
        File part = new File(RuntimeEnvironment.getApplication().getCacheDir(), "part.mp4");
        RangeDownloadThread segment = new RangeDownloadThread(0, 0, 99999, StubServer.ensureStarted() + "media/video/V92001.mp4", part.getPath());
        // A one-element array lets the anonymous listener record completion.
        boolean[] completed = {false};
        segment.setListener(new RangeDownloadListener() {
            public void onComplete() { completed[0] = true; }
            // the player leaves (interrupt) as the first bytes come in
            public void onProgress(long progress) { segment.interrupt(); }
            public void onError(Exception e) { }
        });
        // run is called directly rather than start, so the download runs on the test thread and
        // has finished before the assertion.
        segment.run();
        assertFalse(completed[0]);
    }

    @Test
    public void aChannelsPreRollAdPlaysBeforeAnyVideoOfIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // On wifi no data-use dialog appears, so no step of this test has to confirm one.
        onWifi(app);
        // the extras TabTwoItemClickListener puts for the channel 财经频道 (gid 2001, which has an mp4 pre-roll)
        Intent open = new Intent(app, VideoDetailView.class).putExtra("type", "2001").putExtra("title", "财经频道").putExtra("img", "");
        VideoDetailView detail = Robolectric.buildActivity(VideoDetailView.class, open).setup().get();
        VideoView ad = (VideoView) detail.findViewById(R.id.videoViewAd);
        // The ad file and the video list are fetched separately, and the wait needs both.
        waitUntil(() -> shadowOf(ad).getVideoPath() != null && detail.items.size() == 2);
        assertTrue(new File(shadowOf(ad).getVideoPath()).length() > 0);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // a tap on the ad opens its page once
        long t = SystemClock.uptimeMillis();
        // Press, move and release at one point and one time count as a single tap.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            ad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
        }
        assertEquals(NewDetailView.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // A second read of the queue finds nothing, so the tap opened the ad page exactly once.
        assertNull(shadowOf(detail).getNextStartedActivity());
        // the ad covers the player only: the list stays on screen
        ListView videos = (ListView) detail.findViewById(R.id.list);
        assertTrue(videos.getHeight() > 0);

        // a tap on a video while the ad plays starts nothing
        View first = videos.getAdapter().getView(1, null, videos);
        videos.performItemClick(first, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        VideoView screen = (VideoView) ((VideoPlayer) detail.findViewById(R.id.videoPlayer)).getChildAt(0);
        // While the ad plays, a tap on a video leaves the player without a URI.
        assertNull(shadowOf(screen).getVideoURIString());

        // once the ad has ended, the tap plays the video (on wifi without asking)
        shadowOf(ad).getOnCompletionListener().onCompletion(null);
        videos.performItemClick(first, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StubServer.ensureStarted() + "media/video/V92001.m3u8", shadowOf(screen).getVideoURIString());
        // With the ad over, its container is hidden.
        assertEquals(View.GONE, ((View) ad.getParent()).getVisibility());
        // The page's timer is cancelled so that it does not keep ticking after the test.
        detail.timer.cancel();
    }

    @Test
    public void aVideoPagesPreRollCountsDownAndItsEndStartsTheStream() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        onWifi(app);
        ViewVideoWeb page = Robolectric.buildActivity(ViewVideoWeb.class, videoWebIntent(app, "V92001")).setup().get();
        VideoView ad = (VideoView) page.findViewById(R.id.videoViewAd);
        TextView left = (TextView) page.findViewById(R.id.videoViewText);
        // the countdown's first tick comes a second after the downloaded ad starts
        waitUntil(() -> left.getText().toString().startsWith("广告还剩 "));
        assertTrue(new File(shadowOf(ad).getVideoPath()).length() > 0);
        VideoView hls = (VideoView) page.findViewById(R.id.video_2_hls);
        // The stream has no URI while the pre-roll plays.
        assertNull(shadowOf(hls).getVideoURIString());

        // Ending the ad by hand must start the stream and show its container straight away,
        // without idling.
        shadowOf(ad).getOnCompletionListener().onCompletion(null);
        assertEquals(StubServer.ensureStarted() + "media/video/V92001.m3u8", shadowOf(hls).getVideoURIString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.li_showhls).getVisibility());
        assertEquals(View.GONE, ((View) ad.getParent()).getVisibility());
        page.timer.cancel();
    }

    @Test
    public void pausingTheStreamShowsThePauseAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ViewVideoWeb page = Robolectric.buildActivity(ViewVideoWeb.class, videoWebIntent(app, "V92003")).setup().get();
        confirmMobileDialog();
        VideoView hls = (VideoView) page.findViewById(R.id.video_2_hls);
        // The pause ad is tied to pausing a stream that is playing, so the test waits for playback
        // first.
        waitUntil(() -> hls.isPlaying());

        View play = page.findViewById(R.id.play_btn);
        play.performClick();
        ImageView pauseAd = (ImageView) page.findViewById(R.id.img_src_pause);
        waitUntil(() -> ((View) pauseAd.getParent()).getVisibility() == View.VISIBLE);
        // The pause ad is requested with the video's gid as the query.
        assertEquals("gid=2002", StubServer.lastRequest("ad/pause"));
        assertEquals(View.VISIBLE, pauseAd.getVisibility());
        assertFalse(hls.isPlaying());

        play.performClick();
        // A second press hides the pause ad and resumes the stream without any wait.
        assertEquals(View.GONE, pauseAd.getVisibility());
        assertTrue(hls.isPlaying());
    }

    @Test
    public void thePagesScriptSwitchesTheStream() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ViewVideoWeb page = Robolectric.buildActivity(ViewVideoWeb.class, videoWebIntent(app, "V92003")).setup().get();
        confirmMobileDialog();
        VideoView hls = (VideoView) page.findViewById(R.id.video_2_hls);
        waitUntil(() -> shadowOf(hls).getVideoURIString() != null);

        // the page's script calls Android.playVideo(url) on the WebView's own thread
        JsBridge android = (JsBridge) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("Android");
        String other = StubServer.ensureStarted() + "media/video/V92004.m3u8";
        Thread script = new Thread(() -> android.playVideo(other));
        script.start();
        // The script thread is joined and the main looper idled, so any work playVideo posted to
        // the main thread has run before the URI is compared.
        script.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(other, shadowOf(hls).getVideoURIString());
    }

    /** The app and the stand-in server in a sandbox of their own, both on Robolectric's clock. */
    @Test
    @Config(instrumentedPackages = "com.pelvania.caijing")
    public void aLiveShowCountsDownThenStartsWhenTheServerSaysItIsLive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ViewVideoWeb page = Robolectric.buildActivity(ViewVideoWeb.class, videoWebIntent(app, "A01004")).setup().get();
        TextView left = (TextView) page.findViewById(R.id.text_status_live);
        // the page's timers tick on the wall clock: stop them and give their ticks here
        page.cancelLiveTimer();
        new LiveCountdownTask(page).run();
        // The text parses as a LocalTime. For example "01:00:00" gives 3600 seconds, and more than
        // 3500 must remain.
        int start = LocalTime.parse(left.getText()).toSecondOfDay();
        assertTrue(start > 3500);
        int ticks = 1;
        // The loop ends once timerLive has been started, or after 4000 runs.
        while (page.timerLive == null && ticks < 4000) {
            new LiveCountdownTask(page).run();
            ticks++;
        }
        // at zero the countdown gives way to the status poll
        assertEquals(start + 1, ticks);
        assertEquals(View.VISIBLE, ((View) left.getParent()).getVisibility());

        // the poll 30 s later, once the show's hour has passed
        page.cancelLiveTimer();
        // Robolectric's clock is moved past the show's hour plus 30 s, and the app sees that time
        // because its package is instrumented.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(start + 30));
        // One status poll run by hand, after the show time, hides the countdown and starts
        // playback.
        new LiveStatusCheckTask(page).run();
        assertEquals(View.GONE, ((View) left.getParent()).getVisibility());
        // playback starts with gid 1001's pre-roll, an image
        ImageView preRoll = (ImageView) page.findViewById(R.id.img_src);
        waitUntil(() -> preRoll.getVisibility() == View.VISIBLE);
        // The pre-roll was requested with the live show's gid.
        assertEquals("gid=1001", StubServer.lastRequest("ad/list"));
        page.timer.cancel();
    }

    @Test
    public void offlineSettingsListTheSavedChannelsWithCheckboxes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without the stored channel list the offline settings would have nothing to list.
        AppHelper.getInstance().loadChannelList(new ShareData(app), app);
        TabFourView four = Robolectric.buildActivity(TabFourView.class).setup().get();
        ((View) four.findViewById(R.id.img_my_item2).getParent()).performClick();
        // The intent started by the settings row opens the offline screen.
        OffLineView offline = Robolectric.buildActivity(OffLineView.class, shadowOf(four).getNextStartedActivity()).setup().get();
        ListView list = (ListView) offline.findViewById(R.id.list);
        // The adapter has 4 positions, and position 1 shows the first saved channel, with a
        // trailing space.
        waitUntil(() -> list.getAdapter().getCount() == 4);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("财经 ", ((TextView) row.findViewById(R.id.text_offline)).getText().toString());

        CheckBox box = (CheckBox) row.findViewById(R.id.check_offline);
        // A click on the row, not on the box itself, checks the box.
        list.performItemClick(row, 1, 1);
        assertTrue(box.isChecked());
    }
}
