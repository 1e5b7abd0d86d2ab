package com.videogo.reactnative.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.videogo.data.DataTestSupport;
import com.videogo.reactnative.OblatixRNPackage;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * A React Native page nests another biz's page in its own through the app's "RNComponent" (registered by the
 * app's package): once the page has given its biz, entry and params, the nested page starts as the "EZHybrid"
 * component on the program's React Native host with the params and the app's server and session, its biz and
 * entry over the params' own (the host's engine then can't load its native libraries here).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RNComponentViewManagerTest {

    private RNComponentViewManager manager;
    private RNComponent view;

    /** The program started, and the app package's "RNComponent" view shown on a page. */
    private void showNestedPageView() throws Exception {
        DataTestSupport.startProgram();
        Application app = RuntimeEnvironment.getApplication();
        ReactApplicationContext context = new ReactApplicationContext(app);
        for (ViewManager candidate : new OblatixRNPackage().createViewManagers(context)) {
            if (candidate.getName().equals("RNComponent")) {
                manager = (RNComponentViewManager) candidate;
            }
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        view = manager.createViewInstance(new ThemedReactContext(context, host));
        host.setContentView(view);
    }

    @Test
    public void aNestedPageStartsOnceItsBizEntryAndParamsAreGiven() throws Exception {
        showNestedPageView();

        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("biz", "ModuleCommon", "entry", "Home")));
        assertNull(view.getAppProperties());

        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("params",
                JavaOnlyMap.of("biz", "Other", "topicId", "42"))));
        Bundle launch = view.getAppProperties();
        assertEquals("EZHybrid", view.getJSModuleName());
        assertEquals("ModuleCommon", launch.getString("biz"));
        assertEquals("Home", launch.getString("entry"));
        assertEquals("42", launch.getString("topicId"));
        assertEquals(LocalInfo.getInstance().getServAddr(), launch.getString("host"));
    }

    @Test
    public void newParamsFromThePageStartTheNestedPageAgainWithThem() throws Exception {
        showNestedPageView();
        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("biz", "ModuleCommon", "entry", "Home",
                "params", JavaOnlyMap.of("topicId", "42"))));

        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("params", JavaOnlyMap.of("topicId", "43"))));
        assertEquals("43", view.getAppProperties().getString("topicId"));
        assertEquals("Home", view.getAppProperties().getString("entry"));
    }

    @Test
    public void aFractionInTheParamsReachesTheNestedPageWhole() throws Exception {
        showNestedPageView();

        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("biz", "ModuleCommon", "entry", "Home",
                "params", JavaOnlyMap.of("zoom", 1.5, "count", 3.0))));
        assertEquals(1.5, view.getAppProperties().getDouble("zoom"), 0);
        assertEquals(3, view.getAppProperties().getInt("count"));
    }
}
