/*
 * Tests the article page NewDetailView, the plain web page Web_View and NoticeView through
 * Robolectric against StubServer. The helpers open an article as the app does: its JSON is fetched
 * from the server, filled into a NewsItem2 and passed as the newInfo extra, with the reader's uid
 * stored in ShareData beforehand. Tests then check the URL the WebView loaded, the local history,
 * the favourite icon, a swipe gesture and sending comments, reading the outcome from the server
 * and from Robolectric's shadow toast.
 */
package com.pelvania.caijing.view;

import static com.pelvania.caijing.view.NewsJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.server.StubServer;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.ShareData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The article page (web page, history, favourite, comment) and the plain web and notice pages,
 * through the app's own screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsDetailTest {

    /**
     * Starts the server once for the class; the helpers below call its URLs.
     */
    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    /** The article as the news list hands it over. */
    static NewsItem2 article(String aid) throws Exception {
        // The article is fetched anew on each call, so fields such as commentCount hold the
        // server's current values.
        String json = HttpUtil.get(AppConstants.URL_ARTICLE + aid, RuntimeEnvironment.getApplication());
        return NewsItem2.fillFromJson(new JSONObject(json).getJSONObject("article"), new NewsItem2());
    }

    /** Opens the article page for a user, as NewDetailView.show does, once its favourite check is in. */
    static NewDetailView open(String aid, String uid) throws Exception {
        // The uid is stored before the build so that it is in place when setup runs.
        new ShareData(RuntimeEnvironment.getApplication()).putValue(AppConstants.KEY_UID, uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDetailView.class)
                .putExtra("newInfo", article(aid));
        final NewDetailView detail = Robolectric.buildActivity(NewDetailView.class, intent).setup().visible().get();
        // The page is returned only once savedListJson is non-empty, that is once its favourite
        // check is in, so tests that press the icon start from a known state.
        waitFor(() -> detail.savedListJson.length() > 0);
        return detail;
    }

    static String favourites(String uid) {
        // onlyId=1 asks for the favourites list as ids only, which the tests search with contains.
        return HttpUtil.get(AppConstants.SAVE_LIST_URL + "onlyId=1&uid=" + uid, RuntimeEnvironment.getApplication());
    }

    @Test
    public void articlePageLoadsItsUrlWithTheAppParamsAndIsKeptInHistory() throws Exception {
        NewDetailView detail = open("A02001", "reader");
        String url = shadowOf((WebView) detail.findViewById(R.id.webview_load)).getLastLoadedUrl();
        // The expected URL is the article's static URL plus the literal query the page appends for
        // uid reader; both the order and the leading ?& must match exactly.
        assertEquals(article("A02001").getStaticUrl() + "?&uid=reader&fontType=2&nightMode=0&cv=1.1", url);
        assertTrue(HttpUtil.get(url, detail).contains(article("A02001").getTitle()));
        // Opening the article must also put it first in the local history.
        List history = NewsItem2.loadAll(detail);
        assertEquals("A02001", ((NewsItem2) history.get(0)).getAid());
    }

    @Test
    public void aWifiTabletOpensTheArticleWithItsShareBar() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        VideoJobsTest.onWifi(app);
        // a tablet without a mobile radio has no mobile network at all
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // With wifi on and no mobile network info at all, the share bar must be visible.
        assertEquals(View.VISIBLE, open("A02001", "tablet").findViewById(R.id.li_share).getVisibility());
    }

    @Test
    public void favouriteIconAddsAndRemovesTheArticle() throws Exception {
        final NewDetailView detail = open("A02002", "fav-reader");
        View icon = detail.findViewById(R.id.img_save_new);
        icon.performClick();
        // After the first click the test waits until issaveing is false, and after the second
        // until it is true; both the server list and the icon's drawable resource are checked
        // after each click.
        waitFor(() -> !detail.issaveing);
        assertTrue(favourites("fav-reader").contains("A02002"));
        assertEquals(R.drawable.icon_save_new_b, shadowOf(icon.getBackground()).getCreatedFromResId());
        icon.performClick();
        waitFor(() -> detail.issaveing);
        assertFalse(favourites("fav-reader").contains("A02002"));
        assertEquals(R.drawable.icon_save_new, shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aFastSwipeRightOnTheArticleGoesBack() throws Exception {
        NewDetailView detail = open("A02004", "swiper");
        View web = detail.findViewById(R.id.webview_load);
        // All three events share down time t; the finger moves 200 px to the right at a constant y
        // within 100 ms, and the page must finish.
        long t = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 300, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 300, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 220, 300, 0));
        assertTrue(detail.isFinishing());
    }

    /** Types a comment and sends it with the enter key; returns the toast the page shows. */
    static String comment(final NewDetailView detail, String text) throws Exception {
        EditText edit = (EditText) detail.findViewById(R.id.edit_user);
        edit.setText(text);
        // Only a key-down is sent. send must be true at once, and the helper waits for it to clear
        // before reading the latest toast.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(detail.send);
        waitFor(() -> !detail.send);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void commentReachesTheArticleAndALockedUserIsRefused() throws Exception {
        // The count is read from the server before and after, so the test holds for any starting
        // count: an accepted comment adds one and a refused one adds none.
        int before = Integer.parseInt(article("A02003").getCommentCount());
        // The toast texts are compared exactly, including their trailing space.
        assertEquals("发表成功 ", comment(open("A02003", "commenter"), "说得好"));
        assertEquals("" + (before + 1), article("A02003").getCommentCount());
        StubServer.lockUser("locked-commenter");
        assertEquals("用户评论功能已经被锁定 ", comment(open("A02003", "locked-commenter"), "再说一句"));
        assertEquals("" + (before + 1), article("A02003").getCommentCount());
        // one press of enter (down and up) on a comment that is too long gives only its own message
        EditText edit = (EditText) open("A02003", "commenter").findViewById(R.id.edit_user);
        // A 201-character comment is built by filling a zeroed char array and replacing every
        // char.
        edit.setText(new String(new char[201]).replace('\0', '长'));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("评论字数过多.. ", ShadowToast.getTextOfLatestToast());
        // an article the server no longer has: the check passes, the add is refused
        NewsItem2 gone = article("A02003");
        // The aid is changed to one the server lacks, and the page is built without open, so no
        // favourite check is awaited before commenting; the toast must be 发表失败.
        gone.setAid("A02099");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDetailView.class).putExtra("newInfo", gone);
        assertEquals("发表失败", comment(Robolectric.buildActivity(NewDetailView.class, intent).setup().get(), "说得好"));
    }

    /** Clicks the row of the screen that shows this text. */
    static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Unlike AccountTest's helper, this clicks the parent of the first matching view, the row
        // that holds the label.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    @Test
    public void meTabOpensTheActivityWebPageAndTheNotices() throws Exception {
        TabFourView four = Robolectric.buildActivity(TabFourView.class).setup().get();
        clickText(four, "活动");
        // The intent the tab started is fed to Web_View, whose WebView must load activity.html
        // under BASE_URL; that page is then fetched to check it is HTML.
        Intent web = shadowOf(four).getNextStartedActivity();
        Web_View page = Robolectric.buildActivity(Web_View.class, web).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
        assertEquals(AppConstants.BASE_URL + "activity.html", url);
        assertTrue(HttpUtil.get(url, page).contains("<html"));
        clickText(four, "最新消息");
        // The notice page is built from the next started intent and must show 最新消息 as its title.
        NoticeView notice = Robolectric.buildActivity(NoticeView.class, shadowOf(four).getNextStartedActivity()).setup().get();
        assertEquals("最新消息", ((TextView) notice.findViewById(R.id.text_title)).getText().toString());
    }
}
