package com.videogo.ysmp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.tencent.mmkv.MMKV;
import com.videogo.reactnative.RNActivityUtils;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.navigator.ServiceNavigator;
import com.videogo.ysmp.data.model.MiniAppInfo;
import com.videogo.ysmp.widget.selector.EZBottomPickerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/**
 * An IoT mini-program calls the app through the bridge module (YSRNBridgeModule.callMethod with
 * its module, method and app identify): its storage keeps values for that mini-program alone, and
 * its product's EIB config and its access token come from the cloud stand-in, and a device shared
 * with the user is quit there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YsmpBridgeModuleTest {
    private ReadableMap answer;
    private YsmpBridgeModule bridge;
    private ReactApplicationContext context;
    private String lampPage;
    private String lockPage;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer): the React Native
        // host starts the mini-program SDK
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        XRouter.init(app);
        RNActivityUtils.initReactContextManagerParams(app);
        RNActivityUtils.initReactContextManager(app);
        context = new ReactApplicationContext(app);
        bridge = new YsmpBridgeModule(context);
        MiniAppInfo lamp = new MiniAppInfo();
        lamp.biz = "MiniLamp";
        MiniAppInfo lock = new MiniAppInfo();
        lock.biz = "MiniLock";
        // as YsmpReactActivity does when it opens each mini-program's page
        lampPage = MiniAppManager.generateAppIdentify(lamp);
        lockPage = MiniAppManager.generateAppIdentify(lock);
    }

    private ReadableMap call(String appIdentify, String module, String method, JavaOnlyMap params) throws InterruptedException {
        answer = null;
        bridge.callMethod(JavaOnlyMap.of("module", module, "methodName", method, "appIdentify", appIdentify,
                "params", params), args -> answer = (ReadableMap) args[0]);
        SignedInProgram.await(() -> answer != null);
        return answer;
    }

    @Test
    public void aMiniProgramsStorageKeepsItsValuesForItAlone() throws Exception {
        assertEquals(0, call(lampPage, "Storage", "setStorage", JavaOnlyMap.of("key", "brightness", "data", "80")).getInt("code"));

        assertEquals("80", call(lampPage, "Storage", "getStorage", JavaOnlyMap.of("key", "brightness")).getString("ret"));
        assertEquals("", call(lockPage, "Storage", "getStorage", JavaOnlyMap.of("key", "brightness")).getString("ret"));
        assertEquals(400, call(lampPage, "Storage", "setStorage", JavaOnlyMap.of("data", "80")).getInt("code"));
    }

    @Test
    public void aCallWhoseMethodNameIsNoTextIsAnsweredWithAParamsError() throws Exception {
        answer = null;
        bridge.callMethod(JavaOnlyMap.of("module", "Storage", "methodName", 7, "appIdentify", lampPage,
                "params", JavaOnlyMap.of("key", "brightness")), args -> answer = (ReadableMap) args[0]);
        SignedInProgram.await(() -> answer != null);
        assertEquals(400, answer.getInt("code"));
    }

    private CloudApiServer signIn(String phone) throws Exception {
        CloudApiServer cloud = CloudApiServer.shared();
        cloud.store().createAccount(phone, phone, null, CloudStore.md5("pw"));
        // the sign-in screen (UserLoginFragment) keeps the account for a password sign-in
        LocalInfo.getInstance().setAccountInfo(phone, "", "");
        XRouter.getRouter().create(ServiceNavigator.class).getLoginService().login(phone, "pw", "86");
        return cloud;
    }

    @Test
    public void aMiniProgramGetsTheTokenThatTheCloudKeepsForItAndTheAccount() throws Exception {
        CloudApiServer cloud = signIn("13900000052");

        ReadableMap reply = call(lockPage, "User", "getToken", new JavaOnlyMap());

        assertEquals(0, reply.getInt("code"));
        String token = reply.getMap("ret").getString("token");
        assertEquals(cloud.store().findAccount("13900000052").userId + "/MiniLock", cloud.store().miniAppTokens.get(token));
    }

    @Test
    public void aProductsEibConfigComesFromTheCloudCutToThePagesResource() throws Exception {
        CloudApiServer cloud = signIn("13900000051");
        cloud.store().productConfigs.put("LAMP1/2.0/EIB",
                "{\"light\":{\"cardConfig\":{\"size\":2},\"props\":[\"power\"]},\"fan\":{\"props\":[]},\"EIBDataCenter\":{\"v\":1}}");

        ReadableMap reply = call(lampPage, "Device", "getEIBConfig",
                JavaOnlyMap.of("deviceType", "LAMP1", "version", "2.0", "resourceIdentifier", "light"));

        assertEquals(0, reply.getInt("code"));
        JSONObject config = new JSONObject(reply.getString("ret"));
        assertEquals("power", config.getJSONObject("light").getJSONArray("props").getString(0));
        assertFalse(config.getJSONObject("light").has("cardConfig"));
        assertFalse(config.has("fan"));
        assertEquals(1, config.getJSONObject("EIBDataCenter").getInt("v"));
    }

    @Test
    public void theUserQuitsAShareGivenToThemOnce() throws Exception {
        CloudApiServer cloud = signIn("13900000053");
        CloudStore.Account owner = cloud.store().createAccount("owner53", "13900000054", null, CloudStore.md5("pw"));
        cloud.store().addFactoryDevice("LK0053", "LOCK1", "1.0").ownerUserId = owner.userId;
        cloud.store().shareDevice("LK0053", "1", cloud.store().findAccount("13900000053"));
        JavaOnlyMap share = JavaOnlyMap.of("deviceSerial", "LK0053", "localIndex", "1");
        // the lock's page in front
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals(0, call(lockPage, "Device", "quitShare", share).getInt("code"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertFalse(cloud.store().deviceShares.stream().anyMatch(s -> s.toString().contains("LK0053")));
        assertNotEquals(0, call(lockPage, "Device", "quitShare", share).getInt("code"));
    }

    @Test
    public void aFeatureWriteWithoutItsItemKeyIsAnsweredAsFailed() throws Exception {
        assertNotEquals(0, call(lampPage, "Device", "setFeatureValue",
                JavaOnlyMap.of("deviceSerial", "LP0054", "localIndex", "1", "value", 1)).getInt("code"));
    }

    @Test
    public void theBluetoothWatchEndsWithTheBridge() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.intentFilter.hasAction(BluetoothAdapter.ACTION_STATE_CHANGED)));

        // React Native invalidates the bridge module when the mini-program's context goes
        bridge.invalidate();

        assertFalse(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.intentFilter.hasAction(BluetoothAdapter.ACTION_STATE_CHANGED)));
    }

    @Test
    public void aLinkedPickersThirdColumnBelongsToTheChosenFirst() throws Exception {
        // the same district name under two cities, as the page's data comes from React Native
        JavaOnlyArray cities = JavaOnlyArray.from(Arrays.asList(
                Collections.singletonMap("Beijing", Arrays.asList(Collections.singletonMap("District", Arrays.asList("Dongcheng")))),
                Collections.singletonMap("Tianjin", Arrays.asList(Collections.singletonMap("District", Arrays.asList("Heping"))))));
        context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        answer = null;
        bridge.callMethod(JavaOnlyMap.of("module", "Ui", "methodName", "showPicker", "appIdentify", lampPage,
                "params", JavaOnlyMap.of("type", 0, "column", 3, "selected", JavaOnlyArray.of("Beijing", "District"), "data", cities)),
                args -> answer = (ReadableMap) args[0]);
        shadowOf(Looper.getMainLooper()).idle();

        ((EZBottomPickerView) ShadowDialog.getLatestDialog()).confirmTv.performClick();

        assertEquals(JavaOnlyArray.of("Beijing", "District", "Dongcheng").toArrayList(), answer.getArray("ret").toArrayList());
    }
}
