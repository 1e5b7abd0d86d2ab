package com.videogo.trajectory.upload;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.pelrorex.flutter.FlutterChannelSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/** Background upload of trajectories as Dart schedules it on the plug-in the Flutter hosts register. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrajectoryUploadWorkerPluginTest {
    private Application app;
    private MethodChannel dart;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Android starts the manifest's providers with the program; Robolectric does not
        Robolectric.setupContentProvider(InitializationProvider.class);
        dart = FlutterChannelSupport.dart(FlutterChannelSupport.engineWith(new TrajectoryUploadWorkerPlugin()),
                TrajectoryUploadWorkerPlugin.CHANNEL_NAME);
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
