/*
 * Drives the real SpecialView screen and the ShareManager singleton. The page's share info is
 * fetched from the stub server, and the share popup is opened by its title-bar button. Each share
 * row's click is then checked through the static last-request fields that the Weibo, WeChat and QQ
 * SDK classes keep. A second test runs ShareInfoLoader directly against a one-off local server to
 * check which answer keys fill ShareManager's title and target URL.
 */
package com.pelvania.caijing.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.pelvania.caijing.R;
import com.pelvania.caijing.server.StubServer;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.view.SpecialView;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.json.JSONObject;
import static com.pelvania.caijing.view.NewsJobsTest.waitFor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sharing a page: the share popup hands the page's message to Weibo, WeChat and QQ.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountShareTest {

    @BeforeClass
    public static void server() {
        // The stub server must be up before any test fetches share info through HttpUtil.
        StubServer.ensureStarted();
    }


    private static void install(String packageName) {
        // Registers the package with Robolectric's shadow package manager, so lookups of that
        // package find it installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Taps the page's share button (its title bar's "分享"). */
    private static void tapShare(Activity page) {
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, "分享", View.FIND_VIEWS_WITH_TEXT);
        // The first view showing the text is clicked, and get(0) throws if the window shows no
        // such text.
        found.get(0).performClick();
    }

    @Test
    public void sharePopupHandsThePageToWeiboWechatAndQq() throws Exception {
        install("com.sina.weibo");
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        final JSONObject page = new JSONObject(HttpUtil.get(AppConstants.SHARE_URL + "4001", RuntimeEnvironment.getApplication()));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SpecialView.class)
                .putExtra("gid", "4001").putExtra("title", page.getString("name"));
        SpecialView special = Robolectric.buildActivity(SpecialView.class, open).setup().visible().get();
        final ShareManager share = ShareManager.getInstance();
        // The share info loads in the background, and until targetUrl equals the page's staticUrl
        // a share would carry the wrong link.
        waitFor(() -> page.optString("staticUrl").equals(share.targetUrl));

        tapShare(special);
        share.sharePopup.getContentView().findViewById(R.id.re_share_1).performClick();
        assertEquals(page.getString("staticUrl"), WeiboShareSDK.lastRequest.multiMessage.mediaObject.actionUrl);
        assertEquals(page.getString("name"), WeiboShareSDK.lastRequest.multiMessage.textObject.text);

        // Cleared first because the WeChat message arrives asynchronously, so the wait below can
        // only end on this share's message.
        IWXAPI.lastMessage = null;
        // The popup is opened anew before each of the three choices.
        tapShare(special);
        share.sharePopup.getContentView().findViewById(R.id.re_share_3).performClick();
        waitFor(() -> IWXAPI.lastMessage != null);
        assertEquals(1, IWXAPI.lastMessage.scene);
        assertEquals(page.getString("staticUrl"),
                ((WXWebpageObject) IWXAPI.lastMessage.message.mediaObject).webpageUrl);

        tapShare(special);
        share.sharePopup.getContentView().findViewById(R.id.re_share_4).performClick();
        assertEquals(page.getString("staticUrl"), Tencent.lastShare.getString("targetUrl"));
        assertEquals(page.getString("name"), Tencent.lastShare.getString("title"));
    }

    @Test
    public void shareInfoWithoutANameTakesItsTitle() throws Exception {
        // a brief that mentions the word "name", in an answer that has no name key
        final byte[] info = ("{\"brief\": \"域名(domain name)注册量创新高\", \"title\": \"域名市场\", \"thumbnails\": \"\","
                + " \"staticUrl\": \"http://127.0.0.1/news.example/a.html\"}").getBytes("UTF-8");
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // loader's URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, info.length);
            exchange.getResponseBody().write(info);
            exchange.close();
        });
        server.start();
        ShareManager share = ShareManager.getInstance();
        share.context = share.activity = Robolectric.buildActivity(Activity.class).setup().get();
        // run() is called on the test thread, so the answer is parsed into share before it
        // returns. No wait is needed, and the server can be stopped at once.
        new ShareInfoLoader(share, "http://127.0.0.1:" + server.getAddress().getPort() + "/share").run();
        server.stop(0);
        // With no name key in the answer, the title key fills the share title.
        assertEquals("域名市场", share.title);
        assertEquals("http://127.0.0.1/news.example/a.html", share.targetUrl);
    }
}
