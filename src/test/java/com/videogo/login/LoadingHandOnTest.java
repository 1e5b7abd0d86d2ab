package com.videogo.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.FlutterChannelSupport.Reply;
import com.pelrorex.flutter.ReadOnlyProviderStandIn;
import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity;
import com.pelrorex.flutter.plugins.common.CommonBusinessPlugin;
import com.videogo.data.DataTestSupport;
import com.videogo.main.MainTabActivity;
import com.videogo.push.PendingTrackFileDispatcher;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the launch screen is started with and hands on to the main tab: a clicked push, a track file
 * opened with the app, a USB device plugged in. Each reaches the main tab once its Flutter page shows.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LoadingHandOnTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CloudApiServer cloud;
    private ActivityController<MainTabActivity> mainTab;

    @Before
    public void start() throws Exception {
        cloud = DataTestSupport.startProgram();
    }

    @After
    public void tearDown() {
        DartExecutor.dartCode = null;
        if (mainTab != null) {
            mainTab.pause().stop().destroy();
        }
    }

    /** What the app's Dart hears on the common business channel of each engine that starts from now on. */
    private static List<MethodCall> dartHears() {
        List<MethodCall> heard = Collections.synchronizedList(new ArrayList<>());
        DartExecutor.dartCode = executor -> new MethodChannel(executor.getDartMessenger(), CommonBusinessPlugin.CHANNEL_NAME)
                .setMethodCallHandler((call, result) -> heard.add(call));
        return heard;
    }

    /** The first call of this method that Dart heard, or null. */
    private static MethodCall heard(List<MethodCall> heard, String method) {
        synchronized (heard) {
            return heard.stream().filter(call -> call.method.equals(method)).findFirst().orElse(null);
        }
    }

    private static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private MainTabActivity launch(Intent intent) throws InterruptedException {
        return launch(intent, () -> true);
    }

    /**
     * Launches the launch screen with the intent and shows the main tab that it starts; the launch
     * screen, which the main tab finishes, is ended as the system ends it, and the main tab is shown
     * until the launch screen's work is handed on (handedOn).
     */
    private MainTabActivity launch(Intent intent, BooleanSupplier handedOn) throws InterruptedException {
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup();
        Intent next = null;
        for (long end = System.nanoTime() + 30_000_000_000L; next == null && System.nanoTime() < end; ) {
            idle(100);
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (MainTabActivity.class.getName().equals(started.getComponent().getClassName())) {
                    next = started;
                }
            }
        }
        assertNotNull("the launch screen opens the main tab", next);
        mainTab = Robolectric.buildActivity(MainTabActivity.class, next).setup();
        idle(1000);
        boolean ended = false;
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end; idle(100)) {
            if (!ended && loading.get().isFinishing()) {
                // as the system ends a finished screen once the next one shows
                loading.pause().stop().destroy();
                ended = true;
            }
            if (handedOn.getAsBoolean()) {
                break;
            }
        }
        idle(1000);
        if (!ended && loading.get().isFinishing()) {
            loading.pause().stop().destroy();
        }
        idle(2000);
        return mainTab.get();
    }

    /** The intent as the system hands it on: to the screen that the manifest resolves it to. */
    private static Intent resolved(Intent intent) {
        for (ResolveInfo found : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0)) {
            if (LoadingActivity.class.getName().equals(found.activityInfo.name)) {
                return new Intent(intent).setClassName(found.activityInfo.packageName, found.activityInfo.name);
            }
        }
        throw new AssertionError("the manifest gives the launch screen no filter for " + intent);
    }

    /** Another app that shares one of its files: a Uri with no extension, the file's name as its display name. */
    public static class SharingApp extends ReadOnlyProviderStandIn {
        static File file;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{file.getName()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    /** The preview page that the app has started since the last call, if any. */
    private static Intent startedPreview() {
        Intent preview = null;
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (OblatixFlutterWithEngineGroupActivity.class.getName().equals(started.getComponent().getClassName())) {
                preview = started;
            }
        }
        return preview;
    }

    /** The launch screen as a click on a guard message's notification starts it. */
    private static Intent guardPushClick() {
        return new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
                .putExtra("NOTIFICATION_TYPE", 1)
                .putExtra("NOTIFICATION_ID", "77")
                .putExtra("NOTIFICATION_MESSAGE", "Guard alert")
                .putExtra("NOTIFICATION_EXT", "1,2026-12-15 09:00:00,BC1234567,1,11443")
                .putExtra("NOTIFICATION_T", 1765789200000L);
    }

    @Test
    public void aClickedGuardPushOpensTheMessageListFromTheMainTab() throws Exception {
        DataTestSupport.signIn(cloud);
        List<MethodCall> dart = dartHears();
        launch(guardPushClick(), () -> heard(dart, "Push.message.message_list_page") != null);

        assertNotNull(heard(dart, "Push.message.message_list_page"));
    }

    /** A shared location's push carries its device and, in its payload, the sender: the live view gets them. */
    @Test
    public void aClickedLocationSharePushOpensItsLiveViewWithTheSender() throws Exception {
        DataTestSupport.signIn(cloud);
        List<MethodCall> dart = dartHears();
        String sender = android.util.Base64.encodeToString("{\"senderName\":\"Ann\"}".getBytes("UTF-8"), android.util.Base64.NO_WRAP);
        launch(guardPushClick().putExtra("NOTIFICATION_EXT", "1,2026-12-15 09:00:00,BC1234567,1,11445,,," + sender),
                () -> heard(dart, "Push.message.realtime_guard_list_page") != null);

        MethodCall liveView = heard(dart, "Push.message.realtime_guard_list_page");
        assertNotNull(liveView);
        assertEquals("BC1234567", liveView.argument("serial"));
        assertEquals("Ann", liveView.argument("userName"));
        assertEquals(1765789200000L, (long) liveView.<Long>argument("beginTime"));
        assertEquals(sender, liveView.argument("ext"));
    }

    /** An urgent-help alarm's push opens its device's live view from the push's time, as a shared location's does. */
    @Test
    public void aClickedUrgentHelpAlarmPushOpensItsLiveViewFromThePushTime() throws Exception {
        DataTestSupport.signIn(cloud);
        List<MethodCall> dart = dartHears();
        launch(guardPushClick().putExtra("NOTIFICATION_MESSAGE", "Ann发起了紧急求助").putExtra("NOTIFICATION_EXT", "1,2026-12-15 09:00:00,BC1234567,1,3"),
                () -> heard(dart, "Push.message.realtime_guard_list_page") != null);

        MethodCall liveView = heard(dart, "Push.message.realtime_guard_list_page");
        assertNotNull(liveView);
        assertEquals("BC1234567", liveView.argument("serial"));
        assertEquals(1765789200000L, (long) liveView.<Long>argument("beginTime"));
    }

    /** A device shared with the user: the list of shares to accept, with the push's data. */
    @Test
    public void aClickedDeviceSharePushOpensTheSharesToAccept() throws Exception {
        DataTestSupport.signIn(cloud);
        List<MethodCall> dart = dartHears();
        launch(guardPushClick().putExtra("NOTIFICATION_EXT", "4,1,2026-12-15 09:00:00,,,,NewDeviceShare,share-42"),
                () -> heard(dart, "Push.message.my_accept_guard_list_page") != null);

        MethodCall shares = heard(dart, "Push.message.my_accept_guard_list_page");
        assertNotNull(shares);
        assertEquals("share-42", shares.argument("ext"));
    }

    @Test
    public void aPushClickedWhileSignedOutOpensNothing() throws Exception {
        List<MethodCall> dart = dartHears();
        launch(guardPushClick());

        assertNull(heard(dart, "Push.message.message_list_page"));
    }

    @Test
    public void aTrackFileOpenedWithTheAppIsPreviewedOnceTheMainTabShows() throws Exception {
        DataTestSupport.signIn(cloud);
        byte[] gpx = "<gpx><trk><trkseg><trkpt lat=\"30.1\" lon=\"120.2\"/></trkseg></trk></gpx>".getBytes("UTF-8");
        File shared = folder.newFile("evening-ride.v2.gpx");
        Files.write(shared.toPath(), gpx);

        // as in a new process: an earlier test's main tab showed, and its destroy leaves this mark set
        PendingTrackFileDispatcher.markMainUiNotReady();
        File copy = new File(RuntimeEnvironment.getApplication().getCacheDir(), "track_import/evening-ride.v2.gpx");
        Intent[] preview = new Intent[1];
        launch(resolved(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(shared), "application/gpx+xml")),
                () -> (preview[0] = startedPreview()) != null);

        assertEquals(gpx.length, copy.length());
        assertNotNull(preview[0]);
        assertEquals("/talvitro_route_management/EXTERNAL_ROUTE_PREVIEW_PAGE", preview[0].getStringExtra("initialRoute"));
        assertArrayEquals(gpx, Files.readAllBytes(new File(preview[0].getStringExtra("filePath")).toPath()));
    }

    @Test
    public void aTrackFileSharedByAnotherAppIsPreviewedAndAnotherFileIsNot() throws Exception {
        DataTestSupport.signIn(cloud);
        Robolectric.setupContentProvider(SharingApp.class, "com.example.tracks");
        byte[] kml = "<kml><Placemark><LineString><coordinates>120.2,30.1</coordinates></LineString></Placemark></kml>"
                .getBytes("UTF-8");
        SharingApp.file = folder.newFile("lake-loop.kml");
        Files.write(SharingApp.file.toPath(), kml);
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/vnd.google-earth.kml+xml")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.example.tracks/share/7731"));

        PendingTrackFileDispatcher.markMainUiNotReady();
        Intent[] preview = new Intent[1];
        launch(resolved(share), () -> (preview[0] = startedPreview()) != null);

        assertNotNull(preview[0]);
        assertEquals("/talvitro_route_management/EXTERNAL_ROUTE_PREVIEW_PAGE", preview[0].getStringExtra("initialRoute"));
        assertEquals(new File(RuntimeEnvironment.getApplication().getCacheDir(), "track_import/lake-loop.kml").getPath(),
                preview[0].getStringExtra("filePath"));
        assertArrayEquals(kml, Files.readAllBytes(new File(preview[0].getStringExtra("filePath")).toPath()));

        // a file of another kind, shared while the app is up
        SharingApp.file = folder.newFile("notes.txt");
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class,
                resolved(share.setType("text/plain"))).setup();
        idle(3000);
        assertTrue(loading.get().isFinishing());
        assertNull(startedPreview());
        assertFalse(new File(RuntimeEnvironment.getApplication().getCacheDir(), "track_import/notes.txt").exists());
    }

    @Test
    public void aUsbDeviceThatStartedTheAppIsHandedToTheDartPageOnce() throws Exception {
        UsbDevice camera = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x2bdf, 0x0102, 0, 0, 0, "Talvitro",
                "Camera", "1.0", new UsbConfiguration[0], "K5SERIAL", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "K5SERIAL";
                    }
                });
        Intent attach = new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, camera);

        MainTabActivity tab = launch(attach);

        MethodChannel usb = new MethodChannel(tab.getFlutterEngine().getDartExecutor().getDartMessenger(), "usb_method_channel");
        Reply first = FlutterChannelSupport.send(usb, "usb.consumePendingUsbAttach", null);
        idle(3000);
        Reply second = FlutterChannelSupport.send(usb, "usb.consumePendingUsbAttach", null);
        idle(1000);

        Map<?, ?> pending = (Map<?, ?>) first.await();
        assertNotNull(pending);
        assertEquals(0x2bdf, pending.get("vendorId"));
        assertEquals(0x0102, pending.get("productId"));
        assertEquals("/dev/bus/usb/001/002", pending.get("deviceName"));
        assertTrue((Boolean) pending.get("needAuthorize"));
        assertNull(second.await());
    }
}
