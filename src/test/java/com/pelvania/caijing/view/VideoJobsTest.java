package com.pelvania.caijing.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.lib.VideoPlayer;
import com.pelvania.caijing.server.StubServer;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.ShareData;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The "继续观看" button of the mobile-data dialog (Robolectric's default network is mobile). */
    static void confirmMobileDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent videoWebIntent(Context context, String aid) throws Exception {
        // the extras NewsItemClickListener puts for a video item
        JSONObject item = new JSONObject(HttpUtil.get(AppConstants.ARTICLE_URL + aid, context)).getJSONObject("article");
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
        TabTwoView tab = Robolectric.buildActivity(TabTwoView.class).setup().get();
        ListView list = (ListView) tab.findViewById(R.id.list);
        waitUntil(() -> tab.items.size() == 2);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("证券时间 ", ((TextView) row.findViewById(R.id.text_title)).getText().toString());

        list.performItemClick(row, 2, 2);
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals("2002", open.getStringExtra("type"));

        VideoDetailView detail = Robolectric.buildActivity(VideoDetailView.class, open).setup().get();
        ListView videos = (ListView) detail.findViewById(R.id.list);
        waitUntil(() -> detail.items.size() == 2);
        View first = videos.getAdapter().getView(1, null, videos);
        assertEquals("收评：两市小幅收涨 ", ((TextView) first.findViewById(R.id.text_title)).getText().toString());

        videos.performItemClick(first, 1, 1);
        confirmMobileDialog();
        VideoPlayer player = (VideoPlayer) detail.findViewById(R.id.videoPlayer);
        VideoView screen = (VideoView) player.getChildAt(0);
        assertEquals(StubServer.ensureStarted() + "media/video/V2003.m3u8", shadowOf(screen).getVideoURIString());
    }

    @Test
    public void draggingAChannelInEditModeKeepsTheNewOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHelper.getInstance().loadChannelList(new ShareData(app), app);
        TabTwoView tab = Robolectric.buildActivity(TabTwoView.class).setup().get();
        ListView list = (ListView) tab.findViewById(R.id.list);
        waitUntil(() -> tab.items.size() == 2);
        TextView edit = (TextView) tab.findViewById(R.id.text_edit);
        edit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("完成", edit.getText().toString());

        // drag the first channel's handle onto the second row
        View handle = list.getChildAt(1).findViewById(R.id.img_drag);
        Rect from = new Rect();
        handle.getDrawingRect(from);
        list.offsetDescendantRectToMyCoords(handle, from);
        View target = list.getChildAt(2);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, from.centerX(), target.getTop() + target.getHeight() / 2, 0));
        shadowOf(Looper.getMainLooper()).idle();

        TabTwoView again = Robolectric.buildActivity(TabTwoView.class).setup().get();
        waitUntil(() -> again.items.size() == 2);
        ListView list2 = (ListView) again.findViewById(R.id.list);
        View row = list2.getAdapter().getView(1, null, list2);
        assertEquals("证券时间 ", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void aSavedOrderOfOtherChannelsGivesWayToTheServerList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new ShareData(app).putValue("VideoChangedList", "[{\"name\":\"旧频道\",\"gid\":\"2009\",\"brief\":\"\",\"thumbnails\":\"\"},"
                + "{\"name\":\"财经频道\",\"gid\":\"2001\",\"brief\":\"\",\"thumbnails\":\"\"}]");
        AppHelper.getInstance().loadChannelList(new ShareData(app), app);
        TabTwoView tab = Robolectric.buildActivity(TabTwoView.class).setup().get();
        waitUntil(() -> tab.items.size() == 2);
        ListView list = (ListView) tab.findViewById(R.id.list);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("财经频道 ", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void videoPageLoadsTheArticleAndPlaysTheStream() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ViewVideoWeb page = Robolectric.buildActivity(ViewVideoWeb.class, videoWebIntent(app, "V2003")).setup().get();
        confirmMobileDialog();
        VideoView hls = (VideoView) page.findViewById(R.id.video_2_hls);
        // gid 2002 has no pre-roll ad, so the stream starts once the ad answer is in
        waitUntil(() -> shadowOf(hls).getVideoURIString() != null);
        assertEquals(StubServer.ensureStarted() + "media/video/V2003.m3u8", shadowOf(hls).getVideoURIString());
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(StubServer.ensureStarted() + "static/articles.example/news.example/V2003.html"));
    }

    @Test
    public void reservingALiveShowPostsAReminderThatOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the start screen registers this device's user, whose uid the reservation carries
        AppHelper.getInstance().loadUid(app);
        Intent intent = videoWebIntent(app, "A1004");
        ViewVideoWeb page = Robolectric.buildActivity(ViewVideoWeb.class, intent).setup().get();
        TextView reserve = (TextView) page.findViewById(R.id.text_status_checkLive);
        assertEquals("预约", reserve.getText().toString());

        reserve.performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) page.getSystemService(Context.ALARM_SERVICE));
        waitUntil(() -> alarms.peekNextScheduledAlarm() != null);

        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notices).getAllNotifications().size());
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        assertEquals("预约提醒", shadowOf(notice).getContentTitle().toString());
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(ViewVideoWeb.class.getName(), open.getComponent().getClassName());
        assertEquals(intent.getStringExtra("imgurl"), open.getStringExtra("imgurl"));
    }
}
