package com.videogo.ysmp.scan.encoding;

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

    public static byte[] yuvBuffer;


    /**
     * Converts an ARGB pixel array into an NV21 (YUV420sp) frame.
     * <p/>
     * The output buffer needs at least width*height*3/2 bytes.
     *
     * @param yuv420sp        output buffer for the YUV data
     * @param img             int[] RGB pixels
     * @param width           int width of the image
     * @param height          int height of the image
     */
    public static void encodeYuv420sp(byte[] yuv420sp, int[] img, int width,
                                      int height) {
        final int frameSize = width * height;

        int yIndex = 0;
        int uvIndex = frameSize;

        int y, u, v;
        int r, g;
        int b;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {

                r = (img[index] & 0xff0000) >> 16;
                g = (img[index] & 0xff00) >> 8;
                b = img[index] & 0xff;

                // well known RGB to YUV algorithm
                y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

                // YUV byte order
                // 其中，y = w * h，总共是yuv格式图像所占的字节数。
                // 在w*h个字节数是采样点个数，其中u是w * h/4个字节数, v是w*h/4个数，
                // 两个加起来就是w * h/2个字节数，占总字节的1/2。 3/2*h*w - h*w = 1/2*h*w
                // 另外 一个采样点有一个y的字节数， 加起来就是3/2*h*w
                yuv420sp[yIndex++] = (byte) ((y < 0) ? 0 : ((y > 255) ? 255
                        : y));
                if ((index % width) % 2 == 0 && (index / width) % 2 == 0) {
                    yuv420sp[uvIndex++] = (byte) ((v < 0) ? 0 : ((v > 255) ? 255
                            : v));
                    yuv420sp[uvIndex++] = (byte) ((u < 0) ? 0 : ((u > 255) ? 255
                            : u));
                }

                index++;
            }
        }
    }

    /* 根据保存的图片的采样比对图片进行压缩 */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Result decodeImage(byte[] data, int width, int height) {
        Result result = null;
        // 新建一个读取器，读取条码
        try {
            Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            BinaryBitmap bitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            result = reader.decode(bitmap, hints);
        } catch (ReaderException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     *  根据filepath加载Bitmap
     * @param filepath 图片路径
     * @param reqWidth 目标宽度，依据目标大小来缩放Bitmap
     * @param reqHeight 目标高度
     * @return 缩放后的Bitmap
     */
    public static Bitmap decodeSampledBitmapFromFile(String filepath,
                                                     int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        //@param opts Options控制解码。如果不为空，则返回空 位图尺寸在outwidth / outheight字段中。
        BitmapFactory.decodeFile(filepath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filepath, options);
    }

    public static byte[] getYUV420sp(int inputWidth, int inputHeight,
                                     Bitmap scaled) {
        int[] argb = new int[inputWidth * inputHeight];

        scaled.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);

        /*
         * 需要转换成偶数的像素点，否则编码YUV420的时候有可能导致分配的空间大小不够而溢出。
         */
        int requiredWidth = inputWidth % 2 == 0 ? inputWidth : inputWidth + 1;
        int requiredHeight = inputHeight % 2 == 0 ? inputHeight : inputHeight + 1;

        int byteLength = requiredWidth * requiredHeight * 3 / 2;
        if (null == yuvBuffer || yuvBuffer.length < byteLength) {
            yuvBuffer = new byte[byteLength];
        } else {
            Arrays.fill(yuvBuffer, (byte) 0);
        }
        encodeYuv420sp(yuvBuffer, argb, inputWidth, inputHeight);

        scaled.recycle();

        return yuvBuffer;
    }

    /**
     * 将图片中的二维码解析出来。
     * <p>
     * 因为在加载大图时，有时会导致内存溢出，所以在加载bitmap的同时，对其进行压缩
     * </p>
     *
     * @param data 图片存储位置
     * @return 解析出来的条码信息的bean
     */
    public static Result decodeImage(String data) {
        //@param data 图片路径地址
        Bitmap bitmap = decodeSampledBitmapFromFile(data, 1024, 1024);
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int[] pixels = new int[width * height];

        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                getYUV420sp(width, height, bitmap), width, height, 0, 0, width,
                height, false);
        // 新建一个读取器，读取条码
        BinaryBitmap mBitmap = new BinaryBitmap(new HybridBinarizer(source));
        HashMap<DecodeHintType, Object> hst = new HashMap<>();
        hst.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hst.put(DecodeHintType.CHARACTER_SET, "UTF-8");

        try {
            return new MultiFormatReader().decode(mBitmap, hst);
        } catch (NotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
