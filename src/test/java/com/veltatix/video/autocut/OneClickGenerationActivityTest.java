package com.veltatix.video.autocut;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.pelrorex.device.SignedInProgram;
import com.veltatix.video.R;
import com.veltatix.video.engine.EditorEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * One-click AI cut, started as the Flutter editor plug-in starts it: the page asks the cloud for
 * the auto-cut templates before the AI looks at the media. Without a signed-in user the cloud
 * refuses the list, and the page stops loading and says so; without media it closes at once.
 * Signed in, the page keeps each published template's info file for the AI cutter; the AI engine
 * itself (com.meicam.aiedit over the native library NvMSAICutter, with its models and data under
 * assets/autoCut) is not here, so the job ends there, with the editing SDK set up.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OneClickGenerationActivityTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        CloudApiServer.shared();
        // a device with its primary external storage (HealthApplication reads it)
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private OneClickGenerationActivity open(String... media) {
        OneClickGenerationActivity.start(host, new ArrayList<>(Arrays.asList(media)), "D12345678");
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(OneClickGenerationActivity.class, started).setup().get();
    }

    @Test
    public void withoutASignedInUserTheTemplateListIsRefused() throws Exception {
        OneClickGenerationActivity page = open("/sdcard/DCIM/a.mp4", "/sdcard/DCIM/b.mp4");
        SignedInProgram.await(() -> "获取模板失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取模板失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.ac_loading).getVisibility());
    }

    @Test
    public void withoutMediaThePageCloses() {
        OneClickGenerationActivity page = open();
        assertTrue(page.isFinishing());
        assertEquals("没有可成片的素材", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInTheTemplatesInfoFilesAreFetchedBeforeTheAiEngine() throws Exception {
        SignedInProgram program = SignedInProgram.start();
        byte[] info = "tpl-trip's info".getBytes(StandardCharsets.UTF_8);
        String infoUrl = program.cloud.address() + program.cloud.store().saveFile("tpl-trip.json", info);
        program.cloud.store().catalogs.put("ai-video-assets", JsonParser.parseString("{\"updateVersion\":1,"
                + "\"templateList\":[{\"id\":\"tpl-trip\",\"infoUrl\":\"" + infoUrl + "\"}]}"));

        OneClickGenerationActivity page = open("/sdcard/DCIM/a.mp4");
        SignedInProgram.await(() -> "AI 模型初始化失败".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(info, Files.readAllBytes(new File(page.getFilesDir(), "AutoTemplateInfo/tpl-trip.json").toPath()));
        // the editing SDK is set up; the AI engine's data (assets/autoCut) is what is missing
        assertNotNull(EditorEngine.getInstance().getStreamingContext());
        assertFalse(AiModelInstaller.INSTANCE.ensureInstalled(page));
        assertEquals(View.GONE, page.findViewById(R.id.ac_loading).getVisibility());
    }
}
