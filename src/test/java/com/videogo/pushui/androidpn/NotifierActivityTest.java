package com.videogo.pushui.androidpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.hybrid.MapActivity;
import com.videogo.main.MainTabActivity;
import com.videogo.pushui.R;
import com.videogo.util.GlobalVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/**
 * A push while the app is in front but its top screen is stopped: the popup can't sit on a stopped screen, so the
 * notifier opens as its own screen at the top, shows the message and closes itself after 5 s.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class NotifierActivityTest {

    @Test
    public void aPushOverAStoppedScreenOpensTheNotifierScreen() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        // the main tab opens a page, that page the map, and the map a second copy of that page: the map is the
        // app's top screen (a page is stacked once a class), and it is stopped
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        main.pause().stop();
        ActivityController<MapActivity> map = Robolectric.buildActivity(MapActivity.class).setup();
        page.pause().stop();
        map.pause();
        Robolectric.buildActivity(Activity.class).setup();
        map.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(app).clearNextStartedActivities();

        app.sendBroadcast(NotifierPopWinTest.motionPush(app));

        Intent started = null;
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && NotifierActivity.class.getName().equals(next.getComponent().getClassName())) {
                started = next;
                break;
            }
        }
        NotifierActivity notifier = Robolectric.buildActivity(NotifierActivity.class, started).setup().get();
        ListView rows = (ListView) ((ViewGroup) notifier.findViewById(android.R.id.content)).getChildAt(0);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Motion detected", ((TextView) row.findViewById(R.id.msg_content)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(notifier.isFinishing());
    }
}
