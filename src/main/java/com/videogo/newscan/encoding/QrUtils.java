/*
 * Converts bitmaps into YUV420 semi-planar buffers and decodes barcodes with ZXing, either from a
 * raw luminance frame or from an image file. For a file, decodeSampledBitmapFromFile downsamples
 * it using calculateInSampleSize. getYUV420sp then fills the static yuvCache through
 * convertArgbToYuv420sp, and ZXing reads the leading luminance plane of that buffer. yuvCache is a
 * single static array reused by every call, so a buffer returned by getYUV420sp is overwritten by
 * the next call.
 */
package com.videogo.newscan.encoding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;

public class QrUtils {

    public static byte[] yuvCache;

    /**
     * Writes a full-resolution Y plane, then interleaved V and U bytes with one pair per 2x2
     * block, using integer BT.601 coefficients; the chroma data starts right after width*height
     * luma bytes.
     */
    public static void convertArgbToYuv420sp(byte[] yuv420sp, int[] argb, int width, int height) {
        final int frameSize = width * height;

        int yIndex = 0;
        int uvIndex = frameSize;

        int R, G, B, Y, U, V;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                R = (argb[index] & 0xff0000) >> 16;
                G = (argb[index] & 0xff00) >> 8;
                B = (argb[index] & 0xff);
                index++;

                // For white (255,255,255), ((220*255+128)>>8)+16 = 219+16 = 235, and black gives
                // 16; any gray gives U = V = 128 because each chroma row of coefficients sums to
                // zero.
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                yuv420sp[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // interleaved V/U plane, one pair per 2x2 block
                if (j % 2 == 0 && i % 2 == 0) {
                    // The pair comes only from the pixel at an even row and even column, with no
                    // averaging; with an odd width the last column still gets a pair.
                    yuv420sp[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                    yuv420sp[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                }
            }
        }
    }

    /**
     * Doubles the sample size while both halved sides stay above the request. For 4000x3000
     * against 1024x1024, 2000 and 1500 both exceed 1024, giving 2; then 1000 does not, so 2 is
     * returned. Returns 1 when the image already fits within both bounds.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    /**
     * Reads only the first width*height bytes as luminance, decodes QR only with
     * GlobalHistogramBinarizer, and returns null instead of throwing when decoding fails.
     */
    public static Result decodeImage(byte[] dataBytes, int width, int height) {
        Result rawResult = null;
        try {
            Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);

            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(dataBytes, width, height,
                    0, 0, width, height, false);
            BinaryBitmap bitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));

            rawResult = new QRCodeReader().decode(bitmap, hints);
        } catch (ReaderException e) {
            e.printStackTrace();
        }
        return rawResult;
    }

    public static Bitmap decodeSampledBitmapFromFile(String filePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels; the second
        // pass returns the bitmap, or null if the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static byte[] getYUV420sp(int inputWidth, int inputHeight, Bitmap scaled) {
        int argb[] = new int[inputWidth * inputHeight];
        scaled.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);
        // Odd sides are rounded up to even so byteLength covers the extra chroma pairs. For
        // example, 3x3 becomes 4x4 and 24 bytes, while the conversion writes 9 luma bytes and 4
        // pairs, ending at byte 17.
        int requiredWidth = inputWidth % 2 == 0 ? inputWidth : inputWidth + 1;
        int requiredHeight = inputHeight % 2 == 0 ? inputHeight : inputHeight + 1;
        int byteLength = requiredWidth * requiredHeight * 3 / 2;
        if (yuvCache == null || yuvCache.length < byteLength) {
            yuvCache = new byte[byteLength];
        } else {
            java.util.Arrays.fill(yuvCache, (byte) 0); // Since cache is being reused, make sure
            // border conditions, which never get overwritten here
            // and which represent black, are returned to that color value
        }
        convertArgbToYuv420sp(yuvCache, argb, inputWidth, inputHeight);

        // The caller's bitmap is recycled here and must not be used afterwards.
        scaled.recycle();
        return yuvCache;
    }


    public static Result decodeImage(String filepath) {
        HashMap<DecodeHintType, Object> tmpHintsMap = new HashMap();
        tmpHintsMap.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        tmpHintsMap.put(DecodeHintType.CHARACTER_SET, "UTF-8");


        Bitmap bitmapDec = decodeSampledBitmapFromFile(filepath, 1024, 1024);
        if (bitmapDec == null) {
            return null;
        }
        // Size is read before getYUV420sp, which recycles bitmapDec.
        final int width = bitmapDec.getWidth();
        final int height = bitmapDec.getHeight();
        int[] tmpPixels = new int[width * height];
        bitmapDec.getPixels(tmpPixels, 0, width, 0, 0, width, height);
        final com.google.zxing.PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(getYUV420sp(width, height, bitmapDec),
                width, height, 0, 0, width, height, false);
        // Unlike the byte-array overload, this path uses HybridBinarizer and MultiFormatReader
        // with no format restriction, so non-QR barcodes can also be returned.
        final BinaryBitmap bBitmap = new BinaryBitmap(new HybridBinarizer(source));


        try {
            return new MultiFormatReader().decode(bBitmap, tmpHintsMap);
        } catch (NotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
