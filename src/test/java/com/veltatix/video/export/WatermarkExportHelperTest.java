package com.veltatix.video.export;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelrorex.flutter.plugins.common.WatermarkManager;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The watermark of a portrait export (CompilePresenter asks WatermarkExportHelper with the project's
 * size): the device's own picture that the watermark styles downloaded, at the top corner set for
 * portrait videos, a fifth of the height down and 8 % of the width in from the side.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WatermarkExportHelperTest {

    @Test
    public void aPortraitVideoTakesTheDevicesPictureTopRightAFifthDown() throws Exception {
        // a device with its primary external storage (HealthApplication reads it)
        ShadowEnvironment.addExternalDir("sdcard");
        com.facebook.soloader.SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        // the style downloaded for the user's camera (WatermarkManager.getWatermarkStyles)
        File picture = new File(new File(app.getExternalCacheDir(), "watermark_cache"), "device_custom_0a1b.png");
        picture.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", picture);
        Map<String, Object> settings = new HashMap<>();
        settings.put("type", 0);
        settings.put("fileName", "device_custom_0a1b.png");
        settings.put("landscapePosition", 4);
        settings.put("portraitPosition", 2);
        new WatermarkManager(app).updateWatermarkSettings(settings);

        WatermarkExportHelper.WatermarkSpec spec = WatermarkExportHelper.resolveSpec(app, 720, 1280);

        assertEquals(picture.getAbsolutePath(), spec.path);
        // 144 wide (a fifth of 720), 72 high (the picture is 2:1), 57 from the right, 256 down
        assertEquals("144x72 at 519,256", spec.width + "x" + spec.height + " at " + spec.x + "," + spec.y);
    }
}
