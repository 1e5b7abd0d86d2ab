package com.videogo.trajectory.upload;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.pelrorex.flutter.FlutterChannelSupport;
import com.videogo.data.DataTestSupport;
import com.videogo.main.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/** Background upload of trajectories as Dart schedules it on the main tab's engine. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TrajectoryUploadWorkerPluginTest {
    private Application app;
    private ActivityController<MainTabActivity> mainTab;
    private MethodChannel dart;

    @Before
    public void setUp() throws Exception {
        DataTestSupport.startProgram();
        app = RuntimeEnvironment.getApplication();
        // Android starts the manifest's providers with the program; Robolectric does not
        Robolectric.setupContentProvider(InitializationProvider.class);
        mainTab = Robolectric.buildActivity(MainTabActivity.class).setup();
        dart = FlutterChannelSupport.dart(mainTab.get().getFlutterEngine(), TrajectoryUploadWorkerPlugin.CHANNEL_NAME);
    }

    @After
    public void tearDown() {
        mainTab.pause().stop().destroy();
    }

    private Object call(String method, Object arguments) throws InterruptedException {
        return FlutterChannelSupport.call(dart, method, arguments);
    }

    private static Map<String, Object> upload(String userId, String taskId, int delaySeconds) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("userId", userId);
        arguments.put("taskId", taskId);
        arguments.put("delaySeconds", delaySeconds);
        return arguments;
    }

    private List<WorkInfo> uploads() throws Exception {
        return WorkManager.getInstance(app).getWorkInfosByTag(TrajectoryUploadWorkScheduler.WORK_TAG).get();
    }

    @Test
    public void eachTrajectoryIsUploadedOnceInTheBackgroundUntilCancelled() throws Exception {
        assertEquals(null, call("schedule", upload("u1", "trajectory-a", 60)));
        assertEquals(null, call("schedule", upload("u1", "trajectory-a", 0)));
        assertEquals(null, call("schedule", upload("u1", "trajectory-b", 0)));
        List<WorkInfo> scheduled = uploads();
        assertEquals(2, scheduled.size());
        for (WorkInfo work : scheduled) {
            assertEquals(WorkInfo.State.ENQUEUED, work.getState());
        }

        assertEquals("INVALID_ARGUMENT: userId and taskId are required", call("schedule", upload("", "trajectory-c", 0)));
        assertEquals(2, uploads().size());

        assertEquals(null, call("cancelAll", null));
        for (WorkInfo work : uploads()) {
            assertEquals(WorkInfo.State.CANCELLED, work.getState());
        }
    }
}
