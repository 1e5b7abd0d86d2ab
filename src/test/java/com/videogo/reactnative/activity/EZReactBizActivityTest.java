package com.videogo.reactnative.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.oblatix.xrouter.XRouter;
import com.tencent.mmkv.MMKV;
import com.videogo.reactnative.RNActivityUtils;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.navigator.ServiceNavigator;
import com.videogo.xrouter.service.ReactNativeProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A React Native business page opened by biz and entry through the provider at
 * "/reactnative/ReactNativeProvider": the page is started with the biz, the entry and the page's
 * parameters, which become its component's launch options.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EZReactBizActivityTest {

    @Test
    public void aBizPageStartsItsComponentWithTheEntryAndParameters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        XRouter.init(app);
        RNActivityUtils.initReactContextManagerParams(app);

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
