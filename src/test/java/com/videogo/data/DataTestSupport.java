package com.videogo.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.oblatix.dranevo.db.DbManager;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.tencent.mmkv.MMKV;
import com.videogo.http.core.RetrofitFactory;
import com.videogo.reactnative.OblatixRNPackage;
import com.videogo.reactnative.moudle.EZRNCommonMoudle;
import com.videogo.restful.RestfulBaseInfo;
import com.videogo.user.http.data.UserOperationRepository;
import com.videogo.data.UserVariable;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.MD5Util;
import com.videogo.xrouter.navigator.ServiceNavigator;
import com.videogo.xrouter.service.LoginService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The data layer as the program's start sets it up (ApplicationInitializer: MMKV, LocalInfo,
 * GlobalVariable, UserVariable, RestfulBaseInfo, DbManager), pointed at this JVM's cloud stand-in; and a sign-in
 * through the program's own login.
 */
public final class DataTestSupport {
    private static final Random RANDOM = new Random();

    private DataTestSupport() {
    }

    /**
     * The program itself (HealthApplication), the user having agreed at an earlier start: a device has a primary
     * external storage (HealthApplication reads it), Robolectric starts with none; SoLoader loads through System.loadLibrary.
     */
    public static CloudApiServer startProgram() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        RuntimeEnvironment.getApplication();
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        return CloudApiServer.shared();
    }

    /** {@link #startProgram()} where Alipay's servers can't be reached (as the build's argLine does for http). */
    public static CloudApiServer startProgramWithoutHttps() throws Exception {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        return startProgram();
    }

    /**
     * The common module (EZRNCommonMoudle) that the program's React Native package gives the page, set up in front
     * once the program's React Native host listens for the event (ReactNativeApplication).
     */
    public static EZRNCommonMoudle reactNativeCommonModule(Class<?> event, ActivityController<Activity> page) throws Exception {
        SignedInProgram.await(() -> EventBus.getDefault().hasSubscriberForEvent(event));
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        EZRNCommonMoudle common = null;
        for (NativeModule module : new OblatixRNPackage().createNativeModules(context)) {
            if (module.getName().equals("EZRNCommonMoudle")) {
                common = (EZRNCommonMoudle) module;
            }
        }
        context.onHostResume(page.setup().get());
        return common;
    }

    public static CloudApiServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        LocalInfo.getInstance().initSharedPreference();
        GlobalVariable.init(app);
        UserVariable.init(app);
        RestfulBaseInfo.getInstance().init(app);
        LocalInfo.getInstance().initData();
        DbManager.init(app);
        CloudApiServer cloud = CloudApiServer.shared();
        System.setProperty(CloudApiServer.ADDRESS_PROPERTY, cloud.address());
        RetrofitFactory.clearCache();
        return cloud;
    }

    /** {@link #start()} and the route tables, as HealthApplication registers them (XRouter). */
    public static CloudApiServer startWithRoutes() throws Exception {
        CloudApiServer cloud = start();
        XRouter.init(RuntimeEnvironment.getApplication());
        return cloud;
    }

    /** The login service at "/login/LoginService" (after {@link #startWithRoutes()}). */
    public static LoginService loginService() {
        return XRouter.getRouter().create(ServiceNavigator.class).getLoginService();
    }

    /** Signs in with account and password as the sign-in screen does: UserLoginFragment keeps the account first. */
    public static void signIn(String account, String password) throws Exception {
        LocalInfo.getInstance().setAccountInfo(account, "", "");
        loginService().login(account, password, "86");
    }

    /** MVP views that record what their presenter tells them: callback name to its first argument. */
    public static final class Screens {
        private final Map<String, Object> heard = Collections.synchronizedMap(new HashMap<>());

        @SuppressWarnings("unchecked")
        public <T> T of(Class<T> type) {
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                heard.put(method.getName(), args == null ? null : args[0]);
                return null;
            });
        }

        /** Runs the main looper until the callback is heard (at most 30 s of real time); gives its first argument. */
        public Object await(String callback) throws InterruptedException {
            for (long end = System.nanoTime() + 30_000_000_000L; !heard.containsKey(callback) && System.nanoTime() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertEquals(callback, heard.containsKey(callback) ? callback : heard.keySet().toString());
            return heard.remove(callback);
        }
    }

    /** A new account with a phone of its own, signed in through the app's login; the session is the app's. */
    public static CloudStore.Account signIn(CloudApiServer cloud) throws Exception {
        String phone = "13" + (100000000 + RANDOM.nextInt(900000000));
        CloudStore.Account account = cloud.store().createAccount(phone, phone, null, CloudStore.md5("pw"));
        UserOperationRepository.login(phone, MD5Util.md5Crypto("pw"), null, null).get();
        return account;
    }
}
