/*
 * Drives a Robolectric run of the app from the launcher to each tab and saves screenshots. server
 * starts StubServer once for the class. start resolves the launcher activity through the package
 * manager, builds it, waits, and follows the activity it starts next. When that activity is a
 * TabActivity, start clicks each tab cell by resource name and builds the tab's content activity
 * with the main activity as parent. settle moves the main looper on while real threads run, and
 * shoot renders a decor view to a PNG file.
 */
package com.pelvania.caijing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.widget.TabHost;

import com.pelvania.caijing.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the app in Robolectric as a phone's launcher would, against the stand-in
 * server, and writes a PNG of each screen it reaches under target/screens/.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @BeforeClass
    public static void server() {
        // Runs before the test, so the server is up before any activity sends a request.
        StubServer.ensureStarted();
    }

    @Test
    public void start() throws Exception {
        // setPackage limits the query to this app, and the first match is taken as the launcher
        // activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // The component is set so the built activity gets the intent a launcher would send.
        launch.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        // setup runs create, start, postCreate, resume and visible in order.
        Activity start = (Activity) Robolectric.buildActivity(
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Two settle seconds before the first shot, then six more for the splash to start its next
        // screen.
        settle(2);
        shoot(start, "1-start");
        settle(6);
        // getNextStartedActivity only records the intent; the next activity is built by hand
        // below.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertNotNull("the splash opened no screen", next);
        Activity main = (Activity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        settle(1);
        shoot(main, "2-" + main.getClass().getSimpleName());
        if (main instanceof TabActivity) {
            TabHost host = ((TabActivity) main).getTabHost();
            // the tab bar's cells, clicked as a user would: re_tab_item1, re_tab_item2, ...
            for (int i = 0; ; i++) {
                // getIdentifier gives 0 for a missing name, which ends the loop after the last
                // cell; when re_tab_item1 is missing, no tab is visited.
                int cell = main.getResources().getIdentifier("re_tab_item" + (i + 1), "id", main.getPackageName());
                if (cell == 0) {
                    break;
                }
                main.findViewById(cell).performClick();
                // Read after the click, the current tab spec gives the content intent of the tab
                // that the click selected.
                Intent tab = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
                ActivityController<?> controller = Robolectric.buildActivity(
                        Class.forName(tab.getComponent().getClassName()).asSubclass(Activity.class), tab);
                Activity child = (Activity) controller.get();
                // The parent is set before setup, so the child's onCreate already sees the
                // TabActivity as its parent.
                shadowOf(child).setParent(main);
                controller.setup();
                settle(3);
                shoot(child, "3-tab" + (i + 1) + "-" + child.getClass().getSimpleName());
            }
        }
    }

    /** Lets the app's threads talk to the server while the main looper's clock moves on. */
    static void settle(int seconds) throws InterruptedException {
        // Each round sleeps 50 ms of real time for worker threads, then runs 100 ms of looper
        // time: settle(2) is 20 rounds, about 1 s of real time and 2 s of looper time.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static void shoot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // 720x1280 px matches the 360x640 dp qualifier at xhdpi's factor of 2.
        int w = 720, h = 1280;
        // the status bar a phone has: screens that tint it lay their content below it
        int bar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // The framework's status bar height is applied as a top inset before measuring, so layout
        // takes it into account.
        view.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, bar, 0, 0)).build());
        // Exact specs fix the decor view at the full bitmap size.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // try-with-resources closes the file even if compress throws. Names such as 3-tab2-X.png
        // sort in the order the screens were visited.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
