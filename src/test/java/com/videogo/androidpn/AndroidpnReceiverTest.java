package com.videogo.androidpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelrorex.device.SignedInProgram;
import com.videogo.login.LoadingActivity;
import com.videogo.util.GlobalVariable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

/** A push that reaches the app in the background is shown as a notification that opens the app. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AndroidpnReceiverTest {

    /** A device has a primary external storage (HealthApplication reads it); Robolectric starts with none. */
    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    /** Process-wide state goes back to a fresh install's for the tests that follow. */
    @After
    public void restore() {
        GlobalVariable.APP_IS_BACKGROUND.set(false);
    }

    @Test
    public void aPushInTheBackgroundIsNotifiedAndItsClickOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalVariable.APP_IS_BACKGROUND.set(true);
        Intent push = new Intent("com.oblatix.talvitro.androidpn.NOTIFICATION_RECEIVED_ACTION")
                .setPackage(app.getPackageName())
                .putExtra("NOTIFICATION_ID", "77")
                .putExtra("NOTIFICATION_TITLE", "Front door")
                .putExtra("NOTIFICATION_MESSAGE", "Motion detected")
                .putExtra("NOTIFICATION_EXT", "1,2026-12-15 09:00:00,BC1234567,1,3")
                .putExtra("NOTIFICATION_T", 1765789200000L);
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        SignedInProgram.await(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Front door", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.contentIntent);
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoadingActivity.class.getName(), click.getComponent().getClassName());
        assertEquals(1, click.getIntExtra("NOTIFICATION_TYPE", 0));
        assertEquals("77", click.getStringExtra("NOTIFICATION_ID"));
    }
}
