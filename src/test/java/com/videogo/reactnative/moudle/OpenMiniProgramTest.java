package com.videogo.reactnative.moudle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyMap;
import com.videogo.data.DataTestSupport;
import com.videogo.ysmp.core.MiniAppManager;
import com.videogo.ysmp.core.YsmpReactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * A React Native page opens an IoT mini-program (EZRNBusinessMoudle's openMiniProgram): the mini-program's page
 * starts with its biz, its entry and its launch options (its component can't start here: the engine loads native
 * libraries, the page itself runs). A class of its own, as the mini-program SDK keeps the application that it started with.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OpenMiniProgramTest {

    @Test
    public void aPageOpensAMiniProgramByItsBizAndEntry() throws Exception {
        DataTestSupport.startProgram();
        Application app = RuntimeEnvironment.getApplication();

        EZRNBusinessMoudleTest.module(EZRNBusinessMoudle.class).openMiniProgram(
                JavaOnlyMap.of("biz", "SmartLamp", "entry", "Home", "deviceSerial", "BC1234567"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(YsmpReactActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("SmartLamp", page.getStringExtra("biz"));
        assertEquals("Home", page.getStringExtra("entry"));
        assertEquals("BC1234567", page.getStringExtra("deviceSerial"));

        // the page hands its component, "EZHybrid", the launch options it adds: its identify among the running
        // mini-programs and its address (the engine that would run the component can't load here)
        ActivityController<YsmpReactActivity> opened = Robolectric.buildActivity(YsmpReactActivity.class, page).setup();
        YsmpReactActivity miniProgram = opened.get();
        Bundle launch = miniProgram.delegate.getRootView().getAppProperties();
        assertEquals("EZHybrid", miniProgram.delegate.getRootView().getJSModuleName());
        assertEquals("Home", launch.getString("entry"));
        assertEquals(Integer.toHexString(miniProgram.hashCode()), launch.getString("EZAddress"));
        String appIdentify = launch.getString("appIdentify");
        assertEquals("SmartLamp", MiniAppManager.getMiniAppInfo(appIdentify).biz);

        opened.pause().stop().destroy();
        assertEquals("", MiniAppManager.getMiniAppInfo(appIdentify).biz);
    }
}
