package com.videogo.pushui.androidpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.videogo.main.MainTabActivity;
import com.videogo.pushui.R;
import com.videogo.util.GlobalVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.function.Supplier;

/** A push while the app is in front: the in-app notifier shows its message over the main tab. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class NotifierPopWinTest {

    /** The push service's broadcast of a motion alarm (type 1), as AndroidpnReceiver takes it. */
    static Intent motionPush(Application app) {
        return new Intent("com.oblatix.talvitro.androidpn.NOTIFICATION_RECEIVED_ACTION")
                .setPackage(app.getPackageName())
                .putExtra("NOTIFICATION_ID", "78")
                .putExtra("NOTIFICATION_TITLE", "Front door")
                .putExtra("NOTIFICATION_MESSAGE", "Motion detected")
                .putExtra("NOTIFICATION_EXT", "1,2026-12-15 09:00:00,BC1234567,1,3")
                .putExtra("NOTIFICATION_T", 1765789200000L);
    }

    @Test
    public void aPushInFrontIsShownOverTheCurrentScreen() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        // the user agreed at the launcher's consent dialog; the main tab is in front
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        app.sendBroadcast(motionPush(app));

        Supplier<PopupWindow> shown = () -> shadowOf(app).getLatestPopupWindow();
        long end = System.nanoTime() + 30_000_000_000L;
        while (shown.get() == null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        PopupWindow notifier = shown.get();
        assertTrue(notifier != null && notifier.isShowing());
        ListView rows = (ListView) notifier.getContentView();
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Motion detected", ((TextView) row.findViewById(R.id.msg_content)).getText().toString());
    }
}
