package com.videogo.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mmkv.MMKV;
import com.videogo.eventbus.mixedevent.UserInfoModifyEvent;
import com.videogo.reactnative.moudle.EZRNCommonMoudle;
import com.videogo.util.LocalInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * React Native's calls into the app reach the modules that the app's package registers with the
 * React Native host: a page's notification is handed on to the native pages as their event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OblatixRNPackageTest {
    public UserInfoModifyEvent heard;

    @Subscribe
    public void onUserInfoModify(UserInfoModifyEvent event) {
        heard = event;
    }

    @Test
    public void aPagesNotificationReachesTheNativePages() {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        RNActivityUtils.initReactContextManagerParams(app);
        EZRNCommonMoudle common = null;
        for (NativeModule module : new OblatixRNPackage().createNativeModules(new ReactApplicationContext(app))) {
            if (module.getName().equals("EZRNCommonMoudle")) {
                common = (EZRNCommonMoudle) module;
            }
        }
        assertNotNull(common);
        EventBus.getDefault().register(this);
        try {
            // the user-label page tells the app the gender that the user picked
            common.sendNotification("{\"biz\":\"ServiceUserLabel\",\"action\":\"updateGender\",\"data\":2}", args -> { });
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(2, heard.getSex());
    }
}
