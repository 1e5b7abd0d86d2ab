package com.videogo.reactnative.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The voice message that a React Native page records for a device (EZRNUtilMoudle.startRecordVoice). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Wav8k8bitRecorderTest {

    static class Result implements Wav8k8bitRecorder.Callback {
        File file;
        String error;

        @Override
        public void onComplete(File file) {
            this.file = file;
        }

        @Override
        public void onError(String e) {
            error = e;
        }
    }

    @Test
    public void aStoppedRecordingIsAn8kHz8BitMonoWaveOfTheMicrophonesSamples() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result started = new Result();
        Result stopped = new Result();

        // the microphone's silence; the recording is stopped once its thread has kept a first read (it reads again)
        CountDownLatch read = new CountDownLatch(2);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                read.countDown();
                return sizeInShorts;
            }
        });

        Wav8k8bitRecorder.getInstance().startRecord(activity, started);
        assertTrue(read.await(30, TimeUnit.SECONDS));
        Wav8k8bitRecorder.getInstance().stopRecord(stopped);

        assertNotNull(stopped.error, stopped.file);
        assertSame(stopped.file, started.file);
        byte[] wav = Files.readAllBytes(stopped.file.toPath());
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals(wav.length - 8, header.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
        assertEquals(1, header.getShort(22));      // mono
        assertEquals(8000, header.getInt(24));     // sample rate
        assertEquals(8, header.getShort(34));      // bits a sample
        assertEquals(wav.length - 44, header.getInt(40));
        assertTrue(wav.length > 44);
        // the host's microphone is silent: silence is the middle of the unsigned 8-bit range
        for (int i = 44; i < wav.length; i++) {
            assertEquals(128, wav[i] & 0xff);
        }
    }

    @Test
    public void withoutTheMicrophonePermissionNothingIsRecorded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result started = new Result();

        Wav8k8bitRecorder.getInstance().startRecord(activity, started);

        assertEquals("no record permission", started.error);
        Result stopped = new Result();
        Wav8k8bitRecorder.getInstance().stopRecord(stopped);
        assertEquals("not recording", stopped.error);
    }
}
