package com.videogo.personalinfo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.oblatix.talvitro.cloudapi.CloudStore;
import com.pelrorex.device.SignedInProgram;
import com.videogo.data.DataTestSupport;
import com.videogo.util.GlobalVariable;
import com.ys7.sdk.devops.log.YLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A feedback with the app's logs from the "Mine" page: the user allows the logs to be collected, the
 * cloud tells where to upload them (over https) and the log files go there and are removed here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuestionFeedbackActivityTest {

    @Test
    public void theAppsLogsAreUploadedWithTheFeedback() throws Exception {
        CloudApiServer cloud = DataTestSupport.startWithRoutes();
        CloudStore.Account account = DataTestSupport.signIn(cloud);
        Application app = RuntimeEnvironment.getApplication();
        // the user agreed at the launcher's consent dialog
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true);
        // the app's log, as DevOps.init opens it at the start
        File logDir = new File(app.getFilesDir(), "xlog/release");
        YLog.init(app, false, "", 7, logDir.getPath(), "talvitro", 0);
        YLog.i("Feedback", "the watch did not sync");
        SportsMineActivity mine = Robolectric.buildActivity(SportsMineActivity.class).setup().get();
        mine.openQuestionFeedback();
        QuestionFeedbackActivity feedback = Robolectric.buildActivity(QuestionFeedbackActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        feedback.viewBinding.etQuestionDesc.setText("The watch does not sync");
        feedback.viewBinding.cbUploadLogSetting.setChecked(true);
        feedback.viewBinding.btnCommit.performClick();

        SignedInProgram.await(feedback::isFinishing);
        assertEquals(1, cloud.store().logUploads.size());
        assertEquals(account.userId, cloud.store().logUploads.get(0).get("userId").getAsString());
        String uploaded = new String(Files.readAllBytes(new File(cloud.store().dataDir,
                cloud.store().logUploads.get(0).get("path").getAsString()).toPath()), StandardCharsets.UTF_8);
        assertTrue(uploaded, uploaded.contains("the watch did not sync"));
        assertEquals(0, logDir.list().length);
    }
}
