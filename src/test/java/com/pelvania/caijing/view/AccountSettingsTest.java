/*
 * Every test builds the app's real activities and drives them by clicking views found by their
 * text or id. waitFor covers work that finishes in the background. Results are checked through
 * ShareData, the shadows' started intents, toasts and dialogs, and the stub server's records of
 * requests and users. The sign-in and push SDK classes expose static test hooks (setTestIdentity,
 * stopped, lastRequest), which the tests set before a flow and clear after it. Values put into
 * ShareData are read back by other screens, which is how settings and login carry between them.
 */
package com.pelvania.caijing.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.pelvania.caijing.R;
import com.pelvania.caijing.channel.AppHelper;
import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.common.SlideButtonAuto;
import com.pelvania.caijing.server.StubServer;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.util.ShareData;
import com.pelvania.caijing.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import static com.pelvania.caijing.view.NewsJobsTest.waitFor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, QQ sign-in, the feedback screens and the register flow's wrong code, through the app's
 * own screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @BeforeClass
    public static void server() {
        // The stub server answers the update, share, user, bind and verify-code requests for every
        // test here.
        StubServer.ensureStarted();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }


    /** Clicks the row of the screen that shows this text. */
    private static void clickRow(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // found.get(0) throws when no view shows the text, and otherwise the first match wins. A
        // plain label is not clickable, so its direct parent row takes the click; only one level
        // up is tried.
        View view = found.get(0);
        (view.isClickable() ? view : (View) view.getParent()).performClick();
    }

    /** Slides a settings switch to the left (off) or right (on) end, as a finger would. */
    private static void slide(SlideButtonAuto button, boolean on) {
        // x lies one pixel inside the right or left edge of the laid-out switch.
        float x = on ? button.getWidth() - 1 : 1;
        // Only DOWN and UP are sent, both at the same x, with no MOVE between them.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
    }

    @Test
    public void versionRowOffersTheServersUpdateAndStartsItsDownload() throws Exception {
        // StartView has fetched the newer APK the server offers (the app is version 1)
        JSONObject update = new JSONObject(HttpUtil.get(AppConstants.UPDATE_URL, app()));
        // downloadApk must report success, so the version row starts from an already fetched APK.
        assertTrue(AppHelper.getInstance().downloadApk(update.getString("url")));
        SetMenuView menu = Robolectric.buildActivity(SetMenuView.class).setup().get();

        clickRow(menu, "当前版本");
        // The version check answers in the background, so the dialog appears later.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", ((TextView) offer.findViewById(R.id.text_alert_title)).getText().toString());
        assertTrue(((TextView) offer.findViewById(R.id.text_alert_content)).getText().toString()
                .contains(update.getString("message")));
        // The dialog's left button starts a VIEW intent whose data is the update's URL.
        offer.findViewById(R.id.re_dialog_left).performClick();
        Intent download = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(update.getString("url"), download.getDataString());
    }

    @Test
    public void versionRowOffersAnUpdateWhoseApkIsNotFetchedYet() throws Exception {
        SetMenuView menu = Robolectric.buildActivity(SetMenuView.class).setup().get();
        clickRow(menu, "当前版本");
        // Also accepting a toast keeps the wait from stalling if no dialog appears, while the
        // assertion below still demands the dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null || ShadowToast.getTextOfLatestToast() != null);
        assertEquals("版本更新", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_alert_title)).getText().toString());
    }

    @Test
    public void pushSwitchStopsAndResumesPush() {
        SetMenuView menu = Robolectric.buildActivity(SetMenuView.class).setup().get();
        slide(menu.pushSwitch, false);
        // Sliding off stops push at once and stores false under KEY_PUSH_ENABLED, and sliding on
        // resumes it.
        assertTrue(JPushInterface.stopped);
        assertEquals("false", new ShareData(app()).getValue(AppConstants.KEY_PUSH_ENABLED));
        slide(menu.pushSwitch, true);
        assertFalse(JPushInterface.stopped);
    }

    @Test
    public void autoPlaySwitchOffIsWhatTheVideoPageReads() {
        SetMenuView menu = Robolectric.buildActivity(SetMenuView.class).setup().get();
        slide(menu.autoPlaySwitch, false);
        // ViewVideoWeb plays on its own only while this value is empty
        assertEquals("false", new ShareData(app()).getValue(AppConstants.AUTO_PLAY_NOTICE_KEY));
    }

    @Test
    public void clearCacheEmptiesTheImageDiskCache() throws Exception {
        // The image is the thumbnails URL from share info A01001, fetched into Glide's disk cache
        // at 64 by 64.
        String image = new JSONObject(HttpUtil.get(AppConstants.SHARE_URL + "A01001", app())).getString("thumbnails");
        final FutureTarget<File> download = Glide.with(app()).load(image).downloadOnly(64, 64);
        // Waiting for isDone first means the get() below returns without blocking.
        waitFor(download::isDone);
        // Glide hands the cached file only to a background thread
        File cached = Executors.newSingleThreadExecutor().submit(() -> download.get()).get();
        assertTrue(cached.exists());
        SetMenuView menu = Robolectric.buildActivity(SetMenuView.class).setup().get();

        clickRow(menu, "清除缓存");
        // The toast shows at once, while the cached file disappears later, so the test waits for
        // it.
        assertEquals("缓存清理成功.", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !cached.exists());
    }

    @Test
    public void logoutClearsTheLoginAndTheMeTabShowsLoggedOut() {
        ShareData data = new ShareData(app());
        // A stored nick, token and head stand for a signed-in user, whom the Me tab shows by nick.
        data.putValue(AppConstants.KEY_NICK, "老用户");
        data.putValue(AppConstants.KEY_TOKEN, "13900139000");
        data.putValue(AppConstants.KEY_HEAD, "http://127.0.0.1/head.png");
        ActivityController<TabFourView> four = Robolectric.buildActivity(TabFourView.class).setup();
        assertEquals("老用户", ((TextView) four.get().findViewById(R.id.text_nick)).getText().toString());

        SetMenuView menu = Robolectric.buildActivity(SetMenuView.class).setup().get();
        // With a token stored, the logout row is visible.
        assertEquals(View.VISIBLE, menu.exitLayout.getVisibility());
        clickRow(menu, "退出登录");
        assertTrue(menu.isFinishing());
        // Pausing and resuming makes the Me tab read the now cleared login again.
        four.pause().resume();
        assertEquals(View.VISIBLE, four.get().findViewById(R.id.li_four_login).getVisibility());
        assertEquals(View.GONE, four.get().findViewById(R.id.li_four_head).getVisibility());
        // The two values concatenate to empty text only when each of them is empty.
        assertEquals("", data.getValue(AppConstants.KEY_TOKEN) + data.getValue(AppConstants.KEY_HEAD));
    }

    @Test
    public void qqSignInBindsTheUserOnTheServerAndShowsTheNick() throws Exception {
        // QQ must be found installed, and the test identity supplies the openid, token and profile
        // that the QQ SDK class answers with.
        install("com.tencent.mobileqq");
        Tencent.setTestIdentity("QQ-OPENID-7", "qq-token-7",
                new JSONObject().put("nickname", "企鹅读者").put("gender", "女").put("figureurl_qq_2", ""));
        final TabFourView four = Robolectric.buildActivity(TabFourView.class).setup().get();
        // The QQ login row is clicked only once the tab's Tencent instance has been set.
        waitFor(() -> four.tencent != null);

        clickRow(four, "QQ登录");
        assertBound("QQ-OPENID-7", "企鹅读者");
        // The static test identity is cleared so that it does not carry into later tests. The
        // WeChat and Weibo tests clear theirs the same way.
        Tencent.setTestIdentity(null, null, null);
        assertEquals(View.VISIBLE, four.findViewById(R.id.li_four_head).getVisibility());
        assertEquals("企鹅读者", ((TextView) four.findViewById(R.id.text_nick)).getText().toString());
    }

    @Test
    public void weChatSignInBindsTheUserOnTheServerAndShowsTheNick() throws Exception {
        IWXAPI.setTestIdentity(new JSONObject().put("openid", "WX-OPENID-8")
                .put("nickname", "微信读者").put("sex", "1").put("headimgurl", ""));
        final ActivityController<TabFourView> four = Robolectric.buildActivity(TabFourView.class).setup();
        // The tab's WeChat API object is waited for before the login click.
        waitFor(() -> four.get().api != null);

        clickRow(four.get(), "微信登录");
        // WeChat answers by starting the app's entry screen with the code
        final WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                shadowOf(four.get()).getNextStartedActivity()).setup().get();
        // The entry screen finishes once it has handled the code and started the bind.
        waitFor(entry::isFinishing);
        IWXAPI.setTestIdentity(null);
        assertBound("WX-OPENID-8", "微信读者");
        // Resuming the tab makes it read the nick that the bind stored.
        four.pause().resume();
        assertEquals("微信读者", ((TextView) four.get().findViewById(R.id.text_nick)).getText().toString());
    }

    @Test
    public void weiboSignInBindsTheUserOnTheServerAndShowsTheNick() throws Exception {
        install("com.sina.weibo");
        // Weibo gives the id both as a number and as text in idstr, and the bind is expected to
        // carry 5012345678.
        SsoHandler.setTestIdentity(new JSONObject().put("id", 5012345678L).put("idstr", "5012345678")
                .put("name", "微博读者").put("avatar_hd", "").put("gender", "f"));
        final ActivityController<TabFourView> four = Robolectric.buildActivity(TabFourView.class).setup();
        waitFor(() -> four.get().mSsoHandler != null);

        clickRow(four.get(), "微博登录");
        assertBound("5012345678", "微博读者");
        SsoHandler.setTestIdentity(null);
        four.pause().resume();
        assertEquals("微博读者", ((TextView) four.get().findViewById(R.id.text_nick)).getText().toString());
    }

    /** Installs an app of packageName on the phone, as the sign-in apps are looked up. */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** Waits for the bind of the sign-in's id, then checks that the server's user has nick. */
    private static void assertBound(String id, String nick) throws Exception {
        // A non-empty uid means the bind has finished. The last user/bind request must contain the
        // sign-in id, and the user info fetched for that uid must carry the nick.
        final ShareData data = new ShareData(app());
        waitFor(() -> !data.getValue(AppConstants.KEY_UID).isEmpty());
        assertTrue(StubServer.lastRequest("user/bind").contains(id));
        JSONObject user = new JSONObject(HttpUtil.get(AppConstants.USER_INFO_URL + "?uid="
                + data.getValue(AppConstants.KEY_UID), app())).getJSONObject("user");
        assertEquals(nick, user.getString("nick"));
    }

    @Test
    public void feedbackFromTheMeTabThanksAndCloses() {
        TabFourView four = Robolectric.buildActivity(TabFourView.class).setup().get();
        clickRow(four, "意见反馈");
        // The feedback screen is built from the intent that the Me tab started.
        FeedBackView feedback = Robolectric.buildActivity(FeedBackView.class, shadowOf(four).getNextStartedActivity())
                .setup().get();
        ((EditText) feedback.findViewById(R.id.et_usertel)).setText("页面很好用 13900139000");
        // Submitting the text thanks the user and closes the screen.
        clickRow(feedback, "提交");
        assertEquals("谢谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void complaintFormNeedsAPictureThenThanksAndCloses() throws Exception {
        MailTo315 form = Robolectric.buildActivity(MailTo315.class).setup().get();
        ((EditText) form.findViewById(R.id.et_usertel)).setText("商品与描述不符");
        ((EditText) form.findViewById(R.id.name)).setText("张三");
        ((EditText) form.findViewById(R.id.phone)).setText("13900139000");
        clickRow(form, "提交");
        // Without a picture the form refuses with a toast and stays open.
        assertEquals("请添加至少一张图", ShadowToast.getTextOfLatestToast());

        // A real 8 by 8 PNG is written so the picked file decodes as a picture, unlike the text
        // file in the next test.
        File picture = new File(app().getCacheDir(), "evidence.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        form.findViewById(R.id.addpic).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The ACTION_PICK result hands back the PNG's file URI, which fills the first image slot.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, ((ViewGroup) form.findViewById(R.id.imgct)).getChildAt(0).getVisibility());
        clickRow(form, "提交");
        assertEquals("谢谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void complaintPageLoadsWithTheUsersUid() throws Exception {
        new ShareData(app()).putValue(AppConstants.KEY_UID, "u-315");
        // The uid is stored before the page is built, because the loaded URL must end with it.
        MailTo315_h5 page = Robolectric.buildActivity(MailTo315_h5.class).setup().get();
        String loaded = shadowOf((WebView) page.findViewById(R.id.webview_load)).getLastLoadedUrl();
        assertTrue(loaded, loaded.endsWith("mailto315.html?uid=u-315"));

        // a picked file that is no picture (it decodes to nothing, as on a device): the page's
        // chooser is told that nothing was chosen
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        WebView web = (WebView) page.findViewById(R.id.webview_load);
        Uri[][] chosen = new Uri[1][];
        // The callback records what the page's chooser is given, and the chooser starts an
        // activity that is answered below.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, null);
        File notes = new File(app().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("no picture".getBytes());
        }
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        // An empty array is expected rather than null; a null would make this line throw.
        assertEquals(0, chosen[0].length);
    }

    @Test
    public void wrongVerifyCodeKeepsTheRegisterScreenOpen() throws Exception {
        final RegView reg = Robolectric.buildActivity(RegView.class).setup().get();
        ((EditText) reg.findViewById(R.id.et_usertel)).setText("13700137000");
        // Submitting the phone number moves on to the code step, where isFirstStep becomes false.
        reg.findViewById(R.id.text_reg_submit).performClick();
        waitFor(() -> !reg.isFirstStep);
        EditText code = (EditText) reg.findViewById(R.id.edit_reg_valid);
        // Appending a digit to the server's code makes the entered code wrong in every case.
        code.setText(StubServer.verifyCode() + "9");
        reg.findViewById(R.id.text_reg_submit).performClick();
        waitFor(() -> "验证码错误..".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code is cleared from the field, and the screen stays open for another try.
        assertEquals("", code.getText().toString());
        assertFalse(reg.isFinishing());
    }
}
