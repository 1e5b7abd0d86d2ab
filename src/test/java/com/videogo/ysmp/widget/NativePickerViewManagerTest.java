package com.videogo.ysmp.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.videogo.reactnative.OblatixRNPackage;
import com.videogo.ysmp.widget.selector.NativePickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A React Native page's linked picker ("YSRNPickerView", registered by the app's package): the
 * page's props show its provinces and cities with the page's choice turned to, and when the user
 * turns the province the city column follows and the page hears the new pair as onSelected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativePickerViewManagerTest {

    @Test
    public void aLinkedPickerShowsThePagesChoiceAndReportsTheUsersTurn() {
        Application app = RuntimeEnvironment.getApplication();
        // React Native's JavaScript side, which can't run here: it only hears the events sent to the page
        List<Object[]> heard = new ArrayList<>();
        RCTEventEmitter page = (RCTEventEmitter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RCTEventEmitter.class}, (proxy, method, args) -> heard.add(args));
        MessageQueueThread here = (MessageQueueThread) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MessageQueueThread.class}, (proxy, method, args) -> {
                    if (method.getName().equals("runOnQueue")) {
                        ((Runnable) args[0]).run();
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        ReactQueueConfiguration queues = (ReactQueueConfiguration) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ReactQueueConfiguration.class}, (proxy, method, args) -> method.getReturnType() == MessageQueueThread.class ? here : null);
        CatalystInstance js = (CatalystInstance) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CatalystInstance.class}, (proxy, method, args) -> method.getName().equals("getJSModule") ? page
                        : method.getName().equals("getReactQueueConfiguration") ? queues : null);
        ReactApplicationContext context = new ReactApplicationContext(app);
        context.initializeWithInstance(js);
        NativePickerViewManager manager = null;
        for (ViewManager candidate : new OblatixRNPackage().createViewManagers(context)) {
            if (candidate.getName().equals("YSRNPickerView")) {
                manager = (NativePickerViewManager) candidate;
            }
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NativePickerView picker = manager.createViewInstance(new ThemedReactContext(context, host));
        picker.setId(7);
        host.setContentView(picker);

        JavaOnlyArray provinces = JavaOnlyArray.of(
                JavaOnlyMap.of("Guangdong", JavaOnlyArray.of("Shenzhen", "Guangzhou")),
                JavaOnlyMap.of("Zhejiang", JavaOnlyArray.of("Hangzhou", "Ningbo")));
        manager.updateProperties(picker, new ReactStylesDiffMap(JavaOnlyMap.of("column", 2, "type", 0, "loop", false,
                "data", provinces, "selected", JavaOnlyArray.of("Zhejiang", "Ningbo"))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Zhejiang", picker.wheel1.getAdapter().getItem(picker.wheel1.getCurrentItem()));
        assertEquals("Ningbo", picker.wheel2.getAdapter().getItem(picker.wheel2.getCurrentItem()));
        heard.clear();

        // the user turns the province wheel up to Guangdong
        picker.wheel1.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals("Shenzhen", picker.wheel2.getAdapter().getItem(picker.wheel2.getCurrentItem()));
        assertEquals(1, heard.size());
        assertEquals(7, heard.get(0)[0]);
        assertEquals("onSelected", heard.get(0)[1]);
        assertEquals(List.of("Guangdong", "Shenzhen"), ((ReadableMap) heard.get(0)[2]).getArray("ret").toArrayList());
    }
}
