package com.pelrorex.device;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.oblatix.dranevo.db.DbManager;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.btbusiness.EZBluetoothDeviceManager;
import com.pelrorex.btprotocol.device.IEZBluetoothDevice;
import com.pelrorex.device.service.DeviceMainService;
import com.pelrorex.flutter.util.PageCallUtil;
import com.pelrorex.home.applicationlike.SportsHomeApplication;
import com.tencent.mmkv.MMKV;
import com.videogo.data.DataTestSupport;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * What the tests of the watch and health screens need of the program's start (HealthApplication's
 * MMKV, LocalInfo and route tables) and a user signed in to the cloud stand-in.
 */
public final class SignedInProgram {
    public final Application app;
    public final CloudApiServer cloud;
    public final CloudStore.Account account;
    private ServiceController<DeviceMainService> linkService;

    private SignedInProgram(Application app, CloudApiServer cloud, CloudStore.Account account) {
        this.app = app;
        this.cloud = cloud;
        this.account = account;
    }

    public static SignedInProgram start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        DbManager.init(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        // the user agreed at the launcher's consent dialog
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        // the health module's start, as HealthApplication's module container runs it
        SportsHomeApplication home = new SportsHomeApplication();
        home.attachBaseContext(app);
        home.onApplicationInit();
        XRouter.setScheme("ys");
        XRouter.setAuthority("i.ys7.com");
        XRouter.init(app);
        CloudApiServer cloud = CloudApiServer.shared();
        String phone = "139" + (System.nanoTime() % 100_000_000L + 100_000_000L);
        CloudStore.Account account = cloud.store().createAccount(phone, phone, null, CloudStore.md5("pw"));
        Method open = CloudStore.class.getDeclaredMethod("openSession", CloudStore.Account.class, String.class);
        open.setAccessible(true);
        CloudStore.Session session = (CloudStore.Session) open.invoke(cloud.store(), account,
                LocalInfo.getInstance().getHardwareCode());
        LocalInfo.getInstance().setLoginInfo(session.id, phone, "", 0);
        LocalInfo.getInstance().setUserID(account.userId);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        EZBluetoothDeviceManager.INSTANCE().init(app);
        return new SignedInProgram(app, cloud, account);
    }

    /** The program itself ({@link DataTestSupport#startProgram()}) with a new user signed in through its login. */
    public static SignedInProgram signIn(CloudApiServer cloud) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return new SignedInProgram(app, cloud, DataTestSupport.signIn(cloud));
    }

    /** {@link #start()} with RxJava's computation scheduler on the test clock (until stop()), a bound watch linked. */
    public static SignedInProgram startWithLinkedWatch(TestScheduler clock, String address, String serial) throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        SignedInProgram program = start();
        program.linkWatch(program.boundWatch(address, serial));
        return program;
    }

    /** A watch within reach that the cloud has bound to this user (to the user's first family member). */
    public WatchStandIn boundWatch(String address, String serial) throws Exception {
        return boundWatch(address, serial, "AK-WA1");
    }

    /** A bound watch of this model (AK-WA3: the dual-mode sport watch). */
    public WatchStandIn boundWatch(String address, String serial, String model) throws Exception {
        WatchStandIn watch = new WatchStandIn(address, "Talvitro " + model.substring(3), serial);
        CloudStore.Device device = cloud.store().addFactoryDevice(serial, model, "1.0.0");
        device.mac = address;
        device.name = "Watch " + serial;
        device.ownerUserId = account.userId;
        device.memberId = memberId();
        device.boundAt = cloud.store().now();
        return watch;
    }

    /** Starts the watch link service, as the program does once signed in, and waits until it has connected the watch. */
    public void linkWatch(WatchStandIn watch) throws InterruptedException {
        linkService = Robolectric.buildService(DeviceMainService.class).create();
        await(() -> {
            IEZBluetoothDevice device = EZBluetoothDeviceManager.INSTANCE().getBtDevice(watch.serial);
            return device != null && device.isConnected();
        });
    }

    /** The link service that linkWatch started. */
    public DeviceMainService linkService() {
        return linkService.get();
    }

    /** Ends the link service and the watch connections, puts RxJava's computation scheduler back (a test's last step). */
    public void stop() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
        if (linkService != null) {
            linkService.destroy();
        }
        EZBluetoothDeviceManager.INSTANCE().closeAllDevice();
    }

    /** The screen that the Flutter page's call (PageCallUtil's JSON) starts from the Flutter host. */
    public static Intent flutterPageCall(String call) {
        Activity flutterHost = Robolectric.buildActivity(Activity.class).setup().get();
        PageCallUtil.parseParams(flutterHost, call);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(flutterHost).getNextStartedActivity();
    }

    /** The user's own family member, which the cloud made with the account. */
    public String memberId() {
        return cloud.store().members.get(account.userId).get(0).get("memberId").getAsString();
    }

    /** Runs the main looper until the condition holds (at most 30 s of real time: other threads may be slow); asks it once a round. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        boolean held = done.getAsBoolean();
        for (long end = System.nanoTime() + 30_000_000_000L; !held && System.nanoTime() < end; held = done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", held);
    }
}
