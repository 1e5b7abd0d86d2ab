package com.pelrorex.flutter.plugins.voiceinput;

import static com.pelrorex.device.SignedInProgram.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.videogo.data.DataTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.flutter.plugin.common.MethodChannel;

/**
 * Dart's voice input on "ez_talvitro/voice_input" in the program's Flutter host: the microphone is recorded
 * and its audio recognised by the cloud (whose recogniser is a plain stand-in: a silent recording is an
 * empty text).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class VoiceInputPluginTest {
    private final AtomicInteger reads = new AtomicInteger();
    private CloudApiServer cloud;
    private MethodChannel dart;
    private File recordings;

    @Before
    public void openHost() throws Exception {
        cloud = DataTestSupport.startProgram();
        DataTestSupport.signIn(cloud);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        recordings = new File(app.getCacheDir(), "voice_input");
        // a quiet room: the microphone gives silence at its own pace, 16 samples a millisecond
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                try {
                    Thread.sleep(sizeInShorts / 16);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                reads.incrementAndGet();
                return sizeInShorts;
            }
        });
        dart = FlutterChannelSupport.dart(FlutterChannelSupport.openHost("/talvitro_main/main_tab_page"),
                "ez_talvitro/voice_input");
    }

    /** Dart starts the recording; the microphone has given samples once it is recording. */
    private void startRecording() throws Exception {
        Map<?, ?> start = (Map<?, ?>) FlutterChannelSupport.call(dart, "startRecord", null);
        assertEquals(true, start.get("started"));
        assertEquals("none", start.get("failReason"));
        int before = reads.get();
        await(() -> reads.get() > before);
    }

    @Test
    public void aRecordingIsRecognisedByTheCloudAndItsFileDeleted() throws Exception {
        startRecording();

        Map<?, ?> recognition = (Map<?, ?>) FlutterChannelSupport.call(dart, "stopAndRecognize", null);

        assertEquals(recognition.toString(), 0, recognition.get("code"));
        assertEquals("", recognition.get("text"));
        assertEquals("server", recognition.get("engine"));
        await(() -> recordings.list().length == 0);
        assertEquals(false, ((Map<?, ?>) FlutterChannelSupport.call(dart, "queryState", null)).get("recording"));
    }

    @Test
    public void aSecondRecognitionWhileOneIsOnItsWayAndAnExpiredSessionAnswerErrors() throws Exception {
        startRecording();
        FlutterChannelSupport.Reply first = FlutterChannelSupport.send(dart, "stopAndRecognize", null);
        Map<?, ?> second = (Map<?, ?>) FlutterChannelSupport.call(dart, "stopAndRecognize", null);
        assertEquals(-2, second.get("code"));
        assertEquals(0L, second.get("latencyMs"));
        assertEquals(0, ((Map<?, ?>) first.await()).get("code"));

        // the session and its refresh expired: the cloud refuses the recognition (HTTP 401, the app's 99997) and Dart hears it failed
        startRecording();
        cloud.store().advanceClock(CloudStore.REFRESH_TTL + 1);
        Map<?, ?> refused;
        try {
            refused = (Map<?, ?>) FlutterChannelSupport.call(dart, "stopAndRecognize", null);
        } finally {
            cloud.store().advanceClock(-CloudStore.REFRESH_TTL - 1);
        }
        assertEquals(refused.toString(), -1, refused.get("code"));
        assertEquals("", refused.get("text"));
        assertTrue(refused.toString(), ((String) refused.get("message")).contains("errorCode=99997"));
        await(() -> recordings.list().length == 0);
    }
}
