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

import com.pelrorex.flutter.FlutterChannelSupport;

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

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/** Dart picks a file through the plug-in as the Flutter host registers it: the system picker, then the cached copy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilePickerPluginTest {

    @Test
    public void picksAFileIntoTheCacheAndAnswersNullOnCancel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterEngine engine = new FlutterEngine(activity, null, false);
        engine.getPlugins().add(new FilePickerPlugin());
        engine.attachToActivity(activity);
        MethodChannel dart = FlutterChannelSupport.dart(engine, FilePickerPlugin.CHANNEL_NAME);

        FlutterChannelSupport.Reply reply = FlutterChannelSupport.send(dart, "pickFiles", Collections.singletonMap("type", "text/plain"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.getAction());
        assertEquals("text/plain", started.intent.getType());

        File source = new File(activity.getFilesDir(), "route.gpx");
        Files.write(source.toPath(), "<gpx/>".getBytes(StandardCharsets.UTF_8));
        engine.onActivityResult(started.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        List<?> paths = (List<?>) reply.await();
        assertEquals(1, paths.size());
        File copy = new File((String) paths.get(0));
        assertTrue(copy.getPath().startsWith(activity.getCacheDir().getPath()));
        assertEquals("<gpx/>", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

        FlutterChannelSupport.Reply cancelled = FlutterChannelSupport.send(dart, "pickFiles", null);
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(activity).getNextStartedActivityForResult();
        engine.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        assertNull(cancelled.await());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
