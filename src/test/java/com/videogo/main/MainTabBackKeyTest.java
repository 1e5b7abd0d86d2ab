package com.videogo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.videogo.eventbus.AppMoveToBackEvent;
import com.videogo.eventbus.PageCanPopEvent;
import com.videogo.data.DataTestSupport;

import io.flutter.plugin.common.MethodCall;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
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
 * The main tab's back key asks its Dart page whether it can go back (one question at a time) and acts
 * only on the answer to the press it holds; when the page can go back, the press goes on to the page and
 * the app stays. The test stands for the page: nothing in the app answers PageCanPopEvent yet.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MainTabBackKeyTest {
    private final List<PageCanPopEvent> asked = new ArrayList<>();
    /** Whether the page answers at once that it can go back. */
    private boolean pageCanPop;

    @Before
    public void start() throws Exception {
        DataTestSupport.startProgram();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onPageCanPop(PageCanPopEvent event) {
        asked.add(event);
        if (pageCanPop) {
            EventBus.getDefault().post(new AppMoveToBackEvent(event.getEvent(), false));
        }
    }

    private static KeyEvent back(int action, long downTime) {
        return new KeyEvent(downTime, downTime + (action == KeyEvent.ACTION_UP ? 50 : 0), action, KeyEvent.KEYCODE_BACK, 0);
    }

    @Test
    public void furtherPressesWaitForTheAnswerAndAnAnswerAfterLeavingIsIgnored() {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity tab = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        EventBus.getDefault().register(this);

        long first = SystemClock.uptimeMillis();
        tab.dispatchKeyEvent(back(KeyEvent.ACTION_DOWN, first));
        tab.dispatchKeyEvent(back(KeyEvent.ACTION_UP, first));
        tab.dispatchKeyEvent(back(KeyEvent.ACTION_DOWN, first + 200));
        tab.dispatchKeyEvent(back(KeyEvent.ACTION_UP, first + 200));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, asked.size());
        assertEquals(first, asked.get(0).getEvent().getDownTime());

        controller.pause();
        EventBus.getDefault().post(new AppMoveToBackEvent(asked.get(0).getEvent(), true));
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
        pageCanPop = true;
        EventBus.getDefault().register(this);

        long now = SystemClock.uptimeMillis();
        tab.dispatchKeyEvent(back(KeyEvent.ACTION_DOWN, now));
        tab.dispatchKeyEvent(back(KeyEvent.ACTION_UP, now));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("popRoute"), dart);
        assertFalse(shadowOf(tab).isTaskMovedToBack());
        assertFalse(tab.isFinishing());
        controller.destroy();
    }
}
