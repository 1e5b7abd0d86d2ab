package com.videogo.androidpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.videogo.login.LoadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

/** A notification's click reaches the receiver with the page to open as an intent URI. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class NotificationClickReceiverTest {
    private Application app;

    /** A device has a primary external storage (HealthApplication reads it); Robolectric starts with none. */
    @Before
    public void start() {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        app = RuntimeEnvironment.getApplication();
    }

    private void click(Intent page) {
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, NotificationClickReceiver.class))
                .putExtra("URI", page.toUri(0)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aClickOpensTheAppsPageWithThePush() {
        click(new Intent(app, LoadingActivity.class)
                .putExtra("NOTIFICATION_TYPE", 1)
                .putExtra("NOTIFICATION_EXT", "1,2026-12-15 09:00:00,BC1234567,1,3")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("NOTIFICATION_TYPE", 0));
        assertEquals(app.getPackageName(), started.getPackage());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(0, started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void aPageOfAnotherAppIsNotOpened() {
        click(new Intent().setComponent(new ComponentName("com.other.app", "com.other.app.MainActivity")));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
