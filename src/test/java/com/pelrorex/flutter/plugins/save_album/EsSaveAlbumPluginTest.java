package com.pelrorex.flutter.plugins.save_album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.provider.MediaStore;

import com.pelrorex.flutter.FlutterChannelSupport;
import com.videogo.util.GlobalVariable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

/** Dart saves the camera's media to an album of the phone's gallery through the host's save plug-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class EsSaveAlbumPluginTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Map<String, Object> item(String path, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("filePath", path);
        map.put("type", type);
        return map;
    }

    @Test
    public void savedMediaReachTheGalleryAlbumAndAMissingFileFailsAlone() throws Exception {
        Application app = FlutterChannelSupport.startProgram();
        GlobalVariable.PRIVACY_POLICY_AGREE.set(true); // the user has agreed to the privacy policy
        FlutterEngine engine = FlutterChannelSupport.openHost("/album");
        File photo = folder.newFile("IMG_0001.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});

        Map<String, Object> args = new HashMap<>();
        args.put("albumName", "SportCam");
        args.put("items", Arrays.asList(item(photo.getPath(), "image"), item(folder.getRoot() + "/gone.mp4", "video")));
        Map<?, ?> reply = (Map<?, ?>) FlutterChannelSupport.call(
                FlutterChannelSupport.dart(engine, EsSaveAlbumPlugin.CHANNEL_NAME), "saveMediaListToAlbum", args);

        List<?> results = (List<?>) reply.get("results");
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
