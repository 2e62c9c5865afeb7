/*
 * Tests the start, shell and news screens, plus several list widgets on their own, through
 * Robolectric against StubServer. Screen tests load the channels the splash would store and build
 * the activity. They wait with waitFor until its lists fill from the server, then tap rows and
 * check the started intents or the stored state. Widget tests build AutoListView, AniPlayer,
 * NewsAdapter, NewInfoAdapter and AutoViewGroup directly and run the main looper by hand, to check
 * paging, timers and view reuse. waitFor and touch are also used by the other view tests.
 */
package com.pelvania.caijing.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.channel.Channel;
import com.pelvania.caijing.channel.ChannelManager;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.common.AniPlayer;
import com.pelvania.caijing.common.AutoListView;
import com.pelvania.caijing.common.AutoViewGroup;
import com.pelvania.caijing.common.DragGrid;
import com.pelvania.caijing.common.SwitchableImageView;
import com.pelvania.caijing.common.adapter.NewInfoAdapter;
import com.pelvania.caijing.common.adapter.NewsAdapter;
import com.pelvania.caijing.server.StubServer;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.ShareData;
import com.pelvania.caijing.util.StockNameLookup;
import com.pelvania.caijing.util.SystemUtils;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs of the start, shell and news screens, each through the app's own screens against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsJobsTest {

    /**
     * Starts the server once; ensureStarted also returns the base URL that the adapter tests build
     * media URLs from.
     */
    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    /** Waits (real time, for the app's threads and timers) while the main looper runs, until done or 15 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Each round sleeps 100 ms of real time so the app's threads can progress, then advances
        // the paused main looper by 100 ms so posted work and timers run; 150 rounds make the 15 s
        // limit.
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The condition is checked once more after the loop, so one met on the last round still
        // passes, while a false one fails with "timed out".
        assertTrue("timed out", done.call());
    }

    /** What the splash stores: today's news channels from the server. */
    static void loadChannels() {
        // Fetches the channel list into ShareData, so a TabOneView built afterwards has its column
        // tabs.
        AppHelper.getInstance().loadChannelList(new ShareData(RuntimeEnvironment.getApplication()),
                RuntimeEnvironment.getApplication());
    }

    /** The page of the news pager whose list has loaded (only the selected column loads). */
    static ListView loadedNewsList(Activity tabOne) {
        ViewGroup pager = (ViewGroup) tabOne.findViewById(R.id.viewPager_news);
        // Only the selected column loads, so a page counts as loaded once its adapter has more
        // than four rows; null means none has loaded yet, which callers wait on.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i);
            if (list.getAdapter().getCount() > 4) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void appInitSetsUpPushAndStockNames() {
        // The flag is cleared first, so the assertion shows that initialisation ran within the 8 s
        // the main looper is advanced.
        JPushInterface.initialized = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(JPushInterface.initialized);
        // StockNameLookup must also resolve 000001.SH by then.
        assertEquals("上证指数", StockNameLookup.getName("000001.SH"));
    }

    @Test
    public void splashOpensMainTabAndTheDownloadedUpdateIsOffered() throws Exception {
        final StartView start = Robolectric.buildActivity(StartView.class).setup().get();
        // The test waits until a started intent is queued, then checks that it opens MainTabView.
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(MainTabView.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // the server offers version 2 (the app is 1): its APK is fetched and the news tab offers it
        waitFor(() -> new ShareData(start).getValue(AppConstants.KEY_UPDATE_APK).length() > 0);
        // Once the update APK path is stored, building the news tab must show the update dialog,
        // read as the latest dialog.
        Robolectric.buildActivity(TabOneView.class).setup();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", ((TextView) offer.findViewById(R.id.text_alert_title)).getText().toString());
    }

    @Test
    public void anMp4StartAdPlaysOnTheSplash() throws Exception {
        // The ads value from the server's data file is kept so the finally block can put it back.
        String ads = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/site.json")), "UTF-8")).getString("ads");
        StubServer.set("ads", "[{\"slot\": \"start\", \"type\": \"mp4\", \"aid\": \"A01001\"}]");
        try {
            final StartView start = Robolectric.buildActivity(StartView.class).setup().get();
            // The ad video's path is set once the clip has been fetched; the file must be an MP4,
            // whose first box has the type ftyp in bytes 4 to 7, after its 4-byte size.
            waitFor(() -> shadowOf(start.adVideo).getVideoPath() != null);
            byte[] video = Files.readAllBytes(Paths.get(shadowOf(start.adVideo).getVideoPath()));
            assertEquals("ftyp", new String(video, 4, 4, "ISO-8859-1"));
        } finally {
            // Restored even when the test fails, since StubServer.set changes the ads for every
            // later request.
            StubServer.set("ads", ads);
        }
    }

    @Test
    public void newsListLoadsAndATapOpensTheArticle() throws Exception {
        loadChannels();
        final TabOneView tabOne = Robolectric.buildActivity(TabOneView.class).setup().visible().get();
        waitFor(() -> loadedNewsList(tabOne) != null);
        ListView list = loadedNewsList(tabOne);
        // row 0 is the pull header; then the special, the ad and the articles of 头条
        NewsItem2 article = (NewsItem2) list.getAdapter().getItem(3);
        // Row 3 must be the first article, A01001, and tapping it must start NewDetailView with
        // that item as newInfo.
        assertEquals("A01001", article.getAid());
        shadowOf(list).performItemClick(3);
        Intent next = shadowOf(tabOne).getNextStartedActivity();
        assertEquals(NewDetailView.class.getName(), next.getComponent().getClassName());
        assertEquals("A01001", ((NewsItem2) next.getSerializableExtra("newInfo")).getAid());
    }

    @Test
    public void aLaterPageOfTheNewsListAddsOnlyItsArticles() throws Exception {
        loadChannels();
        final TabOneView tabOne = Robolectric.buildActivity(TabOneView.class).setup().visible().get();
        waitFor(() -> loadedNewsList(tabOne) != null);
        AutoListView list = (AutoListView) loadedNewsList(tabOne);
        // before counts every row, header and footer included; the last row's loadFull view is
        // kept to see when the list reports that no pages are left.
        int before = list.getAdapter().getCount();
        final View full = list.getAdapter().getView(before - 1, null, list).findViewById(R.id.loadFull);
        // 头条 has six articles, all on page 1: page 2 is empty and ends the list
        list.notifyLoadMore();
        // The wait ends when loadFull shows. The row count must not change, so the empty page adds
        // nothing.
        waitFor(() -> full.getVisibility() == View.VISIBLE);
        assertEquals(before, list.getAdapter().getCount());
    }

    @Test
    public void aListWhoseLoadEndsAtOnceStillLoadsTheNextPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().visible().get();
        // A bare AutoListView with one row, put in a visible host and laid out by idling the
        // looper.
        final AutoListView list = new AutoListView(host);
        list.setAdapter(new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, new String[] {"央行"}));
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        final int[] loads = {0};
        // The listener calls finishLoading before onScrollStateChanged returns.
        list.setOnLoadListener(() -> {
            loads[0]++;
            list.finishLoading();
        });
        // Two idle scroll states in a row must give two loads, so a load that finishes at once
        // must leave the list ready for the next one.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, loads[0]);
    }

    @Test
    public void aStoppedQuoteSwitchStartsNoFurtherRound() {
        RelativeLayout quotes = new RelativeLayout(RuntimeEnvironment.getApplication());
        quotes.addView(new View(quotes.getContext()));
        AniPlayer player = new AniPlayer(SwitchableImageView.SwitchingStyle.VERTICAL, 3000, 3000);
        final int[] rounds = {0};
        // The end listener counts finished rounds.
        player.setOnAnimationEndListener(() -> rounds[0]++);
        player.setBaseLayout(quotes);
        player.play();
        // The player is stopped after 1 s of play; the count must then be exactly one after 10 s
        // more of looper time, and the layout must still hold only its one child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        player.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, rounds[0]);
        assertEquals(1, quotes.getChildCount());
    }

    @Test
    public void tabThreeListsArticlesAndATapOpensOne() throws Exception {
        final TabThreeView three = Robolectric.buildActivity(TabThreeView.class).setup().visible().get();
        final ListView list = (ListView) three.findViewById(R.id.list);
        // The tab's list fills from the server; more than ten rows are awaited before the tap.
        waitFor(() -> list.getAdapter().getCount() > 10);
        // Position 1 is the first data row, so the started intent must carry data item 0.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(three).getNextStartedActivity();
        assertEquals(((NewsItem2) three.data.get(0)).getAid(), ((NewsItem2) next.getSerializableExtra("newInfo")).getAid());
    }

    @Test
    public void tabThreeRowsReboundToAnotherItemShowOnlyThatItem() throws Exception {
        final TabThreeView three = Robolectric.buildActivity(TabThreeView.class).setup().get();
        // The items are bound by their show values: 100, 8, 4 with isVideo 3, 4 with isVideo 1, 0
        // with comment count 7 and a timeToLive an hour ahead, 1 with three thumbnails and 1 with
        // one.
        List items = NewsItem2.parseList("{\"list\":[{\"show\":\"100\"},{\"show\":\"8\",\"thumbnails\":\"a\"},"
                + "{\"show\":\"4\",\"isVideo\":\"3\",\"thumbnails\":\"a\"},{\"show\":\"4\",\"isVideo\":\"1\",\"thumbnails\":\"a\"},"
                + "{\"show\":\"0\",\"commentCount\":\"7\",\"timeToLive\":\"" + (System.currentTimeMillis() + 3600000) + "\"},"
                + "{\"show\":\"1\",\"thumbnails\":\"a,b,c\"},{\"show\":\"1\",\"thumbnails\":\"d\"}]}");
        NewInfoAdapter adapter = new NewInfoAdapter(items);
        // The adapter uses the screen's image loader, display options and first-load listener.
        adapter.setNewInfoAdapter(three, three.imageLoader, three.options, three.animateFirstListener);
        ListView list = (ListView) three.findViewById(R.id.list);
        // the stock row (no timeToLive) shows the quotes
        View row = adapter.getView(0, null, list);
        // Binding row 0 starts the quotes, and the test waits until the first stock name holds
        // more than one character.
        TextView quote = (TextView) row.findViewById(R.id.tv_stock_name1);
        waitFor(() -> quote.getText().length() > 1);
        // The quote player and timer are stopped before the row is reused, so they cannot change
        // it once it is bound to other items.
        adapter.disableAniPlayer();
        adapter.cancelTimer();
        // Reusing the row for item 1 must hide the li_new_100 block.
        adapter.getView(1, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.li_new_100).getVisibility());
        // the row that played an inline video, bound to a video that opens its page
        adapter.setLastPos(2);
        adapter.getView(2, row, list);
        // The row last bound to position 2, the set last position, is rebound to item 3, and
        // img_new_4 must be visible again.
        adapter.getView(3, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_new_4).getVisibility());
        // Item 4 must show its own comment count, 7.
        adapter.getView(4, row, list);
        assertEquals("7", ((TextView) row.findViewById(R.id.text_new_9_commentnum)).getText().toString());
        // three pictures, then one
        adapter.getView(5, row, list);
        // After the three-picture item, the one-picture item must leave the second image view with
        // no drawable.
        adapter.getView(6, row, list);
        assertNull(((ImageView) row.findViewById(R.id.img_new_1_1)).getDrawable());
    }

    @Test
    public void newsRowsReboundToAnotherItemShowNothingOfTheLastOne() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The clip and the pictures are both served under the server's base URL.
        String clip = StubServer.ensureStarted() + "media/video/V92001.mp4", img = StubServer.ensureStarted() + "media/img/";
        NewsItem2 ad = new NewsItem2(), text = new NewsItem2(), three = new NewsItem2(), one = new NewsItem2();
        // show 99 with tag mp4 and the clip as its remark make item 0 the ad row.
        ad.setShow("99");
        ad.setTagLabel("mp4");
        ad.setExtra("8000");
        ad.setRemark(clip);
        text.setShow("0");
        three.setShow("1");
        three.setThumbnails(img + "A.jpg," + img + "B.jpg," + img + "C.jpg");
        one.setShow("1");
        one.setThumbnails(img + "D.jpg");
        // The adapter gets a plain activity as its context; the list is never shown and only
        // serves as the parent argument.
        NewsAdapter adapter = new NewsAdapter(Arrays.asList(ad, text, three, one));
        adapter.setContext(screen);
        ListView list = new ListView(screen);
        // the ad row's clip finishes loading once the row shows a text item
        View row = adapter.getView(0, null, list);
        // The row is rebound to the text item before the clip download ends.
        adapter.getView(1, row, list);
        File cached = new File(SystemUtils.getCacheFilePath(clip));
        // The clip's cache file marks the end of its download. The sleep and idle let any late
        // callback run before the test checks that no video path is set.
        waitFor(cached::exists);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf((VideoView) row.findViewById(R.id.videoViewAd)).getVideoPath());
        // a row laid out once, so its pictures load as soon as it is bound
        adapter.getView(2, row, list);
        // Measured at 720 px wide with unbounded height, then laid out to the measured height.
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 720, row.getMeasuredHeight());
        // Binding again after layout starts the picture loads.
        adapter.getView(2, row, list);
        ImageView second = (ImageView) row.findViewById(R.id.img_new_1_1);
        Drawable placeholder = second.getDrawable();
        waitFor(() -> second.getDrawable() != placeholder);
        Drawable picture = second.getDrawable();
        // Rebinding to the one-picture item must replace the drawable in the second image view.
        adapter.getView(3, row, list);
        assertNotSame(picture, second.getDrawable());
    }

    @Test
    public void specialOpensFromTheListAndLoadsItsArticles() throws Exception {
        loadChannels();
        final TabOneView tabOne = Robolectric.buildActivity(TabOneView.class).setup().visible().get();
        waitFor(() -> loadedNewsList(tabOne) != null);
        // Row 1, just after the pull header, is the special, and tapping it must start
        // SpecialView.
        shadowOf(loadedNewsList(tabOne)).performItemClick(1);
        Intent next = shadowOf(tabOne).getNextStartedActivity();
        assertEquals(SpecialView.class.getName(), next.getComponent().getClassName());
        final SpecialView special = Robolectric.buildActivity(SpecialView.class, next).setup().visible().get();
        final ListView list = (ListView) special.findViewById(R.id.list);
        // The special's list is awaited until it has more than three rows, and row 2 must carry
        // gid 4001.
        waitFor(() -> list.getAdapter().getCount() > 3);
        assertEquals("4001", ((NewsItem2) list.getAdapter().getItem(2)).getGid());
    }

    @Test
    public void searchShowsHotWordsAndFindsArticles() throws Exception {
        final SearchView search = Robolectric.buildActivity(SearchView.class).setup().visible().get();
        final AutoViewGroup hot = (AutoViewGroup) search.findViewById(R.id.auto_viewgroup);
        // Hot words arrive asynchronously, and the first must be 央行.
        waitFor(() -> hot.getChildCount() > 0);
        assertEquals("央行", ((TextView) hot.getChildAt(0)).getText().toString());
        EditText input = (EditText) search.findViewById(R.id.edit_text);
        input.setText("央行");
        // Only a key-up of enter is sent, and it must start the search.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        final ListView list = (ListView) search.findViewById(R.id.list_new);
        waitFor(() -> list.getAdapter().getCount() > 2);
        // Row 1 is the first result, and its title must contain the search word.
        NewsItem2 found = (NewsItem2) list.getAdapter().getItem(1);
        assertTrue(found.getTitle().contains("央行"));
    }

    @Test
    public void hotWordsOfTwoHeightsWrapIntoRowsThatNeitherOverlapNorClip() {
        AutoViewGroup hot = new AutoViewGroup(RuntimeEnvironment.getApplication());
        // a tall word, then two short ones, each wrapping onto a line of its own
        int[][] sizes = {{250, 80}, {200, 20}, {150, 20}};
        // Each child gets a fixed size from MarginLayoutParams with no margins.
        for (int[] size : sizes) {
            hot.addView(new View(hot.getContext()), new ViewGroup.MarginLayoutParams(size[0], size[1]));
        }
        // Width is at most 300: 250 plus 200 passes it, and so does 200 plus 150, so each child
        // wraps onto a line of its own.
        hot.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        hot.layout(0, 0, hot.getMeasuredWidth(), hot.getMeasuredHeight());
        // The width is the widest line, 250, and the tops are 0, then 80 below the tall word, then
        // 80 + 20 = 100.
        assertEquals(250, hot.getMeasuredWidth());
        assertEquals(80, hot.getChildAt(1).getTop());
        assertEquals(100, hot.getChildAt(2).getTop());
    }

    @Test
    public void channelEditorRemovesAChannelFromTheNewsTabs() throws Exception {
        loadChannels();
        final TabOneView tabOne = Robolectric.buildActivity(TabOneView.class).setup().visible().get();
        // before is the number of tabs in the column strip.
        int before = tabCount(tabOne);
        tabOne.findViewById(R.id.re_more_columns).performClick();
        // The editor is started for a result, so its intent is taken from the started-for-result
        // queue.
        Intent open = shadowOf(tabOne).getNextStartedActivityForResult().intent;
        final ChannelView editor = Robolectric.buildActivity(ChannelView.class, open).setup().visible().get();
        GridView user = (GridView) editor.findViewById(R.id.userGridView);
        shadowOf(Looper.getMainLooper()).idle();
        // The name of user-grid item 1 is kept, the item is clicked, and 1 s of looper time lets
        // the move finish.
        String moved = ((Channel) user.getAdapter().getItem(1)).getName();
        shadowOf(user).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Back must set RESULT_CODE, and the channels stored under key "0" must now start with the
        // clicked one.
        editor.onBackPressed();
        assertEquals(AppConstants.RESULT_CODE, shadowOf(editor).getResultCode());
        List saved = ChannelManager.getInstance().loadChannels(new ShareData(editor), "0");
        assertEquals(moved, ((Channel) saved.get(0)).getName());
        // The editor's result is handed back to the news screen by hand, which must then show one
        // tab fewer.
        tabOne.onActivityResult(AppConstants.REQUEST_CODE_CHANNEL, shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
        assertEquals(before - 1, tabCount(tabOne));
    }

    @Test
    public void channelEditorDragKeepsTheNewOrderInTheNewsTabs() throws Exception {
        loadChannels();
        final TabOneView tabOne = Robolectric.buildActivity(TabOneView.class).setup().visible().get();
        tabOne.findViewById(R.id.re_more_columns).performClick();
        Intent open = shadowOf(tabOne).getNextStartedActivityForResult().intent;
        final ChannelView editor = Robolectric.buildActivity(ChannelView.class, open).setup().visible().get();
        DragGrid user = (DragGrid) editor.findViewById(R.id.userGridView);
        shadowOf(Looper.getMainLooper()).idle();
        // Items 2 and 3 are read before the drag: dragged must end at index 3 and passed at index
        // 2.
        final Channel dragged = (Channel) user.getAdapter().getItem(2);
        String passed = ((Channel) user.getAdapter().getItem(3)).getName();
        // a long press on the third channel, a move onto the fourth and, after the reorder, the release
        touch(user, MotionEvent.ACTION_DOWN, user.getChildAt(2));
        // One second of looper time turns the down event into a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(user, MotionEvent.ACTION_MOVE, user.getChildAt(3));
        // The grid reorders its adapter while the finger is still down, and the release comes only
        // once the dragged channel sits at index 3.
        waitFor(() -> user.getAdapter().getItem(3) == dragged);
        touch(user, MotionEvent.ACTION_UP, user.getChildAt(3));
        editor.onBackPressed();
        // The channels stored under key "1" must hold the swapped order.
        List saved = ChannelManager.getInstance().loadChannels(new ShareData(editor), "1");
        assertEquals(passed, ((Channel) saved.get(2)).getName());
        assertEquals(dragged.getName(), ((Channel) saved.get(3)).getName());
        tabOne.onActivityResult(AppConstants.REQUEST_CODE_CHANNEL, shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
        // the strip's fourth tab now opens the dragged channel's news
        ((ViewGroup) tabOne.findViewById(R.id.mRadioGroup_content)).getChildAt(3).performClick();
        // The wait passes once any pager page lists an article whose gid is the dragged channel's
        // id.
        final ViewGroup pager = (ViewGroup) tabOne.findViewById(R.id.viewPager_news);
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView list = (ListView) pager.getChildAt(i);
                for (int j = 0; j < list.getAdapter().getCount(); j++) {
                    Object item = list.getAdapter().getItem(j);
                    if (item instanceof NewsItem2 && dragged.getId().equals(((NewsItem2) item).getGid())) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    /** Sends a touch event of action at the middle of cell to grid. */
    static void touch(GridView grid, int action, View cell) {
        // The middle of the cell's bounds: left 0 and right 120 give x 60. Every event gets down
        // time 0 and the current uptime as its event time.
        int x = (cell.getLeft() + cell.getRight()) / 2, y = (cell.getTop() + cell.getBottom()) / 2;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** The number of column tabs the news screen shows. */
    static int tabCount(Activity tabOne) {
        // Each column tab is a child of the radio group, so the group's child count is the tab
        // count.
        return ((ViewGroup) tabOne.findViewById(R.id.mRadioGroup_content)).getChildCount();
    }
}
