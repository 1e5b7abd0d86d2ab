package com.veltatix.video.export;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.meicam.sdk.NvsStreamingContext;
import com.oblatix.xrouter.XRouter;
import com.sun.net.httpserver.HttpServer;
import com.veltatix.video.R;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.draft.db.DraftDbManager;
import com.veltatix.video.draft.db.LocalDraftDao;
import com.veltatix.video.draft.db.LocalDraftEntity;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.logic.utils.ProjectConfig;
import com.veltatix.video.myvideo.activity.CompileActivity;
import com.veltatix.video.myvideo.fragment.DraftFragment;
import com.veltatix.video.myvideo.fragment.adapter.EditingDraftAdapter;
import com.videogo.ezlink.EzLinkManager;
import com.videogo.ezlink.EzLinkNetworkStandIn;
import com.videogo.ezlink.bean.PairDeviceInfo;
import com.videogo.ezlink.local.EzlinkDataCache;
import com.videogo.model.v3.talvitro.AlbumMediaInfo;
import com.videogo.util.LocalInfo;
import com.videogo.xrouter.navigator.TalvitroVeltatixNavigator;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Saving a camera's recording with the watermark from the album's player: the export screen edits
 * the recording's preview stream; on export the camera is asked over the local link for the
 * recording's parts, the full-quality part is downloaded, and the timeline plays from that file
 * before it is compiled (the editing SDK's licence stays in force, so the compile makes no file); the
 * localized timeline is saved as a draft, and the drafts list open beside shows it. A recording
 * that the camera can't give fails the export.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteExportManagerTest {
    private static final byte[] FULL_QUALITY = "full-quality recording".getBytes(StandardCharsets.UTF_8);
    private HttpServer camera;

    @After
    public void leaveTheNetwork() {
        EzLinkNetworkStandIn.network.clear();
        EzLinkNetworkStandIn.replies.clear();
        camera.stop(0);
    }

    @Test
    public void theCamerasFullQualityRecordingReplacesThePreviewBeforeTheExport() throws Exception {
        CompileActivity screen = openExportScreen("f-1");
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();
        // the drafts list open on the home beside
        LocalDraftDao dao = DraftDbManager.get().getLocalDraftDao();
        dao.deleteAll();
        dao.insertDraft(new LocalDraftEntity("holiday"));
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment drafts = DraftFragment.create();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, drafts).commitNow();
        EditingDraftAdapter draftList = (EditingDraftAdapter) ((RecyclerView) drafts.getView()
                .findViewById(R.id.rv_draft_list)).getAdapter();
        await(() -> draftList.getData().size() == 1);

        screen.findViewById(R.id.tv_compile).performClick();
        View progress = screen.findViewById(R.id.fl_compile_progress);
        await(() -> !timeline.getVideoTrack(0).getVideoClip(0).getFilePath().startsWith("http")
                && progress.getVisibility() != View.VISIBLE);

        File played = new File(timeline.getVideoTrack(0).getVideoClip(0).getFilePath());
        assertArrayEquals(FULL_QUALITY, Files.readAllBytes(played.toPath()));
        assertNull(SourceMappingStore.Companion.getInstance().loadSourceMapping(timeline.getDraftDir()));
        // the export saved the timeline as a draft, and the drafts list was told
        await(() -> draftList.getData().size() == 2);
        assertEquals(timeline.getDraftDir(), draftList.getData().get(0).getDirPath());
    }

    /**
     * A recording that the camera can't give (it knows no such file) fails the export before the
     * compile: the user is told, the export settings come back, and the timeline keeps the preview.
     */
    @Test
    public void aRecordingTheCameraCannotGiveFailsTheExportAndKeepsThePreview() throws Exception {
        CompileActivity screen = openExportScreen("f-2");
        MeicamTimeline timeline = EditorEngine.getInstance().getCurrentTimeline();

        screen.findViewById(R.id.tv_compile).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_compile).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fl_compile_progress).getVisibility());
        assertEquals("http://192.168.10.1/preview/door.mp4", timeline.getVideoTrack(0).getVideoClip(0).getFilePath());
    }

    /**
     * The export screen that the album's player opens on the preview stream of the recording
     * fileId; the camera, paired earlier on the local link, knows the recording "f-1" only.
     */
    private CompileActivity openExportScreen(String fileId) throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        com.facebook.soloader.SoLoader.setInTestMode();
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        XRouter.init(app);
        Utils.init(app);
        NvsStreamingContext.init(app, ProjectConfig.getLicPath());
        // the camera's recordings over its own HTTP server, and the camera paired earlier on the local link
        camera = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        camera.createContext("/rec/", exchange -> {
            exchange.sendResponseHeaders(200, FULL_QUALITY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(FULL_QUALITY);
            }
        });
        camera.start();
        String part = "http://127.0.0.1:" + camera.getAddress().getPort() + "/rec/door.mp4";
        PairDeviceInfo device = EzLinkNetworkStandIn.device("D123", "192.168.10.1", "CS-BX1");
        EzLinkNetworkStandIn.network.put(device, "654321");
        EzLinkNetworkStandIn.replies.put("SearchRecord/GetVideoDownloadInfo", body -> body.contains("\"f-1\"")
                ? "{\"status\":200,\"code\":\"0\",\"errorMsg\":\"\",\"data\":{\"fileName\":\"door.mp4\",\"fileId\":\"f-1\","
                + "\"fileCount\":1,\"fileSize\":22,\"list\":[{\"startTime\":0,\"endTime\":10,\"size\":22,\"url\":\"" + part + "\",\"url_usb\":\"\"}]}}"
                : "{\"status\":404}");
        EzlinkDataCache.getInstance().initDataCache(app);
        EzlinkDataCache.getInstance().putString("local_device_list", new JSONArray().put(device.toJSONObj()).toString());
        EzLinkManager.getInstance().startEzlink(app, "", "", "");

        // the album's player opens the export screen on the recording's preview stream
        EditorEngine.getInstance().setCurrentTimeline(null);
        AlbumMediaInfo recording = new Gson().fromJson("{\"fileId\":\"" + fileId + "\",\"source\":0,\"type\":0,\"name\":\"door.mp4\","
                + "\"url\":\"http://192.168.10.1/preview/door.mp4\",\"startTime\":\"2026-12-01 08:00:00\","
                + "\"stopTime\":\"2026-12-01 08:00:10\"}", AlbumMediaInfo.class);
        ArrayList<AlbumMediaInfo> list = new ArrayList<>();
        list.add(recording);
        FragmentActivity player = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XRouter.getRouter().create(TalvitroVeltatixNavigator.class).toCompileActivity("D123", list);
        CompileActivity screen = Robolectric.buildActivity(CompileActivity.class,
                shadowOf(player).getNextStartedActivity()).setup().get();
        await(() -> EditorEngine.getInstance().getCurrentTimeline() != null);
        return screen;
    }
}
