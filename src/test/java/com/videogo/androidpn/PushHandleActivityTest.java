package com.videogo.androidpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.videogo.main.MainTabActivity;
import com.videogo.util.GlobalVariable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

/**
 * A push that a vendor's push service delivers with a link to PushHandleActivity ("parameters": the
 * push as JSON): the page hands it to the app's push handling, which notifies it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PushHandleActivityTest {

    @After
    public void restore() {
        GlobalVariable.APP_IS_BACKGROUND.set(false);
    }

    @Test
    public void aVendorsPushLinkIsHandedOnAndNotified() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        // the user agreed at the launcher's consent dialog; the app has its main tab and is in the background
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        Robolectric.buildActivity(MainTabActivity.class).setup();
        GlobalVariable.APP_IS_BACKGROUND.set(true);

        String push = "{\"id\":\"79\",\"t\":1765789200000,\"ext\":\"1,2026-12-15 09:00:00,BC1234567,1,3\","
                + "\"message\":\"Motion detected\"}";
        ActivityController<PushHandleActivity> handle = Robolectric.buildActivity(PushHandleActivity.class,
                new Intent(app, PushHandleActivity.class).setData(new Uri.Builder().scheme("talvitro").authority("push")
                        .appendQueryParameter("parameters", push).build())).setup();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        for (long end = System.nanoTime() + 30_000_000_000L; shown.isEmpty() && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shown = shadowOf(manager).getAllNotifications();
        }
        assertEquals(1, shown.size());
        assertEquals("Motion detected", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(handle.get().isFinishing());
    }
}
