package com.videogo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.tencent.mmkv.MMKV;
import com.videogo.constant.Config;
import com.videogo.eventbus.NetworkChangeEvent;
import com.videogo.login.LoadingActivity;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LocalInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The program's own entries beside the launcher, each reached as the system or the program reaches it:
 * the network receiver, the USB attach screen, the native-crash page and the shake feedback.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class MainEntriesTest {
    private Application app;
    private final CountDownLatch networkChanged = new CountDownLatch(1);

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        XRouter.init(app);
    }

    @After
    public void tearDown() {
        Config.FEEKBACK = false;
        LocalInfo.getInstance().setSessionID("");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onNetworkChange(NetworkChangeEvent event) {
        networkChanged.countDown();
    }

    @Test
    public void aLostNetworkIsRecordedAndAnnounced() throws Exception {
        EventBus.getDefault().register(this);
        AppManager.getInstance().setNetworkAvailable(true);
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(networkChanged.await(30, TimeUnit.SECONDS));
        assertFalse(AppManager.getInstance().isNetworkAvailable());
    }

    @Test
    public void aUsbAttachWithoutTheMainTabStartsTheLaunchScreenWithIt() {
        ActivityUtil.setMainTabActivity(null);
        Intent attach = new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).setPackage(app.getPackageName())
                .putExtra("device", "camera");
        ResolveInfo entry = app.getPackageManager().resolveActivity(attach, 0);
        assertEquals(UsbAttachEntryActivity.class.getName(), entry.activityInfo.name);

        Activity activity = Robolectric.buildActivity(UsbAttachEntryActivity.class, attach).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UsbManager.ACTION_USB_DEVICE_ATTACHED, next.getAction());
        assertEquals("camera", next.getStringExtra("device"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNativeCrashPageSavesTheLogAndEnds() throws Exception {
        Activity page = Robolectric.buildActivity(NativeCrashActivity.class).setup().get();

        File[][] logs = {new File[0]};
        SignedInProgram.await(() -> (logs[0] = app.getFilesDir().listFiles((dir, name) -> name.startsWith("crash-") && name.endsWith(".cr"))).length > 0);
        assertEquals(1, logs[0].length);
        // it ends 3 s of real time after the log is saved
        SignedInProgram.await(page::isFinishing);
    }

    @Test
    public void shakingAFeedbackBuildOpensTheFeedbackScreenWithTheScreenshot() throws Exception {
        Config.FEEKBACK = true;
        LocalInfo.getInstance().setLoginInfo("session", "user", "", 0);
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ActivityController<RootActivity> screen = Robolectric.buildActivity(RootActivity.class).setup();

        // the shakes count on real time (at most 300 ms apart): a busy machine may need more of them
        Intent feedback = null;
        for (long i = 0, end = System.nanoTime() + 30_000_000_000L; feedback == null && System.nanoTime() < end; i++) {
            float z = i % 2 == 0 ? 0 : 30;
            SensorEvent event = SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{0, 0, z}).build();
            shadowOf(sensors).sendSensorEventToListeners(event);
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idle();
            feedback = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(ShakeActivity.class.getName(), feedback.getComponent().getClassName());
        assertNotNull(feedback.getByteArrayExtra("com.oblatix.talvitro.EXTRA_SHAKE_SCREEN_BITMAPBYTE"));
        screen.pause();
        assertFalse(shadowOf(sensors).hasListener(ShakeHelper.getInstance(app)));
        screen.destroy();
    }
}
