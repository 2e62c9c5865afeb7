package com.pelvania.caijing.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.channel.Channel;
import com.pelvania.caijing.channel.ChannelManager;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.common.AutoViewGroup;
import com.pelvania.caijing.server.StubServer;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.ShareData;
import com.pelvania.caijing.util.StockNameLookup;

import cn.jpush.android.api.JPushInterface;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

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

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    /** Waits (real time, for the app's threads and timers) while the main looper runs, until done or 15 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 150 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", done.call());
    }

    /** What the splash stores: today's news channels from the server. */
    static void loadChannels() {
        AppHelper.getInstance().loadChannelList(new ShareData(RuntimeEnvironment.getApplication()),
                RuntimeEnvironment.getApplication());
    }

    /** The page of the news pager whose list has loaded (only the selected column loads). */
    static ListView loadedNewsList(Activity tabOne) {
        ViewGroup pager = (ViewGroup) tabOne.findViewById(R.id.viewPager_news);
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
        JPushInterface.initialized = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(JPushInterface.initialized);
        assertEquals("上证指数", StockNameLookup.getName("000001.SH"));
    }

    @Test
    public void splashOpensMainTabAndTheDownloadedUpdateIsOffered() throws Exception {
        final StartView start = Robolectric.buildActivity(StartView.class).setup().get();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(MainTabView.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // the server offers version 2 (the app is 1): its APK is fetched and the news tab offers it
        waitFor(() -> new ShareData(start).getValue(AppConstants.KEY_UPDATE_APK).length() > 0);
        Robolectric.buildActivity(TabOneView.class).setup();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", ((TextView) offer.findViewById(R.id.text_alert_title)).getText().toString());
    }

    @Test
    public void newsListLoadsAndATapOpensTheArticle() throws Exception {
        loadChannels();
        final TabOneView tabOne = Robolectric.buildActivity(TabOneView.class).setup().visible().get();
        waitFor(() -> loadedNewsList(tabOne) != null);
        ListView list = loadedNewsList(tabOne);
        // row 0 is the pull header; then the special, the ad and the articles of 头条
        NewsItem2 article = (NewsItem2) list.getAdapter().getItem(3);
        assertEquals("A1001", article.getAid());
        shadowOf(list).performItemClick(3);
        Intent next = shadowOf(tabOne).getNextStartedActivity();
        assertEquals(NewDetailView.class.getName(), next.getComponent().getClassName());
        assertEquals("A1001", ((NewsItem2) next.getSerializableExtra("newInfo")).getAid());
    }

    @Test
    public void tabThreeListsArticlesAndATapOpensOne() throws Exception {
        final TabThreeView three = Robolectric.buildActivity(TabThreeView.class).setup().visible().get();
        final ListView list = (ListView) three.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() > 10);
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(three).getNextStartedActivity();
        assertEquals(((NewsItem2) three.data.get(0)).getAid(), ((NewsItem2) next.getSerializableExtra("newInfo")).getAid());
    }

    @Test
    public void specialOpensFromTheListAndLoadsItsArticles() throws Exception {
        loadChannels();
        final TabOneView tabOne = Robolectric.buildActivity(TabOneView.class).setup().visible().get();
        waitFor(() -> loadedNewsList(tabOne) != null);
        shadowOf(loadedNewsList(tabOne)).performItemClick(1);
        Intent next = shadowOf(tabOne).getNextStartedActivity();
        assertEquals(SpecialView.class.getName(), next.getComponent().getClassName());
        final SpecialView special = Robolectric.buildActivity(SpecialView.class, next).setup().visible().get();
        final ListView list = (ListView) special.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() > 3);
        assertEquals("4001", ((NewsItem2) list.getAdapter().getItem(2)).getGid());
    }

    @Test
    public void searchShowsHotWordsAndFindsArticles() throws Exception {
        final SearchView search = Robolectric.buildActivity(SearchView.class).setup().visible().get();
        final AutoViewGroup hot = (AutoViewGroup) search.findViewById(R.id.auto_viewgroup);
        waitFor(() -> hot.getChildCount() > 0);
        assertEquals("央行", ((TextView) hot.getChildAt(0)).getText().toString());
        EditText input = (EditText) search.findViewById(R.id.edit_text);
        input.setText("央行");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        final ListView list = (ListView) search.findViewById(R.id.list_new);
        waitFor(() -> list.getAdapter().getCount() > 2);
        NewsItem2 found = (NewsItem2) list.getAdapter().getItem(1);
        assertTrue(found.getTitle().contains("央行"));
    }

    @Test
    public void channelEditorRemovesAChannelFromTheNewsTabs() throws Exception {
        loadChannels();
        final TabOneView tabOne = Robolectric.buildActivity(TabOneView.class).setup().visible().get();
        int before = tabCount(tabOne);
        tabOne.findViewById(R.id.re_more_columns).performClick();
        Intent open = shadowOf(tabOne).getNextStartedActivityForResult().intent;
        final ChannelView editor = Robolectric.buildActivity(ChannelView.class, open).setup().visible().get();
        GridView user = (GridView) editor.findViewById(R.id.userGridView);
        shadowOf(Looper.getMainLooper()).idle();
        String moved = ((Channel) user.getAdapter().getItem(1)).getName();
        shadowOf(user).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        editor.onBackPressed();
        assertEquals(AppConstants.RESULT_CODE, shadowOf(editor).getResultCode());
        List saved = ChannelManager.getInstance().loadChannels(new ShareData(editor), "0");
        assertEquals(moved, ((Channel) saved.get(0)).getName());
        tabOne.onActivityResult(AppConstants.REQUEST_CODE_CHANNEL, shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
        assertEquals(before - 1, tabCount(tabOne));
    }

    /** The number of column tabs the news screen shows. */
    static int tabCount(Activity tabOne) {
        return ((ViewGroup) tabOne.findViewById(R.id.mRadioGroup_content)).getChildCount();
    }
}
