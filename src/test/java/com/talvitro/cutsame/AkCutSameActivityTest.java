package com.talvitro.cutsame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity;
import com.pelrorex.device.SignedInProgram;
import com.veltatix.engine.util.PathUtils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.logic.utils.ProjectConfig;
import com.videogo.data.DataTestSupport;
import com.videogo.data.device.HealthDeviceRepository;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.xrouter.navigator.TalvitroAlbumNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** AI cut-same as a push or the Flutter page opens it on its route: the task's templates from the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AkCutSameActivityTest {
    private static final byte[] PACK_HEADER = {0, 0, 1, (byte) 0xBA};
    private CloudApiServer cloud;
    private Activity host;

    /** The cloud, the editing engine and the router as the program's start sets them up (ApplicationInitializer). */
    @Before
    public void setUp() throws Exception {
        cloud = DataTestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        com.veltatix.video.base.utils.Utils.init(app);
        EditorEngine.init(ProjectConfig.getLicPath());
        XRouter.setScheme("ys");
        XRouter.setAuthority("i.ys7.com");
        XRouter.init(app);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aTaskOpensOnItsRouteWithItsTemplates() throws Exception {
        JsonObject template = template("tpl-sunset", null);
        template.addProperty("templateName", "Sunset");
        cloud.store().catalogs.put("task-template/42", list(template));
        DataTestSupport.signIn(cloud);

        AkCutSameActivity screen = open(42L, "Weekend ride");
        SignedInProgram.await(() -> screen.currentTemplate != null);
        assertEquals("Weekend ride", ((TextView) screen.findViewById(com.talvitro.album.R.id.title_tv)).getText().toString());
        // the task's templates from the cloud, the first chosen
        assertEquals(1, screen.templateAdapter.getData().size());
        assertEquals("Sunset", screen.templateAdapter.getData().get(0).getTemplateName());
        assertEquals("tpl-sunset", screen.currentTemplate.getTemplateId());
    }

    /**
     * The template chosen at the start is fetched from its address (with the task's videos known) into the engine's
     * template folder; the video's segments are fetched, joined and converted into the clip the preview is built from.
     */
    @Test
    public void theChosenTemplatesPackageAndVideoAreFetched() throws Exception {
        byte[] zip = "a template package".getBytes("UTF-8");
        cloud.store().catalogs.put("task-template/43", list(template("tpl-dawn", served("tpl-dawn.zip", zip))));
        byte[] first = {0, 0, 1, (byte) 0xBA, 'o', 'n', 'e'};
        byte[] second = {0, 0, 1, (byte) 0xBA, 't', 'w', 'o'};
        JsonObject video = video(served("seg0.ps", first), served("seg1.ps", second));
        video.addProperty("devSerial", "BC1234567");
        video.addProperty("seqId", 1);
        cloud.store().catalogs.put("template-video/43/tpl-dawn", list(video));
        DataTestSupport.signIn(cloud);

        open(43L, "Morning ride");
        File fetched = new File(PathUtils.getTemplateDir(), "tpl-dawn.zip");
        SignedInProgram.await(() -> fetched.length() == zip.length);

        assertArrayEquals(zip, Files.readAllBytes(fetched.toPath()));
        String clip = PathUtils.getAkTemplateVideoDir() + "/tpl-dawn/taskId43_0.mp4";
        SignedInProgram.await(() -> AkCutDataUtil.INSTANCE.getDownloadVideoListMap().containsKey("tpl-dawn"));
        assertEquals(List.of(clip), AkCutDataUtil.INSTANCE.getDownloadVideoListMap().get("tpl-dawn"));
        // the MP4's media data: the segments in order; the joined stream is gone
        byte[] mp4 = Files.readAllBytes(new File(clip).toPath());
        assertEquals("ftyp", new String(mp4, 4, 4, "US-ASCII"));
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        joined.write(first);
        joined.write(second);
        assertArrayEquals(joined.toByteArray(), Arrays.copyOfRange(mp4, 40, mp4.length));
        assertFalse(new File(PathUtils.getAkTemplateVideoDir() + "/tpl-dawn/taskId43_0_merged.ps").exists());
    }

    /**
     * A task's template that can't be had is told of: a list the cloud refuses (no one signed in) or gives empty as the
     * server's error, a template whose package can't be fetched as a preview that can't play (none of its videos fetched).
     */
    @Test
    public void aTemplateThatCantBeHadIsToldOf() throws Exception {
        String serverError = host.getString(com.talvitro.album.R.string.common_error_server);
        DataTestSupport.loginService().logout(host, true); // an earlier test of this class may have signed in
        AkCutSameActivity refused = open(45L, "Not signed in");
        awaitToast();
        assertEquals(serverError, ShadowToast.getTextOfLatestToast());
        assertNull(refused.currentTemplate);

        DataTestSupport.signIn(cloud);
        AkCutSameActivity empty = open(46L, "No templates");
        awaitToast();
        assertEquals(serverError, ShadowToast.getTextOfLatestToast());
        assertNull(empty.currentTemplate);

        cloud.store().catalogs.put("task-template/47", list(template("tpl-gone", cloud.address() + "files/none/tpl-gone.zip")));
        cloud.store().catalogs.put("template-video/47/tpl-gone", list(video(served("g0.ps", PACK_HEADER))));
        open(47L, "Gone");
        awaitToast();
        assertEquals(host.getString(com.talvitro.album.R.string.talvitro_video_play_error), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(PathUtils.getAkTemplateVideoDir(), "tpl-gone").exists());
    }

    /**
     * Videos that fail on the way are left out of the preview, with what they left: one whose second segment can't be
     * fetched (its first is deleted), one whose joined segments don't convert (the parts, the joined stream and the
     * unfinished MP4 are deleted). The preview is built from the video that converted.
     */
    @Test
    public void videosThatFailOnTheWayAreLeftOutAndCleanedUp() throws Exception {
        cloud.store().catalogs.put("task-template/48", list(template("tpl-rain", served("tpl-rain.zip", PACK_HEADER))));
        byte[] notAStream = "not a program stream".getBytes("US-ASCII");
        cloud.store().catalogs.put("template-video/48/tpl-rain", list(
                video(served("a0.ps", PACK_HEADER), cloud.address() + "files/none/a1.ps"),
                video(served("b0.ps", notAStream), served("b1.ps", notAStream)),
                video(served("c0.ps", PACK_HEADER))));
        DataTestSupport.signIn(cloud);

        open(48L, "Rainy ride");
        SignedInProgram.await(() -> AkCutDataUtil.INSTANCE.getDownloadVideoListMap().containsKey("tpl-rain"));

        String dir = PathUtils.getAkTemplateVideoDir() + "/tpl-rain";
        assertEquals(List.of(dir + "/taskId48_2.mp4"), AkCutDataUtil.INSTANCE.getDownloadVideoListMap().get("tpl-rain"));
        assertEquals(Set.of("taskId48_2_0.ps", "taskId48_2.mp4"), Set.of(new File(dir).list()));
    }

    /**
     * The preview exported from the task's camera, one of the user's: the page offers the export from the camera, and
     * the export opens the Flutter export page with the task and its template.
     */
    @Test
    public void thePreviewIsExportedFromTheTasksCamera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        cloud.store().catalogs.put("task-template/49", list(template("tpl-park", served("tpl-park.zip", PACK_HEADER))));
        JsonObject video = video(served("p0.ps", PACK_HEADER));
        video.addProperty("devSerial", "BC7654321");
        cloud.store().catalogs.put("template-video/49/tpl-park", list(video));
        DataTestSupport.signIn(cloud);
        HealthDeviceInfo camera = new HealthDeviceInfo();
        camera.setDeviceSerial("BC7654321");
        camera.setName("Garden");
        HealthDeviceRepository.saveDevice(camera).local();
        AkCutSameActivity screen = open(49L, "Park");
        SignedInProgram.await(() -> screen.timeline != null);

        screen.downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.talvitro.album.R.id.btn_export).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent export = shadowOf(screen).getNextStartedActivity();
        assertEquals(OblatixFlutterWithEngineGroupActivity.class.getName(), export.getComponent().getClassName());
        assertEquals("/talvitro_home/ai_cut_devices_videos_export_page", export.getStringExtra("initialRoute"));
        assertEquals("tpl-park", export.getStringExtra("templateId"));
        assertEquals("49", String.valueOf(export.getExtras().get("taskId")));
    }

    /** The task's page as its route opens it. */
    private AkCutSameActivity open(long taskId, String name) {
        ShadowToast.reset();
        XRouter.getRouter().create(TalvitroAlbumNavigator.class).toAkCutSameActivity(taskId, name, "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AkCutSameActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AkCutSameActivity.class, started).setup().get();
    }

    private static void awaitToast() throws InterruptedException {
        SignedInProgram.await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** A file the cloud serves, by its address. */
    private String served(String name, byte[] content) {
        return cloud.address() + cloud.store().saveFile(name, content);
    }

    public static JsonObject template(String id, String url) {
        JsonObject template = new JsonObject();
        template.addProperty("templateId", id);
        template.addProperty("templateUrl", url);
        return template;
    }

    /** A task's video of the template, by its segments' addresses. */
    public static JsonObject video(String... segmentUrls) {
        JsonObject video = new JsonObject();
        JsonArray segments = new JsonArray();
        Arrays.stream(segmentUrls).forEach(segments::add);
        video.add("downloadUrlList", segments);
        return video;
    }

    public static JsonArray list(JsonObject... items) {
        JsonArray list = new JsonArray();
        Arrays.stream(items).forEach(list::add);
        return list;
    }
}
