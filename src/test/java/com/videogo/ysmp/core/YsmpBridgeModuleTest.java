package com.videogo.ysmp.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.ysmp.data.model.MiniAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An IoT mini-program calls the app through the bridge module (YSRNBridgeModule.callMethod with
 * its module, method and app identify): its storage keeps values for that mini-program alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YsmpBridgeModuleTest {
    private ReadableMap answer;

    private ReadableMap call(YsmpBridgeModule bridge, String appIdentify, String module, String method, JavaOnlyMap params) {
        answer = null;
        bridge.callMethod(JavaOnlyMap.of("module", module, "methodName", method, "appIdentify", appIdentify,
                "params", params), args -> answer = (ReadableMap) args[0]);
        return answer;
    }

    @Test
    public void aMiniProgramsStorageKeepsItsValuesForItAlone() {
        Application app = RuntimeEnvironment.getApplication();
        YsmpBridgeModule bridge = new YsmpBridgeModule(new ReactApplicationContext(app));
        MiniAppInfo lamp = new MiniAppInfo();
        lamp.biz = "MiniLamp";
        MiniAppInfo lock = new MiniAppInfo();
        lock.biz = "MiniLock";
        // as YsmpReactActivity does when it opens each mini-program's page
        String lampPage = MiniAppManager.generateAppIdentify(lamp);
        String lockPage = MiniAppManager.generateAppIdentify(lock);

        assertEquals(0, call(bridge, lampPage, "Storage", "setStorage", JavaOnlyMap.of("key", "brightness", "data", "80")).getInt("code"));

        assertEquals("80", call(bridge, lampPage, "Storage", "getStorage", JavaOnlyMap.of("key", "brightness")).getString("ret"));
        assertEquals("", call(bridge, lockPage, "Storage", "getStorage", JavaOnlyMap.of("key", "brightness")).getString("ret"));
        assertEquals(400, call(bridge, lampPage, "Storage", "setStorage", JavaOnlyMap.of("data", "80")).getInt("code"));
    }
}
