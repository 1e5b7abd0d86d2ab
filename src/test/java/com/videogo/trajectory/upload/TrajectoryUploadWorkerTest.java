package com.videogo.trajectory.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblatix.talvitro.cloudapi.CloudApiServer;
import com.pelrorex.flutter.FlutterChannelSupport;
import com.videogo.data.DataTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * A trajectory upload that Dart schedules runs in the background worker's own engine: its Dart entrypoint
 * sends the trajectory to the cloud with the signed-in session, reports success on the worker's channel,
 * and the engines that scheduled it hear that the work is done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrajectoryUploadWorkerTest {

    @After
    public void tearDown() {
        DartExecutor.dartCode = null;
    }

    /** A channel call from the Dart side's own thread: the main looper delivers it and its answer. */
    private static Object call(BinaryMessenger dart, String channel, String method, Object arguments) throws Exception {
        CompletableFuture<Object> answer = new CompletableFuture<>();
        new MethodChannel(dart, channel).invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer.complete(result);
            }

            @Override
            public void error(String code, String message, Object details) {
                answer.completeExceptionally(new IllegalStateException(code + ": " + message));
            }

            @Override
            public void notImplemented() {
                answer.completeExceptionally(new IllegalStateException("notImplemented " + method));
            }
        });
        return answer.get(30, TimeUnit.SECONDS);
    }

    /** The upload as the Dart side makes it: the app's server and session over "oblatix/flutter", then HTTP. */
    private static JsonObject upload(BinaryMessenger dart, String name, byte[] content) throws Exception {
        String host = (String) call(dart, "oblatix/flutter", "Common.ysApp.host", null);
        JsonObject params = JsonParser.parseString((String) call(dart, "oblatix/flutter", "Common.getHttpParams", null))
                .getAsJsonObject();
        HttpURLConnection http = (HttpURLConnection) new URL(host + (host.endsWith("/") ? "" : "/") + "v3/files/upload")
                .openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("sessionId", params.get("sessionId").getAsString());
        http.setRequestProperty("Content-Type", "multipart/form-data; boundary=trajectory");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("--trajectory\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + name
                    + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(content);
            out.write("\r\n--trajectory--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(read(http), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] read(HttpURLConnection http) throws Exception {
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    @Test
    public void aScheduledUploadReachesTheCloudFromTheWorkersEngineAndIsReportedDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudApiServer cloud = DataTestSupport.start();
        DataTestSupport.signIn(cloud);
        // the phone is online (WorkManager waits for a validated network)
        android.net.ConnectivityManager network = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
        // Android starts the manifest's providers (WorkManager's among them) with the program
        Robolectric.setupContentProvider(InitializationProvider.class);
        byte[] track = "30.25,120.15;30.26,120.15".getBytes(StandardCharsets.UTF_8);
        CompletableFuture<JsonObject> uploaded = new CompletableFuture<>();
        // the worker's Dart entrypoint gets the user and the task, uploads and reports its outcome
        DartExecutor.dartCode = executor -> new Thread(() -> {
            try {
                BinaryMessenger dart = executor.getDartMessenger();
                assertEquals("trajectoryUploadWorkerMain", executor.getEntrypoint().dartEntrypointFunctionName);
                JsonObject answer = upload(dart, executor.getEntrypointArgs().get(1) + ".track", track);
                uploaded.complete(answer);
                call(dart, TrajectoryUploadWorkerPlugin.CHANNEL_NAME, "complete", Collections.singletonMap("outcome", "success"));
            } catch (Throwable e) {
                uploaded.completeExceptionally(e);
            }
        }).start();

        FlutterEngine mainEngine = FlutterChannelSupport.engineWith(new TrajectoryUploadWorkerPlugin());
        MethodChannel dart = FlutterChannelSupport.dart(mainEngine, TrajectoryUploadWorkerPlugin.CHANNEL_NAME);
        List<Object> done = Collections.synchronizedList(new java.util.ArrayList<>());
        dart.setMethodCallHandler((call, result) -> done.add(call.method + " " + call.argument("taskId")));
        Map<String, Object> schedule = new HashMap<>();
        schedule.put("userId", "u1");
        schedule.put("taskId", "trajectory-a");
        schedule.put("delaySeconds", 0);
        assertEquals(null, FlutterChannelSupport.call(dart, "schedule", schedule));

        WorkInfo.State state = null;
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end
                && (done.isEmpty() || state != WorkInfo.State.SUCCEEDED); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            state = WorkManager.getInstance(app).getWorkInfosByTag(TrajectoryUploadWorkScheduler.WORK_TAG).get().get(0).getState();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);
        assertEquals(Collections.singletonList("uploadWorkCompleted trajectory-a"), done);
        // what the cloud keeps is what the Dart side sent
        JsonObject file = uploaded.get(1, TimeUnit.SECONDS).getAsJsonObject("data");
        assertArrayEquals(track, read((HttpURLConnection) new URL(file.get("url").getAsString()).openConnection()));
    }
}
