package com.talvitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.pelrorex.device.SignedInProgram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The cut-same page's PS to MP4 conversion refuses a source it cannot read, and a conversion that never ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PS2MP4ConverterTest {

    @Test
    public void missingSourceIsReportedAsFileErrorOnTheMainThread() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        List<Integer> errors = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        PS2MP4Converter converter = new PS2MP4Converter();
        converter.setCallback(new PS2MP4Converter.ConvertCallback() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(String outputFilePath) {
                throw new AssertionError("no source, no output");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                errors.add(errorCode);
                threads.add(Thread.currentThread());
            }
        });

        converter.convertPSToMP4(new File(dir, "missing.ps").getPath(), new File(dir, "out.mp4").getPath(),
                new ConvertConfig.Builder().build());
        SignedInProgram.await(() -> !errors.isEmpty());

        assertEquals(List.of(SystemTransformJNI.SYSTRANS_E_FILE), errors);
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
        assertFalse(converter.converting);
        assertFalse(new File(dir, "out.mp4").exists());
    }

    /** The converter that has written part of the output and then stays at 40 %. */
    @Implements(SystemTransformJNI.class)
    public static class StalledConverter extends SystemTransformStandIn {
        @Implementation
        protected static int getConvertPercent(long handle) {
            return 40;
        }
    }

    @Test
    @Config(shadows = StalledConverter.class, instrumentedPackages = "com.talvitro")
    public void aConversionThatTimesOutIsAnErrorNotASuccess() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(dir, "clip.ps");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(new byte[]{0, 0, 1, (byte) 0xBA, 1, 2, 3, 4});
        }
        List<Integer> progress = new ArrayList<>();
        List<String> results = new ArrayList<>();
        PS2MP4Converter converter = new PS2MP4Converter();
        converter.setCallback(new PS2MP4Converter.ConvertCallback() {
            @Override
            public void onProgress(int percent) {
                progress.add(percent);
            }

            @Override
            public void onSuccess(String outputFilePath) {
                results.add("success");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                results.add("error");
            }
        });

        converter.convertPSToMP4(source.getPath(), new File(dir, "clip.mp4").getPath(), new ConvertConfig.Builder().build());
        SignedInProgram.await(() -> !progress.isEmpty());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(11));
        SignedInProgram.await(() -> !results.isEmpty());

        assertEquals(List.of("error"), results);
        assertTrue(new File(dir, "clip.mp4").length() > 0);
    }
}
