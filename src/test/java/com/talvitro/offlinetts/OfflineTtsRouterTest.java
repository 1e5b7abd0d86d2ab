package com.talvitro.offlinetts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.pelrorex.device.SignedInProgram;
import com.tencent.mmkv.MMKV;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The offline speech route as navigation uses it: once the system voice is unavailable, Chinese
 * prompts are meant for the offline voice; without its voice pack (no model ships with the app)
 * speaking offline is refused, and a voice pack is fetched only from an HTTPS address and kept only
 * when it is the model (its recorded size and SHA-256).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineTtsRouterTest {

    /** The router as the program's start leaves it (HealthApplication), with a caller attached. */
    private static Application acquire() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        OfflineTtsRouter.acquire(app);
        return app;
    }

    @Test
    public void withoutTheVoicePackOfflineSpeechIsRefused() {
        acquire();
        assertFalse(OfflineTtsRouter.shouldUse("前方两公里右转"));

        OfflineTtsRouter.reportSystemTtsUnavailable("NAV_BIND_TIMEOUT");
        assertTrue(OfflineTtsRouter.shouldUse("前方两公里右转"));
        assertEquals("SYSTEM_TTS_UNAVAILABLE(NAV_BIND_TIMEOUT)", OfflineTtsRouter.describeRoute());
        assertFalse(OfflineTtsRouter.isModelReady());
        assertEquals(0L, OfflineTtsRouter.speak("前方两公里右转", new OfflineTtsRouter.Callback() {
            @Override
            public void onFinished(boolean completed) {
            }

            @Override
            public void onError(String message) {
            }
        }));

        List<String> outcomes = new ArrayList<>();
        OfflineTtsRouter.downloadVoicePack("SETTINGS", "http://127.0.0.1/model.int8.onnx", outcomes::add);
        assertEquals(List.of(OfflineTtsRouter.DOWNLOAD_FAILED), outcomes);
        OfflineTtsRouter.release();
    }

    @Test
    public void aVoicePackOfTheModelsSizeButOtherBytesIsNotKept() throws Exception {
        Application app = acquire();
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        CloudApiServer cloud = CloudApiServer.shared();
        String path = cloud.store().saveFile("model.int8.onnx", new byte[(int) OfflineTtsRouter.modelTotalBytes()]);

        List<String> outcomes = Collections.synchronizedList(new ArrayList<>());
        OfflineTtsRouter.downloadVoicePack("SETTINGS", "https://127.0.0.1:" + cloud.httpsPort() + "/" + path, outcomes::add);
        SignedInProgram.await(() -> !outcomes.isEmpty());
        new File("target/cloud-api", path).delete();
        assertEquals(List.of(OfflineTtsRouter.DOWNLOAD_FAILED), outcomes);
        assertFalse(OfflineTtsRouter.isModelReady());
        // neither the model nor the fetched part stays
        assertEquals(0, OfflineTtsModelStore.modelFile(app).getParentFile().list().length);
    }
}
