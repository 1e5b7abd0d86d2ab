package com.talvitro.offlinetts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline speech route as navigation uses it: once the system voice is unavailable, Chinese
 * prompts are meant for the offline voice; without its voice pack (no model ships with the app)
 * speaking offline is refused, and a voice pack is fetched only from an HTTPS address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineTtsRouterTest {

    @Test
    public void withoutTheVoicePackOfflineSpeechIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        OfflineTtsRouter.acquire(app);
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
}
