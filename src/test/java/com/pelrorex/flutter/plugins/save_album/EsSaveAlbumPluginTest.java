package com.pelrorex.flutter.plugins.save_album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.pelrorex.flutter.activity.OblatixFlutterWithEngineGroupActivity;
import com.videogo.util.GlobalVariable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/** Dart saves the camera's media to an album of the phone's gallery through the host's save plug-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class EsSaveAlbumPluginTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A device has a primary external storage (HealthApplication reads it); Robolectric starts with none. */
    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    private static Map<String, Object> item(String path, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("filePath", path);
        map.put("type", type);
        return map;
    }

    @Test
    public void savedMediaReachTheGalleryAlbumAndAMissingFileFailsAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true); // the user has agreed to the privacy policy
        FlutterEngine engine = Robolectric.buildActivity(OblatixFlutterWithEngineGroupActivity.class,
                new Intent(app, OblatixFlutterWithEngineGroupActivity.class).putExtra("initialRoute", "/album"))
                .setup().get().getFlutterEngine();
        File photo = folder.newFile("IMG_0001.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});

        Map<String, Object> args = new HashMap<>();
        args.put("albumName", "SportCam");
        args.put("items", Arrays.asList(item(photo.getPath(), "image"), item(folder.getRoot() + "/gone.mp4", "video")));
        AtomicReference<Object> reply = new AtomicReference<>();
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), EsSaveAlbumPlugin.CHANNEL_NAME)
                .invokeMethod("saveMediaListToAlbum", args, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply.set(result);
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        reply.set(message);
                    }

                    @Override
                    public void notImplemented() {
                        reply.set("notImplemented");
                    }
                });
        for (int i = 0; i < 250 && reply.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<?> results = (List<?>) ((Map<?, ?>) reply.get()).get("results");
        assertEquals(2, results.size());
        assertEquals(true, ((Map<?, ?>) results.get(0)).get("success"));
        assertEquals(false, ((Map<?, ?>) results.get(1)).get("success"));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        ContentValues values = inserts.get(0).getContentValues();
        assertEquals("IMG_0001.jpg", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertTrue(values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH).contains("SportCam"));
    }
}
