package com.talvitro.cutsame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.talvitro.SystemTransformStandIn;
import com.veltatix.engine.util.PathUtils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.logic.utils.ProjectConfig;
import com.videogo.data.DataTestSupport;
import com.videogo.xrouter.navigator.TalvitroAlbumNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** AI cut-same as a push or the Flutter page opens it on its route: the task's templates from the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = SystemTransformStandIn.class)
public class AkCutSameActivityTest {

    @Test
    public void aTaskOpensOnItsRouteWithItsTemplates() throws Exception {
        CloudApiServer cloud = DataTestSupport.start();
        JsonArray templates = new JsonArray();
        JsonObject template = new JsonObject();
        template.addProperty("templateId", "tpl-sunset");
        template.addProperty("templateName", "Sunset");
        templates.add(template);
        cloud.store().catalogs.put("task-template/42", templates);
        Application app = RuntimeEnvironment.getApplication();
        XRouter.setScheme("ys");
        XRouter.setAuthority("i.ys7.com");
        XRouter.init(app);
        DataTestSupport.signIn(cloud);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        XRouter.getRouter().create(TalvitroAlbumNavigator.class).toAkCutSameActivity(42L, "Weekend ride", "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AkCutSameActivity.class.getName(), started.getComponent().getClassName());
        AkCutSameActivity screen = Robolectric.buildActivity(AkCutSameActivity.class, started).setup().get();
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
        CloudApiServer cloud = DataTestSupport.start();
        byte[] zip = "a template package".getBytes("UTF-8");
        JsonArray templates = new JsonArray();
        JsonObject template = new JsonObject();
        template.addProperty("templateId", "tpl-dawn");
        template.addProperty("templateName", "Dawn");
        template.addProperty("templateUrl", cloud.address() + cloud.store().saveFile("tpl-dawn.zip", zip));
        templates.add(template);
        cloud.store().catalogs.put("task-template/43", templates);
        JsonArray videos = new JsonArray();
        JsonObject video = new JsonObject();
        video.addProperty("devSerial", "BC1234567");
        video.addProperty("seqId", 1);
        byte[] first = {0, 0, 1, (byte) 0xBA, 'o', 'n', 'e'};
        byte[] second = {0, 0, 1, (byte) 0xBA, 't', 'w', 'o'};
        JsonArray segments = new JsonArray();
        segments.add(cloud.address() + cloud.store().saveFile("seg0.ps", first));
        segments.add(cloud.address() + cloud.store().saveFile("seg1.ps", second));
        video.add("downloadUrlList", segments);
        videos.add(video);
        cloud.store().catalogs.put("template-video/43/tpl-dawn", videos);
        Application app = RuntimeEnvironment.getApplication();
        // the editing engine as the program's start sets it up (ApplicationInitializer.initMeicamSdk)
        com.veltatix.video.base.utils.Utils.init(app);
        EditorEngine.init(ProjectConfig.getLicPath());
        XRouter.setScheme("ys");
        XRouter.setAuthority("i.ys7.com");
        XRouter.init(app);
        DataTestSupport.signIn(cloud);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        XRouter.getRouter().create(TalvitroAlbumNavigator.class).toAkCutSameActivity(43L, "Morning ride", "");
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(AkCutSameActivity.class, shadowOf(host).getNextStartedActivity()).setup();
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
}
