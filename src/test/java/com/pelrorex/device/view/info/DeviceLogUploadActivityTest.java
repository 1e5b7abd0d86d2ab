package com.pelrorex.device.view.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.pelrorex.device.R;
import com.pelrorex.device.SignedInProgram;
import com.pelrorex.device.WatchStandIn;
import com.videogo.data.device.HealthDeviceRepository;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.util.FilePathUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A watch's logs with a question, from its "about" page: the user allows the watch's logs to be
 * handed in, the cloud tells where to upload them and the watch's log files go there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceLogUploadActivityTest {
    private SignedInProgram program;

    @After
    public void stop() {
        program.stop();
    }

    @Test
    public void theWatchsLogsAreUploadedWithTheQuestion() throws Exception {
        program = SignedInProgram.start();
        WatchStandIn watch = program.boundWatch("00:11:22:33:55:21", "WA1000921");
        program.linkWatch(watch);
        // a log the watch handed over
        File log = new File(FilePathUtil.getDevLogPath("watch_0001.log"));
        Files.write(log.toPath(), "step counter reset".getBytes(StandardCharsets.UTF_8));
        HealthDeviceInfo device = (HealthDeviceInfo) HealthDeviceRepository.getDeviceInfo(watch.serial).local();
        // the "about" page's feedback button
        Intent intent = new Intent(program.app, DeviceQuestionFeedbackActivity.class).putExtra("intent_data", device);
        DeviceQuestionFeedbackActivity feedback = Robolectric.buildActivity(DeviceQuestionFeedbackActivity.class, intent)
                .setup().get();

        ((android.widget.EditText) feedback.findViewById(R.id.et_question_desc)).setText("Steps are lost");
        ((android.widget.CheckBox) feedback.findViewById(R.id.cb_upload_log_setting)).setChecked(true);
        feedback.findViewById(R.id.btn_commit).performClick();
        SignedInProgram.await(() -> shadowOf(feedback).peekNextStartedActivity() != null);
        DeviceLogUploadActivity upload = Robolectric.buildActivity(DeviceLogUploadActivity.class,
                shadowOf(feedback).getNextStartedActivity()).setup().get();

        SignedInProgram.await(() -> upload.findViewById(R.id.layout_start_transfer).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, upload.findViewById(R.id.layout_transfer_or_upload_success).getVisibility());
        assertEquals(View.GONE, upload.findViewById(R.id.layout_transfer_or_upload_fail).getVisibility());
        assertEquals(1, program.cloud.store().logUploads.size());
        assertEquals(watch.serial, program.cloud.store().logUploads.get(0).get("serialOrAppId").getAsString());
        String uploaded = new String(Files.readAllBytes(new File(program.cloud.store().dataDir,
                program.cloud.store().logUploads.get(0).get("path").getAsString()).toPath()), StandardCharsets.UTF_8);
        assertTrue(uploaded, uploaded.contains("step counter reset"));
        assertFalse(log.exists());
    }
}
