package com.videogo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.videogo.data.DataTestSupport;
import com.videogo.data.questionfeedback.QuestionFeedbackRepository;
import com.videogo.main.MainTabActivity;
import com.ys7.sdk.devops.log.YLog;

import io.flutter.plugin.common.MethodChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A Dart page of the main tab has the app's log files handed to the cloud (the common business
 * channel's "Common.uploadLogFile", LogFileUploadUtil): the cloud keeps them and the uploaded file leaves the phone.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LogFileUploadTest {
    private CloudApiServer cloud;

    @Before
    public void start() throws Exception {
        cloud = DataTestSupport.startProgram();
    }

    @Test
    public void aDartPageHandsTheAppsLogsToTheCloud() throws Exception {
        DataTestSupport.signIn(cloud);
        String token = QuestionFeedbackRepository.goToAuth("YOUR_FEEDBACK_APP_ID", 1).remote();
        byte[] log = "12-15 09:00:00.000 I/App: started\n".getBytes("UTF-8");
        File logFile = new File(YLog.getLogFileDir(), "app-BC1234567.log");
        logFile.getParentFile().mkdirs();
        Files.write(logFile.toPath(), log);
        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Map<String, Object> args = new HashMap<>();
        args.put("token", token);
        args.put("deviceType", "app");
        args.put("deviceSerial", "BC1234567");
        AtomicReference<Object> uploaded = new AtomicReference<>();
        new MethodChannel(tab.getFlutterEngine().getDartExecutor().getDartMessenger(), "oblatix/flutter/health_common_business")
                .invokeMethod("Common.uploadLogFile", args, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        uploaded.set(result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        uploaded.set(errorCode);
                    }

                    @Override
                    public void notImplemented() {
                        uploaded.set("not implemented");
                    }
                });
        for (long end = System.nanoTime() + 30_000_000_000L; uploaded.get() == null && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        assertEquals(Boolean.TRUE, uploaded.get());
        assertFalse(logFile.exists());
        assertEquals(1, cloud.store().uploads.size());
        try (InputStream in = new URL(cloud.address() + cloud.store().uploads.values().iterator().next()).openStream()) {
            assertArrayEquals(log, in.readAllBytes());
        }
    }
}
