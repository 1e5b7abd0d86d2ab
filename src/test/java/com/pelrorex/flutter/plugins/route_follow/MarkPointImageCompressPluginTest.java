package com.pelrorex.flutter.plugins.route_follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.pelrorex.flutter.FlutterChannelSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/** A route's mark-point photo, compressed for upload through the host's mark-point channel: a JPEG beside it, fitted to the top rung. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MarkPointImageCompressPluginTest {

    @Test
    public void aLargePhotoIsFittedAndWrittenBesideItAndAMissingOneIsRefused() throws Exception {
        FlutterChannelSupport.startProgram();
        MethodChannel dart = FlutterChannelSupport.dart(
                FlutterChannelSupport.openHost("/route_follow/mark_point"), "ez_talvitro/mark_point_image_compression");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mark.png");
        Bitmap shot = Bitmap.createBitmap(3200, 2400, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Map<?, ?> done = (Map<?, ?>) FlutterChannelSupport.call(dart, "compressForMarkPoint",
                Collections.singletonMap("inputPath", photo.getPath()));
        assertEquals(done.toString(), "target_met", done.get("status"));
        assertEquals(1600, done.get("outputLongEdge"));
        File compressed = new File((String) done.get("outputPath"));
        assertEquals(photo.getParentFile(), compressed.getParentFile());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compressed.getPath(), bounds);
        assertEquals(1600, bounds.outWidth);
        byte[] head = Files.readAllBytes(compressed.toPath());
        assertTrue("a JPEG", (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8);

        Map<?, ?> missing = (Map<?, ?>) FlutterChannelSupport.call(dart, "compressForMarkPoint",
                Collections.singletonMap("inputPath", new File(photo.getParentFile(), "gone.jpg").getPath()));
        assertTrue(missing.toString(), missing.toString().contains("input_not_found"));
    }
}
