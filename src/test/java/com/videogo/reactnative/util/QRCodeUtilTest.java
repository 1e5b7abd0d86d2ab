package com.videogo.reactnative.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mmkv.MMKV;
import com.videogo.reactnative.OblatixRNManager;
import com.videogo.reactnative.RNActivityUtils;
import com.videogo.util.LocalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A React Native page asks for a device's QR code (makeQR): the saved image reads back as its id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeUtilTest {
    private ReadableMap answer;

    @Test
    public void aDevicesQrCodeIsSavedAndReadsBackAsItsId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the program's start does (HealthApplication, ApplicationInitializer)
        MMKV.initialize(app);
        LocalInfo.init(app, LocalInfo.MAIN_PROCESS);
        RNActivityUtils.initReactContextManagerParams(app);

        OblatixRNManager.getInstance(new ReactApplicationContext(app)).makeQR("BC1234567", "Watch S1", args -> answer = (ReadableMap) args[0]);

        Bitmap image = BitmapFactory.decodeFile(answer.getString("imgPath"));
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        BinaryBitmap code = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        assertEquals("BC1234567", new QRCodeReader().decode(code).getText());
    }
}
