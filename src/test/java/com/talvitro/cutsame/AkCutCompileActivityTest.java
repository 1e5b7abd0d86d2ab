package com.talvitro.cutsame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.xrouter.XRouter;
import com.pelrorex.device.SignedInProgram;
import com.talvitro.album.R;
import com.veltatix.engine.util.PathUtils;
import com.veltatix.video.base.utils.Utils;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Saving the cut-same preview: from the task's template page, with no device to export from, the
 * preview goes to the compile page, which exports the template timeline through the editing SDK.
 * The SDK's licence stays in force, so the compile is refused and the page shows its failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AkCutCompileActivityTest {

    @Test
    public void thePreviewSavedWithoutADeviceIsCompiledAndTheRefusalShown() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        Application app = RuntimeEnvironment.getApplication();
        CloudApiServer cloud = DataTestSupport.start();
        // as the program's start does (ApplicationInitializer)
        Utils.init(app);
        EditorEngine.init(ProjectConfig.getLicPath());
        XRouter.setScheme("ys");
        XRouter.setAuthority("i.ys7.com");
        XRouter.init(app);
        DataTestSupport.signIn(cloud);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        JsonArray templates = new JsonArray();
        JsonObject template = new JsonObject();
        template.addProperty("templateId", "tpl-dusk");
        template.addProperty("templateName", "Dusk");
        template.addProperty("templateType", 1);
        template.addProperty("templateUrl", cloud.address() + cloud.store().saveFile("tpl-dusk.zip", new byte[]{'P', 'K'}));
        templates.add(template);
        cloud.store().catalogs.put("task-template/7", templates);
        JsonArray videos = new JsonArray();
        JsonObject video = new JsonObject();
        JsonArray segments = new JsonArray();
        segments.add(cloud.address() + "files/none/taskId7_0_0.ps");
        video.add("downloadUrlList", segments);
        videos.add(video);
        cloud.store().catalogs.put("template-video/7/tpl-dusk", videos);
        // the task's clip as converted on an earlier visit (the converter is the maker's native library)
        File clip = new File(PathUtils.getAkTemplateVideoDir(), "tpl-dusk/taskId7_0.mp4");
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Robolectric.buildActivity(android.app.Activity.class).setup();

        XRouter.getRouter().create(TalvitroAlbumNavigator.class).toAkCutSameActivity(7L, "Evening walk", "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        AkCutSameActivity list = Robolectric.buildActivity(AkCutSameActivity.class, opened).setup().get();
        waitFor(() -> list.timeline != null);
        list.downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog noDevice = ShadowDialog.getLatestDialog();
        noDevice.findViewById(R.id.btn_save_preview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent compile = shadowOf(app).getNextStartedActivity();
        assertEquals(AkCutCompileActivity.class.getName(), compile.getComponent().getClassName());

        AkCutCompileActivity page = Robolectric.buildActivity(AkCutCompileActivity.class, compile).setup().get();
        waitFor(() -> page.mFailLayout.getVisibility() == View.VISIBLE);

        assertEquals("tpl-dusk", page.mTemplateId);
        assertNotNull(page.mTimeline);
        assertEquals(View.GONE, page.mParentLayout.getVisibility());
        assertFalse(page.mCompiling);
        assertFalse(new File(page.mCompilePath).exists());
        assertFalse(page.mCompileOver);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        SignedInProgram.await(condition);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
