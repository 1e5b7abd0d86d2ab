package com.pelrorex.flutter.plugins.file_picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/** Dart picks a file through the plug-in as the Flutter host registers it: the system picker, then the cached copy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilePickerPluginTest {

    private static MethodChannel.Result into(AtomicReference<Object> reply) {
        return new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.set(result == null ? "null" : result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply.set("error " + errorCode);
            }

            @Override
            public void notImplemented() {
                reply.set("notImplemented");
            }
        };
    }

    private static void await(AtomicReference<Object> reply) throws InterruptedException {
        for (int i = 0; i < 400 && reply.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void picksAFileIntoTheCacheAndAnswersNullOnCancel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterEngine engine = new FlutterEngine(activity, null, false);
        engine.getPlugins().add(new FilePickerPlugin());
        engine.attachToActivity(activity);
        MethodChannel dart = new MethodChannel(engine.getDartExecutor().getDartMessenger(), FilePickerPlugin.CHANNEL_NAME);

        AtomicReference<Object> reply = new AtomicReference<>();
        dart.invokeMethod("pickFiles", Collections.singletonMap("type", "text/plain"), into(reply));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.getAction());
        assertEquals("text/plain", started.intent.getType());

        File source = new File(activity.getFilesDir(), "route.gpx");
        Files.write(source.toPath(), "<gpx/>".getBytes(StandardCharsets.UTF_8));
        engine.onActivityResult(started.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        await(reply);
        List<?> paths = (List<?>) reply.get();
        assertEquals(1, paths.size());
        File copy = new File((String) paths.get(0));
        assertTrue(copy.getPath().startsWith(activity.getCacheDir().getPath()));
        assertEquals("<gpx/>", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

        AtomicReference<Object> cancelled = new AtomicReference<>();
        dart.invokeMethod("pickFiles", null, into(cancelled));
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(activity).getNextStartedActivityForResult();
        engine.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        await(cancelled);
        assertEquals("null", cancelled.get());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
