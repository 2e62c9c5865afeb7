/*
 * Drives the me tab's account screens through Robolectric against StubServer: code login, the
 * device fields of the register request, favourites, reading history, subscriptions and the
 * night-mode switch. Each test first seeds state, either the uid in ShareData that the screens
 * read or records on the server through HttpUtil. It then builds the real activity, acts on its
 * views, and checks both the screen's fields and what the server or local store now holds.
 * Asynchronous work is awaited with NewsJobsTest.waitFor, which also runs the main looper. Each
 * test that writes to the server uses a uid of its own.
 */
package com.pelvania.caijing.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.server.StubServer;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.ShareData;


import org.json.JSONObject;
import static com.pelvania.caijing.view.NewsJobsTest.waitFor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The "me" tab's jobs through its own screens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Starts the server once for the class; ensureStarted is called again in the picture test,
     * where its return value is the base URL.
     */
    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }


    /** Taps the list row of item index (the list's first row is its refresh header). */
    private static void tapRow(ListView list, int index) {
        // A list in a test has no size, so it is measured and laid out at 480 by 2000 px to create
        // its child rows; until that happens getChildAt has no row to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // The item index is shifted one past the refresh header, and the child index subtracts the
        // first visible position: index 0 gives position 1 and, with the list at the top, child 1.
        int position = index + 1;
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    @Test
    public void verifyCodeLoginShowsTheNickOnTheMeTab() throws Exception {
        // setup runs create, start and resume, and with no login stored the tab shows its login
        // row.
        ActivityController<TabFourView> controller = Robolectric.buildActivity(TabFourView.class).setup();
        TabFourView four = controller.get();
        assertEquals(View.VISIBLE, four.findViewById(R.id.li_four_login).getVisibility());

        ((ViewGroup) four.findViewById(R.id.li_four_login)).getChildAt(0).performClick();
        // Tapping the login row's first child starts RegView, and that exact intent is fed to a
        // fresh RegView so its extras carry over.
        Intent toReg = shadowOf(four).getNextStartedActivity();
        final RegView reg = Robolectric.buildActivity(RegView.class, toReg).setup().get();
        ((EditText) reg.findViewById(R.id.et_usertel)).setText("13900139000");
        reg.findViewById(R.id.text_reg_submit).performClick();
        // The test waits until isFirstStep turns false before typing the code StubServer issued;
        // the second submit then logs in, and the screen must finish.
        waitFor(() -> !reg.isFirstStep);
        ((EditText) reg.findViewById(R.id.edit_reg_valid)).setText(StubServer.verifyCode());
        reg.findViewById(R.id.text_reg_submit).performClick();
        waitFor(reg::isFinishing);

        // Pausing and resuming the tab makes it run its resume path after the login, before its
        // views are read.
        controller.pause().resume();
        String uid = new ShareData(app()).getValue(AppConstants.LOGIN_UID);
        // The expected nick is fetched from the user-info URL for the uid the login stored, so the
        // check does not depend on fixed server data.
        String nick = new JSONObject(HttpUtil.get(AppConstants.USER_INFO_URL + "?uid=" + uid, app()))
                .getJSONObject("user").getString("nick");
        assertEquals(View.GONE, four.findViewById(R.id.li_four_login).getVisibility());
        assertEquals(View.VISIBLE, four.findViewById(R.id.li_four_head).getVisibility());
        assertEquals(nick, ((TextView) four.findViewById(R.id.text_nick)).getText().toString());
    }

    @Test
    public void registerRequestCarriesThePhonesDeviceInfo() throws Exception {
        // The shadow is given a subscriber id and a SIM serial, which the register request must
        // carry as imsi and iccid.
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE));
        phone.setSubscriberId("460011234567890");
        phone.setSimSerialNumber("89860012345678901234");
        // what the start screen does for a device without a user
        AppHelper.getInstance().loadUid(app());
        // What StubServer recorded for the last user/register call is parsed as the device JSON.
        JSONObject device = new JSONObject(StubServer.lastRequest("user/register"));
        assertEquals("460011234567890", device.getString("imsi"));
        assertEquals("89860012345678901234", device.getString("iccid"));
    }

    @Test
    public void favouritesListAndDeleteOne() throws Exception {
        // The favourites screen reads its uid from ShareData, so that uid is stored and the same
        // uid's two favourites are added on the server before the screen is built.
        new ShareData(app()).putValue(AppConstants.KEY_UID, "fav-user");
        HttpUtil.get(AppConstants.SAVE_ADD_URL + "uid=fav-user&aid=A01001", app());
        HttpUtil.get(AppConstants.SAVE_ADD_URL + "uid=fav-user&aid=A02001", app());
        final SetSaveView save = Robolectric.buildActivity(SetSaveView.class).setup().get();
        waitFor(() -> save.dataList.size() == 2);
        // The second row is the one expected to survive, because row 0 is deleted below.
        String kept = save.dataList.get(1).getAid();

        // Edit mode is switched on before row 0 is tapped, and the button labelled 删除 then deletes
        // it.
        save.findViewById(R.id.text_edit).performClick();
        tapRow((ListView) save.findViewById(R.id.list), 0);
        clickText(save, "删除");
        waitFor(() -> save.dataList.size() == 1);
        assertEquals(kept, save.dataList.get(0).getAid());
        // The server's id-only list must hold just the kept aid; spaces are stripped so the
        // comparison ignores the server's JSON spacing.
        assertEquals("{\"list\":[\"" + kept + "\"]}",
                HttpUtil.get(AppConstants.SAVE_LIST_URL + "onlyId=1&uid=fav-user", app()).replace(" ", ""));
    }

    @Test
    public void favouritesPulledWhileTheNextPageLoadsShowTheFirstPageOnce() throws Exception {
        // Twelve favourites are more than the first page of ten that the screen shows.
        new ShareData(app()).putValue(AppConstants.KEY_UID, "page-user");
        for (String aid : "A01001 A01002 A01003 A01004 A01005 A01006 A02001 A02002 A02003 A02004 A02005 A03001".split(" ")) {
            HttpUtil.get(AppConstants.SAVE_ADD_URL + "uid=page-user&aid=" + aid, app());
        }
        final SetSaveView save = Robolectric.buildActivity(SetSaveView.class).setup().get();
        waitFor(() -> save.dataList.size() == 10);
        // the second page is asked for, and a pull to refresh comes before it arrives
        save.listView.notifyLoadMore();
        save.listView.notifyRefresh();
        // The sleep lets both the page-two and the refresh responses arrive; if both added rows
        // the list would pass ten, so exactly ten distinct aids are required.
        Thread.sleep(1000);
        waitFor(() -> save.dataList.size() >= 10);
        assertEquals(10, save.dataList.size());
        assertEquals(10, save.dataList.stream().map(NewsItem2::getAid).distinct().count());
    }

    @Test
    public void historyListAndDeleteOne() {
        // Two items go into the local read history, and HistoryView lists the newer one first.
        NewsItem2.insertItem(app(), "0", "Read first", "A01001", "", "src", "u1", "t", "", "");
        NewsItem2.insertItem(app(), "0", "Read second", "A02001", "", "src", "u2", "t", "", "");
        HistoryView history = Robolectric.buildActivity(HistoryView.class).setup().get();
        assertEquals(2, history.items.size());
        assertEquals("Read second", history.items.get(0).getTitle());

        // Same edit, row-tap and 删除 sequence as the favourites test, but here no wait is needed,
        // and the local store must also drop to one item.
        history.findViewById(R.id.text_edit).performClick();
        tapRow((ListView) history.findViewById(R.id.list_new), 0);
        clickText(history, "删除");
        assertEquals(1, history.items.size());
        assertEquals("Read first", history.items.get(0).getTitle());
        assertEquals(1, NewsItem2.loadAll(app()).size());
    }

    @Test
    public void aHistoryRowReboundToAOnePictureItemDropsTheOtherPictures() throws Exception {
        // ensureStarted returns the server's base URL, so the pictures point at its media path.
        String img = StubServer.ensureStarted() + "media/img/";
        NewsItem2.insertItem(app(), "1", "One picture", "A01001", img + "A01001.jpg", "src", "u1", "t", "", "");
        // Three comma-separated picture URLs; as the newer entry this item is row 0.
        NewsItem2.insertItem(app(), "1", "Three pictures", "A01002", img + "A.jpg," + img + "B.jpg," + img + "C.jpg", "src", "u2", "t", "", "");
        HistoryView history = Robolectric.buildActivity(HistoryView.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.list_new);
        // a row laid out once, so its pictures load as soon as it is bound
        View row = history.adapter.getView(0, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 720, row.getMeasuredHeight());
        // Binding position 0 again into the laid-out row starts its picture loads, and the test
        // waits until the second image view leaves its placeholder.
        history.adapter.getView(0, row, list);
        ImageView second = (ImageView) row.findViewById(R.id.img_new_1_1);
        Drawable placeholder = second.getDrawable();
        waitFor(() -> second.getDrawable() != placeholder);
        Drawable picture = second.getDrawable();
        // Rebinding the same row to the one-picture item must replace that second drawable, which
        // is checked by object identity.
        history.adapter.getView(1, row, list);
        assertNotSame(picture, second.getDrawable());
    }

    @Test
    public void subscriptionsListAndUnsubscribe() throws Exception {
        // A subscription to A01004 is made on the server before the screen loads its list.
        new ShareData(app()).putValue(AppConstants.KEY_UID, "sub-user");
        HttpUtil.get(AppConstants.SUBSCRIBE_URL + "?uid=sub-user&aid=A01004", app());
        final SubscribeActivity subscribe = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
        waitFor(() -> subscribe.items.size() == 1);
        assertEquals("A01004", subscribe.items.get(0).getAid());

        subscribe.findViewById(R.id.text_edit).performClick();
        ((View) subscribe.findViewById(R.id.img_deal_radio).getParent()).performClick();
        clickText(subscribe, "删除");
        // Clicking the parent of the radio image selects the only row. After 删除 the test waits for
        // the empty view, and the server's page 0 must be an empty list.
        waitFor(() -> subscribe.noDataView.getVisibility() == View.VISIBLE);
        assertTrue(subscribe.items.isEmpty());
        assertEquals("{\"list\":[]}", HttpUtil.get(AppConstants.SUBSCRIBE_LIST_URL + "?page=0&uid=sub-user", app())
                .replace(" ", ""));
    }

    @Test
    public void nightModeSwitchIsStoredAndShownOnTheMeTab() {
        // A plain activity is set as the tab's parent through the shadow, before the tab's setup
        // runs.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<TabFourView> controller = Robolectric.buildActivity(TabFourView.class);
        shadowOf(controller.get()).setParent(host);
        TabFourView four = controller.setup().get();
        assertEquals("夜间", ((TextView) four.findViewById(R.id.text_view_night)).getText().toString());

        ((View) four.findViewById(R.id.text_view_night).getParent().getParent()).performClick();
        // Clicking the row two levels above the label turns night mode on and stores THEME_NIGHT
        // in ShareData.
        assertEquals(AppConstants.THEME_NIGHT, new ShareData(app()).getValue(AppConstants.KEY_THEME));
        // A new tab instance reads the stored theme: its label must change from 夜间 to 白天, with the
        // switch image selected.
        TabFourView again = Robolectric.buildActivity(TabFourView.class).setup().get();
        assertEquals("白天", ((TextView) again.findViewById(R.id.text_view_night)).getText().toString());
        assertTrue(again.findViewById(R.id.img_view_night).isSelected());
    }

    /** Clicks the view of the screen that shows this text. */
    private static void clickText(Activity activity, String text) {
        // Collects every view showing the text and clicks the first one the decor view returns; if
        // the text is not shown, get(0) throws.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
