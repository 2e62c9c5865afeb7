/*
 * Sends push broadcasts the way the push client does, so the app's manifest receivers handle them
 * under Robolectric. Each test then checks which screen starts next and with what extras. Article
 * payloads come from the stub server that the rest of the app uses. A custom message and a later
 * notification for the same message id are matched up by the receiver.
 */
package com.pelvania.caijing.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pelvania.caijing.channel.NewsItem2;
import com.pelvania.caijing.common.HttpUtil;
import com.pelvania.caijing.server.StubServer;
import com.pelvania.caijing.util.AppConstants;
import com.pelvania.caijing.view.NewDetailView;
import com.pelvania.caijing.view.ViewVideoWeb;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push broadcasts as the push client sends them, delivered through the manifest's receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void server() {
        // Payloads are fetched from this server, so it must be running first.
        StubServer.ensureStarted();
    }

    /** Sends a push broadcast to the app and lets the receiver run. */
    static void push(String action, String msgId, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // Category and package are both the app's own package, so only the app's receivers match.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MSG_ID, msgId).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // Idling the main looper runs the receiver and anything it posts before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String payload(String aid) throws Exception {
        // The push extra is the article object from the article URL's answer, passed as a JSON
        // string.
        return new JSONObject(HttpUtil.get(AppConstants.URL_ARTICLE + aid, RuntimeEnvironment.getApplication()))
                .getJSONObject("article").toString();
    }

    @Test
    public void openedNotificationOpensTheArticleOrTheVideoItNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "m1", payload("A01002"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewDetailView.class.getName(), next.getComponent().getClassName());
        // A news aid opens NewDetailView with a NewsItem2 passed as newInfo.
        assertEquals("A01002", ((NewsItem2) next.getSerializableExtra("newInfo")).getAid());
        // a custom message stored first, then its notification opened
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "m2", payload("V92001"));
        // This open carries no extra, so the receiver must find the payload stored under message
        // id m2. A video aid opens ViewVideoWeb with its aid and an HLS stream URL.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "m2", null);
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(ViewVideoWeb.class.getName(), next.getComponent().getClassName());
        assertEquals("V92001", next.getStringExtra("aid"));
        assertTrue(next.getStringExtra("hls").endsWith(".m3u8"));
    }

    @Test
    public void bootCompletedStartsPushAgain() {
        // Cleared first, so that only the boot broadcast can set it.
        JPushInterface.initialized = false;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(JPushInterface.initialized);
    }
}
