package com.pelrorex.device.view.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;


import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.pelrorex.device.service.NotificationService;
import com.videogo.util.HealthVariable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/** Forwarding phone notifications: the user turns them on for the watch, and a posted message reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationForwardingTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void aMessageReachesTheWatchOnceTheMainSwitchIsOn() throws Exception {
        program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:02", "WA1000778");
        watch.answers.put(0x1100, data -> WatchStandIn.payload(0x1100, data[0], 0));
        program.linkWatch(watch);

        // the user gave the app notification access
        Settings.Secure.putString(program.app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(program.app, NotificationService.class).flattenToString());
        MessageManagerActivity screen = Robolectric.buildActivity(MessageManagerActivity.class,
                new Intent(program.app, MessageManagerActivity.class).putExtra("intent_data", watch.serial)).setup().get();
        screen.findViewById(R.id.iv_sync_notification_switch).performClick();
        SignedInProgram.await(() -> HealthVariable.getSwitch(watch.serial, 1, 0) == 1);
        assertEquals(1, watch.receivedWith(0x1100).get(0)[2]);
        assertEquals(1, watch.receivedWith(0x1100).get(0)[3]);
        assertTrue(screen.findViewById(R.id.iv_sync_notification_switch).isSelected());

        NotificationService notifications = Robolectric.buildService(NotificationService.class).create().get();
        Notification message = new Notification.Builder(program.app, "chat")
                .setContentTitle("Anna").setContentText("Dinner at seven").build();
        notifications.onNotificationPosted(new StatusBarNotification("com.android.mms", "com.android.mms", 42, null,
                Process.myUid(), 0, message, Process.myUserHandle(), null, System.currentTimeMillis()));

        SignedInProgram.await(() -> !watch.receivedWith(0x0006).isEmpty());
        String sent = new String(watch.receivedWith(0x0006).get(0), StandardCharsets.UTF_8);
        assertTrue(sent.contains("Anna"));
        assertTrue(sent.contains("Dinner at seven"));
    }
}
