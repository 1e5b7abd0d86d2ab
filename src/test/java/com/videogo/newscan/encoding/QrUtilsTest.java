package com.videogo.newscan.encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** QR decoding of a camera frame: the frame's colours go to YUV, and the luma is decoded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrUtilsTest {

    private static byte[] frameOf(int[] argb, int width, int height) {
        byte[] yuv = new byte[width * height * 3 / 2];
        QrUtils.convertArgbToYuv420sp(yuv, argb, width, height);
        return yuv;
    }

    @Test
    public void decodesTheTextOfAQrFrame() throws Exception {
        String text = "https://service.example/device?serial=D123456789";
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int size = matrix.getWidth();
        int[] argb = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                argb[y * size + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }

        assertEquals(text, QrUtils.decodeImage(frameOf(argb, size, size), size, size).getText());
    }

    @Test
    public void aFrameWithoutACodeGivesNull() {
        int[] argb = new int[100 * 100];
        java.util.Arrays.fill(argb, 0xFFFFFFFF);

        assertNull(QrUtils.decodeImage(frameOf(argb, 100, 100), 100, 100));
    }
}
