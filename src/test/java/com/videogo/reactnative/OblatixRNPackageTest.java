package com.videogo.reactnative;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaMethodWrapper;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.oblatix.xrouter.XRouter;
import com.tencent.mmkv.MMKV;
import com.videogo.eventbus.mixedevent.UserInfoModifyEvent;
import com.videogo.hybrid.CustomerServiceActivity;
import com.videogo.reactnative.activity.RnBundleLogActivity;
import com.videogo.reactnative.moudle.EZRNCommonMoudle;
import com.videogo.util.LocalInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * React Native's calls into the app reach the modules that the app's package registers with the
 * React Native host: a page's notification is handed on to the native pages as their event; a page
 * opens the online customer service's web page; a page
 * that asks the app to load a bundle that is not installed is refused, and the debug screen of
 * bundle logs lists that bundle with the time and cause; a page asks for permissions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OblatixRNPackageTest {
    public UserInfoModifyEvent heard;
    private EZRNCommonMoudle common;
    private ReactApplicationContext context;

    @Subscribe
    public void onUserInfoModify(UserInfoModifyEvent event) {
        heard = event;
    }

    @Before
    public void commonModule() {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        XRouter.init(app);
        RNActivityUtils.initReactContextManagerParams(app);
        context = new ReactApplicationContext(app);
        for (NativeModule module : new OblatixRNPackage().createNativeModules(context)) {
            if (module.getName().equals("EZRNCommonMoudle")) {
                common = (EZRNCommonMoudle) module;
            }
        }
        assertNotNull(common);
    }

    @Test
    public void aPagesNotificationReachesTheNativePages() {
        EventBus.getDefault().register(this);
        try {
            // the user-label page tells the app the gender that the user picked
            common.sendNotification("{\"biz\":\"ServiceUserLabel\",\"action\":\"updateGender\",\"data\":2}", args -> { });
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(2, heard.getSex());
    }

    @Test
    public void aPageOpensTheOnlineCustomerService() {
        common.showCOblatixServiceViewController();
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CustomerServiceActivity page = Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String loaded = page.getUrlFromView(page.getWebView());
        assertTrue(loaded, loaded.startsWith("https://chat.vendor.example/webchat/customer-service/customer-service.html"));
    }

    @Test
    public void aBundleThatFailedToLoadIsListedWithItsCause() {
        List<Object> refused = new ArrayList<>();
        common.loadBizModule("MiniShop", new PromiseImpl(args -> { }, args -> refused.add(args[0])));
        assertEquals(1, refused.size());

        RnBundleLogActivity page = Robolectric.buildActivity(RnBundleLogActivity.class).setup().get();

        TableLayout table = page.findViewById(R.id.rn_bundle_table);
        TableRow row = (TableRow) table.getChildAt(table.getChildCount() - 1);
        assertEquals("MiniShop", ((TextView) row.getChildAt(0)).getText().toString());
        assertTrue(((TextView) row.getChildAt(1)).getText().toString().endsWith(" load failed: not installed\n"));
    }

    @Test
    public void aPageAsksForPermissionsThroughTheBridge() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        context.onHostResume(page);
        Method requestPermissions = null;
        for (Method method : EZRNCommonMoudle.class.getMethods()) {
            if (method.getName().equals("requestPermissions")) {
                requestPermissions = method;
            }
        }

        // the bridge's converters from a page's arguments to the method's parameters (it throws at a type that a
        // page can't send); then its call with the page's arrays of permissions and request codes
        Method converters = JavaMethodWrapper.class.getDeclaredMethod("buildArgumentExtractors", Class[].class);
        converters.setAccessible(true);
        converters.invoke(new JavaMethodWrapper(null, requestPermissions, false), (Object) requestPermissions.getParameterTypes());
        requestPermissions.invoke(common, JavaOnlyArray.of(Manifest.permission.CAMERA), false, 0, JavaOnlyArray.of(7),
                (Callback) args -> { });

        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(page).getLastRequestedPermission().requestedPermissions);
    }
}
