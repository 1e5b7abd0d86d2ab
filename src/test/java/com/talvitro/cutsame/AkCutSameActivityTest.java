package com.talvitro.cutsame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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
import com.veltatix.engine.util.PathUtils;
import com.videogo.data.DataTestSupport;
import com.videogo.xrouter.navigator.TalvitroAlbumNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** AI cut-same as a push or the Flutter page opens it on its route: the task's templates from the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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

    /** The template chosen at the start is fetched from its address (with the task's videos known) into the engine's template folder. */
    @Test
    public void theChosenTemplatesPackageIsFetched() throws Exception {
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
        videos.add(video);
        cloud.store().catalogs.put("template-video/43/tpl-dawn", videos);
        Application app = RuntimeEnvironment.getApplication();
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
    }
}
