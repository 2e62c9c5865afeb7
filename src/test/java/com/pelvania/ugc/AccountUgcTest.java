/*
 * Drives UGCActivity under Robolectric while StubServer, started once before any test, takes the
 * uploads. The first test follows a user. It picks an image from the add-image dialog and answers
 * the gallery and crop requests. It then picks item 1 of the add-video dialog and answers the
 * capture, writing each media file itself where the activity asked. Finally it fills and submits
 * the form, accepts the non-WiFi prompt, waits for the activity to finish and checks the form the
 * server last received. The second test starts two ImageUploader uploads together and checks that
 * each callback got an answer naming its own file.
 */
package com.pelvania.ugc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.pelvania.caijing.R;
import com.pelvania.caijing.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The UGC story: picked image and recorded video are uploaded, then the form is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountUgcTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    /** What the crop or camera app does: writes the picked media where it was asked to. */
    private static void write(String path) throws Exception {
        // Parent folders are made first, since the asked-for path may sit in a folder that has not
        // been created yet.
        new File(path).getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(path);
        out.write(new byte[2048]);
        out.close();
    }

    @Test
    public void imageAndVideoAreUploadedThenTheFormIsSent() throws Exception {
        Intent intent = new Intent().putExtra("topicName", "T").putExtra("topicId", "17")
                .putExtra("source", "caijing").putExtra("appKey", "k").putExtra("uId", "u1");
        UGCActivity ugc = Robolectric.buildActivity(UGCActivity.class, intent).setup().get();

        ugc.findViewById(R.id.addImg).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ugc).receiveResult(shadowOf(ugc).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(ugc).getNextStartedActivity();
        // The file is written before the result is delivered, so it already exists when the
        // activity handles the crop result.
        write(ugc.cropOutputPath);
        shadowOf(ugc).receiveResult(crop, Activity.RESULT_OK, new Intent());

        ugc.findViewById(R.id.addVideo).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent capture = shadowOf(ugc).getNextStartedActivity();
        write(((Uri) capture.getParcelableExtra("output")).getPath());
        // given the output file, the camera app answers without data
        shadowOf(ugc).receiveResult(capture, Activity.RESULT_OK, null);

        ((EditText) ugc.findViewById(R.id.title)).setText("路边见闻&100%");
        ((EditText) ugc.findViewById(R.id.name)).setText("张三");
        ((EditText) ugc.findViewById(R.id.id)).setText("11010519491231002X");
        ((EditText) ugc.findViewById(R.id.phone)).setText("13800138000");
        ((EditText) ugc.findViewById(R.id.email)).setText("a@b.cn");
        ((EditText) ugc.findViewById(R.id.describe)).setText("一段描述");
        ugc.findViewById(R.id.submit).performClick();
        // not on WiFi: the user agrees to upload anyway
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();

        // Polls for at most 200 rounds of 25 ms, about 5 s, and runs queued main-looper work each
        // round so that posted results get handled.
        for (int i = 0; i < 200 && !ugc.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("the form was not accepted", ugc.isFinishing());
        String form = StubServer.lastRequest("acme/lawApi.php/Ugc/transmitData");
        // The title holds & and %, so it matches only once URL-encoded as UTF-8, and the & on both
        // sides checks that it was sent as one whole field.
        assertTrue(form, form.contains("&title=" + URLEncoder.encode("路边见闻&100%", "UTF-8") + "&")
                && form.contains("userid=u1") && form.contains("/media/ugc/"));
    }

    /** Keeps what one caller was answered. */
    static class Answer implements ResultCallback {
        String data;
        public void onSuccess(String d) { data = d; }
        public void onFailure(int code) { data = "failed " + code; }
    }

    @Test
    public void twoUploadsAtOnceEachAnswerTheirOwnCaller() throws Exception {
        UGCActivity ugc = Robolectric.buildActivity(UGCActivity.class, new Intent()).setup().get();
        String dir = ugc.getCacheDir() + "/";
        write(dir + "one.jpg");
        write(dir + "two.mp4");
        Answer one = new Answer(), two = new Answer();
        ImageUploader.upload(dir + "one.jpg", one);
        ImageUploader.upload(dir + "two.mp4", two);
        // A failure sets data to "failed <code>", which names no file and so fails the checks
        // below.
        for (int i = 0; i < 200 && (one.data == null || two.data == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // String.valueOf turns a data that was never set into "null", so the check fails with a
        // message instead of throwing.
        assertTrue(one.data, String.valueOf(one.data).contains("one.jpg"));
        assertTrue(two.data, String.valueOf(two.data).contains("two.mp4"));
    }
}
