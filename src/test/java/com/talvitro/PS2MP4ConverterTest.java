package com.talvitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Looper;

import com.pelrorex.device.SignedInProgram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The cut-same page's PS to MP4 conversion refuses a source it cannot read. */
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
}
