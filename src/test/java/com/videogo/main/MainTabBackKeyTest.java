package com.videogo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.plugins.common.CommonBusinessPlugin;
import com.videogo.data.DataTestSupport;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The main tab's back key asks its Dart page whether it can go back ("Common.route.canPop" on the main tab's
 * common business channel, one question at a time) and acts only on the answer to the press it holds; when
 * the page can go back, the press goes on to the page and the app stays. The test stands for Dart.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MainTabBackKeyTest {
    /** What Dart is asked on the main tab's channel, and the answers it owes. */
    private final List<String> asked = new ArrayList<>();
    private final List<MethodChannel.Result> owed = new ArrayList<>();

    @Before
    public void start() throws Exception {
        DataTestSupport.startProgram();
    }

    private void dartPage(MainTabActivity tab) {
        FlutterChannelSupport.dart(tab.getFlutterEngine(), CommonBusinessPlugin.CHANNEL_NAME).setMethodCallHandler((call, result) -> {
            asked.add(call.method);
            owed.add(result);
        });
    }

    private static KeyEvent back(int action, long downTime) {
        return new KeyEvent(downTime, downTime + (action == KeyEvent.ACTION_UP ? 50 : 0), action, KeyEvent.KEYCODE_BACK, 0);
    }

    @Test
    public void furtherPressesWaitForTheAnswerAndAnAnswerAfterLeavingIsIgnored() {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity tab = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dartPage(tab);

        long first = SystemClock.uptimeMillis();
        tab.dispatchKeyEvent(back(KeyEvent.ACTION_DOWN, first));
        tab.dispatchKeyEvent(back(KeyEvent.ACTION_UP, first));
        tab.dispatchKeyEvent(back(KeyEvent.ACTION_DOWN, first + 200));
        tab.dispatchKeyEvent(back(KeyEvent.ACTION_UP, first + 200));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Common.route.canPop"), asked);

        controller.pause();
        // the page can't go back: too late
        owed.get(0).success(false);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(shadowOf(tab).isTaskMovedToBack());
        assertFalse(tab.isFinishing());
        controller.stop().destroy();
    }

    @Test
    public void aPageThatCanGoBackGetsTheBackKeyAndTheAppStays() {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity tab = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> dart = new ArrayList<>();
        tab.getFlutterEngine().getDartExecutor().getDartMessenger().setMessageHandler("flutter/navigation",
                (message, reply) -> dart.add(((MethodCall) message).method));
        dartPage(tab);

        long now = SystemClock.uptimeMillis();
        tab.dispatchKeyEvent(back(KeyEvent.ACTION_DOWN, now));
        tab.dispatchKeyEvent(back(KeyEvent.ACTION_UP, now));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Common.route.canPop"), asked);
        owed.get(0).success(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("popRoute"), dart);
        assertFalse(shadowOf(tab).isTaskMovedToBack());
        assertFalse(tab.isFinishing());
        controller.destroy();
    }
}
