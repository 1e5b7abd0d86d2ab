package com.videogo.reactnative.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.oblatix.xrouter.XRouter;
import com.videogo.data.DataTestSupport;
import com.videogo.xrouter.navigator.ServiceNavigator;
import com.videogo.xrouter.service.ReactNativeProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * A React Native business page opened by biz and entry through the provider at
 * "/reactnative/ReactNativeProvider": the page is started with the biz, the entry and the page's
 * parameters, which become its component's launch options.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class EZReactBizActivityTest {

    @Test
    public void aBizPageStartsItsComponentWithTheEntryAndParameters() throws Exception {
        DataTestSupport.startProgram();
        Application app = RuntimeEnvironment.getApplication();

        JSONObject page = new JSONObject().put("biz", "ModuleCommon").put("entry", "DiscussionDetail").put("topicId", 42);
        ReactNativeProvider provider = XRouter.getRouter().create(ServiceNavigator.class).getReactNativeProvider();
        // ARouter keeps the provider it made for an earlier test's application: bind it to this one
        provider.init(app);
        provider.startReactNaive(page);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EZReactBizActivity.class.getName(), intent.getComponent().getClassName());
        // the page's own component can't start here: React Native's engine loads native libraries
        assertEquals("ModuleCommon", intent.getStringExtra("biz"));
        assertEquals("DiscussionDetail", intent.getStringExtra("entry"));
        assertEquals(42, intent.getIntExtra("topicId", 0));
    }
}
