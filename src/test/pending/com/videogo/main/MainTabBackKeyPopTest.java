package com.videogo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.videogo.eventbus.AppMoveToBackEvent;
import com.videogo.eventbus.PageCanPopEvent;
import com.videogo.util.GlobalVariable;

import io.flutter.plugin.common.MethodCall;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Waits until the Flutter stand-in's FlutterActivity hands the back key to the Dart app ("popRoute" on "flutter/navigation", as its FlutterFragment does); now the replayed key finishes the main tab.
 * When the main tab's Dart page can go back, the held back press goes on to the page, and the app stays.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MainTabBackKeyPopTest {
    /** A device has a primary external storage (HealthApplication reads it); Robolectric starts with none. */
    @Before
    public void start() {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        RuntimeEnvironment.getApplication();
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Stands for the Dart page: it can go back. */
    @Subscribe
    public void onPageCanPop(PageCanPopEvent event) {
        EventBus.getDefault().post(new AppMoveToBackEvent(event.getEvent(), false));
    }

    @Test
    public void aPageThatCanGoBackGetsTheBackKeyAndTheAppStays() {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity tab = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> dart = new ArrayList<>();
        tab.getFlutterEngine().getDartExecutor().getDartMessenger().setMessageHandler("flutter/navigation",
                (message, reply) -> dart.add(((MethodCall) message).method));
        EventBus.getDefault().register(this);

        long now = SystemClock.uptimeMillis();
        tab.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        tab.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("popRoute"), dart);
        assertFalse(shadowOf(tab).isTaskMovedToBack());
        assertFalse(tab.isFinishing());
        controller.destroy();
    }
}
