package com.talvitro.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelrorex.device.SignedInProgram;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.pelrorex.flutter.plugins.album.FlutterAlbumPlugin;
import com.sun.net.httpserver.HttpServer;
import com.talvitro.album.cloud.CloudMaterialPlayActivity;
import com.oblatix.xrouter.XRouter;
import com.oblatix.dranevo.db.DbManager;
import com.tencent.mmkv.MMKV;
import com.videogo.permission.PermissionHelper;
import com.videogo.permission.PermissionWrapper;
import com.videogo.util.LocalInfo;
import com.videogo.widget.oblatix.dialog.EZDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import io.flutter.plugin.common.MethodChannel;

/** The album's screens as Dart opens them on "album_channel", the way the Flutter tab registers the plug-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumChannelTest {
    private Activity host;
    private MethodChannel dart;
    private HttpServer cloud;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        DbManager.init(app);
        XRouter.setScheme("ys");
        XRouter.setAuthority("i.ys7.com");
        XRouter.init(app);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterAlbumPlugin plugin = new FlutterAlbumPlugin();
        plugin.setPluginCurrentActivity(host);
        dart = FlutterChannelSupport.dart(FlutterChannelSupport.engineWith(plugin), "album_channel");
        // the cloud's clip address answers on this machine
        cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cloud.createContext("/clip", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write(new byte[] {0, 0, 1, (byte) 0xba});
            exchange.close();
        });
        cloud.start();
    }

    @After
    public void tearDown() {
        cloud.stop(0);
    }

    private Object call(String method, Object arguments) throws InterruptedException {
        return FlutterChannelSupport.call(dart, method, arguments);
    }

    private static Map<String, Object> photo(String name, String path) {
        Map<String, Object> media = new HashMap<>();
        media.put("name", name);
        media.put("type", 1);
        media.put("source", 1);
        media.put("path", path);
        media.put("date", "1796112000000");
        return media;
    }

    @Test
    public void aPhotoCollectedOnItsAlbumPageIsCollectedForDart() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        Map<String, Object> first = photo("IMG_0001.jpg", new File(dir, "IMG_0001.jpg").getPath());
        Map<String, Object> second = photo("IMG_0002.jpg", new File(dir, "IMG_0002.jpg").getPath());
        Map<String, Object> open = new HashMap<>();
        open.put("initialIndex", 1);
        open.put("deviceSerial", "BC1234567");
        open.put("mediaList", Arrays.asList(first, second));
        dart.invokeMethod("pushToVideoEditor", open);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AlbumDetailsActivity.class.getName(), started.getComponent().getClassName());
        AlbumDetailsActivity activity = Robolectric.buildActivity(AlbumDetailsActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the pager opens on the second photo
        Fragment page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("intent_index") == 1) {
                page = fragment;
            }
        }
        assertTrue(page instanceof ImageFragment);
        View collect = page.requireView().findViewById(R.id.collect_layout);
        assertEquals(View.VISIBLE, collect.getVisibility());
        collect.performClick();
        View collectIcon = page.requireView().findViewById(R.id.collect_iv);
        SignedInProgram.await(collectIcon::isSelected);
        assertTrue(collectIcon.isSelected());

        Map<String, Object> query = new HashMap<>();
        query.put("fileInfos", Arrays.asList(first, second));
        Map<?, ?> state = (Map<?, ?>) call("getLocalAssetsCollectedState", query);
        List<?> infos = (List<?>) state.get("fileInfos");
        assertEquals(2, infos.size());
        assertEquals("IMG_0002.jpg", ((Map<?, ?>) infos.get(1)).get("name"));
        assertEquals(1, ((Map<?, ?>) infos.get(1)).get("isCollected"));
        assertEquals(0, ((Map<?, ?>) infos.get(0)).get("isCollected"));
    }

    /** Opens the cloud's clip at the path on its play page, as Dart opens it. */
    private ActivityController<CloudMaterialPlayActivity> openCloudClip(String path) {
        Map<String, Object> clip = new HashMap<>();
        clip.put("fileURL", "http://127.0.0.1:" + cloud.getAddress().getPort() + path);
        clip.put("videoTitle", "Morning walk");
        clip.put("startTime", "2026-12-01 08:00:00");
        clip.put("stopTime", "2026-12-01 08:00:30");
        clip.put("deviceSerial", "BC1234567");
        clip.put("seqId", 7);
        dart.invokeMethod("pushMaterialVideoDetailPage", clip);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CloudMaterialPlayActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CloudMaterialPlayActivity.class, started).setup();
    }

    @Test
    public void aCloudClipOpensFromDartAndPlays() throws InterruptedException {
        ActivityController<CloudMaterialPlayActivity> screen = openCloudClip("/clip");
        CloudMaterialPlayActivity activity = screen.get();
        // while the clip loads the page shows no failure
        assertEquals(View.GONE, activity.binding.errorView.getVisibility());
        SignedInProgram.await(activity::getPlaying);
        assertTrue(activity.getPlayerReady());
        assertTrue(activity.getPlaying());
        assertEquals(30_000L, activity.getDurationMs());
        assertEquals(View.GONE, activity.binding.loadingPb.getVisibility());
        screen.pause().stop().destroy();
    }

    /** A clip the cloud does not serve shows the page's failure; the retry, once the clip is served, plays it. */
    @Test
    public void aCloudClipThatFailsToLoadPlaysOnRetry() throws InterruptedException {
        AtomicBoolean served = new AtomicBoolean();
        cloud.createContext("/late", exchange -> {
            if (served.get()) {
                exchange.sendResponseHeaders(200, 4);
                exchange.getResponseBody().write(new byte[] {0, 0, 1, (byte) 0xba});
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        ActivityController<CloudMaterialPlayActivity> screen = openCloudClip("/late");
        CloudMaterialPlayActivity activity = screen.get();
        SignedInProgram.await(() -> activity.binding.errorView.getVisibility() == View.VISIBLE);
        assertFalse(activity.getPlaying());
        assertEquals(View.GONE, activity.binding.loadingPb.getVisibility());

        served.set(true);
        activity.binding.errorRetryTv.performClick();
        SignedInProgram.await(activity::getPlaying);
        assertEquals(View.GONE, activity.binding.errorView.getVisibility());
        screen.pause().stop().destroy();
    }

    /** With the storage permission refused before, a delete and a download go by the dialog to settings; Dart gets false for each. */
    @Test
    public void aDeleteOrDownloadSentToSettingsForItsPermissionAnswersDart() throws Exception {
        // the user refused the media permissions before
        for (String permission : PermissionHelper.getMissingMediaReadPermissions(host, false)) {
            PermissionWrapper.INSTANCE.setPermissionFirstUser(permission, false);
        }
        Map<String, Object> delete = new HashMap<>();
        delete.put("fileInfos", Collections.singletonList(photo("IMG_0001.jpg", "/sdcard/DCIM/IMG_0001.jpg")));
        Map<String, Object> download = new HashMap<>();
        download.put("deviceSerial", "BC1234567");
        download.put("mediaList", Collections.emptyList());
        for (Object[] job : new Object[][] {{"deleteLocalAssets", delete}, {"downloadVideo", download}}) {
            FlutterChannelSupport.Reply reply = FlutterChannelSupport.send(dart, (String) job[0], job[1]);
            shadowOf(Looper.getMainLooper()).idle();
            ((EZDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
            assertEquals((String) job[0], false, reply.await());
        }
    }
}
