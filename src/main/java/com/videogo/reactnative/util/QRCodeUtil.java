/*
 * Renders text into QR code bitmaps with ZXing and composes them onto canvases for display or
 * storage. createQRBitmap and createQRBitmapNoLogo encode content into a qrWidth by qrHeight
 * bitmap whose dark modules are opaque black and light modules fully transparent, and addLogo
 * draws an icon scaled to a fifth of the code's width over its centre. The createQRCode variants
 * and createQRCodeWithLogo paint a white canvas, centre the code horizontally and, when a
 * description is given, wrap it below the code in 30-pixel text lines. createQRCodeFile chains
 * createQRCode into saveQRBitmap to write a JPEG under the external file path. Every size comes
 * from the shared mutable static fields, so changing them affects all later calls.
 */
package com.videogo.reactnative.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.videogo.reactnative.R;
import com.videogo.util.FileUtil;
import com.videogo.util.LocalInfo;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

/**
 * 生成二维码
 */
public class QRCodeUtil {
    /**
     * Default canvas size for the three-argument createQRCode; the five-argument variants take
     * their canvas size as parameters instead.
     */
    public static int canvasWidth = 600;
    public static int canvasHeight = 600;
    /**
     * Size of the encoded code in pixels, shared by every method here; the composing methods
     * centre it with (canvas - qrWidth) / 2, so with 600 and 480 the code starts 60 pixels from
     * the left edge.
     */
    public static int qrWidth = 480;
    public static int qrHeight = 480;

    /**
     * 根据内容生成带logo的二维码Bitmap
     *
     * @param content 二维码内容
     * @return 二维码Bitmap，内容为空或编码失败时为null
     */
    public static Bitmap createQRBitmap(Context context, String content) {
        Bitmap bitmap = null;
        try {
            // Null or empty content returns null before any encoding happens.
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);// 设置二维码纠错级别（高）
            QRCodeWriter writer = new QRCodeWriter();
            // High error correction lets the code stay readable when addLogo later covers its
            // centre; the matrix is requested at 480 by 480 so it can be read pixel by pixel
            // below.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE,
                    qrWidth, qrHeight, hst);
            // Pixels are stored row by row, so (x, y) lands at index qrWidth * y + x; for example
            // (3, 2) goes to 963.
            int[] pixels = new int[qrWidth * qrHeight];
            for (int y = 0; y < qrHeight; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    if (matrix.get(x, y)) {
                        pixels[qrWidth * y + x] = 0xff000000;
                    } else {
                        // Light modules get zero alpha, so the bitmap is transparent there and
                        // shows whatever it is drawn onto, such as the white canvas in
                        // createQRCode.
                        pixels[qrWidth * y + x] = 0x00ffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(qrWidth, qrHeight,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
            // If the icon fails to decode, addLogo returns the plain code; if drawing fails it
            // returns null, which then becomes this method's result.
            bitmap = addLogo(bitmap, BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.videogo_icon));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 向原始图片中添加图片logo
     *
     * @param srcBitmap 原始图片
     * @param logoBitmap     logo图片
     * @return 添加logo后的图片
     */
    public static Bitmap addLogo(Bitmap srcBitmap, Bitmap logoBitmap) {
        // A null or zero-sized source yields null, while a null or zero-sized logo returns the
        // source itself unchanged.
        if (srcBitmap == null) {
            return null;
        }

        if (logoBitmap == null) {
            return srcBitmap;
        }

        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();

        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return srcBitmap;
        }

        //logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;

        // The logo is composed onto a new bitmap of the source's size, so the source bitmap is
        // left as it was.
        Bitmap resultBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(srcBitmap, 0, 0, null);
            // Scaling about the centre and then drawing the logo at the offset that centres it
            // unscaled keeps it centred after scaling; a 480-pixel code and a 120-pixel icon give
            // 480 / 5 / 120 = 0.8, so the icon appears 96 pixels wide in the middle.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);

            canvas.drawBitmap(logoBitmap, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing exception makes the result null rather than a partly drawn bitmap.
            resultBitmap = null;
            e.getStackTrace();
        }

        return resultBitmap;
    }

    /**
     * 在SD卡中创建二维码位图文件
     *
     * @param mBitmap 二维码位图
     * @return 文件路径，失败时为null
     */
    public static String saveQRBitmap(Bitmap mBitmap) {
        try {
            // The file goes to a qrCode folder under the external file path, named by the current
            // time in milliseconds plus .jpg; the result is whatever FileUtil returns, or null
            // when it throws IOException.
            return FileUtil.saveFileToSDCard(mBitmap, LocalInfo.getExternalFilePath() + File.separator + "qrCode",
                    System.currentTimeMillis() + ".jpg");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据内容生成不带logo的二维码Bitmap
     *
     * @param content 二维码内容
     * @return 二维码Bitmap，内容为空或编码失败时为null
     */
    public static Bitmap createQRBitmapNoLogo(Context context, String content) {
        Bitmap bitmap;
        try {
            // Same encoding as createQRBitmap, but the transparent-background bitmap is returned
            // without a logo; null or empty content or an encoding failure gives null.
            if (content == null || "".equals(content) || content.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);// 设置二维码纠错级别（高）
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE,
                    qrWidth, qrHeight, hst);
            int[] pixels = new int[qrWidth * qrHeight];
            for (int y = 0; y < qrHeight; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    if (matrix.get(x, y)) {
                        pixels[qrWidth * y + x] = 0xff000000;
                    } else {
                        pixels[qrWidth * y + x] = 0x00ffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(qrWidth, qrHeight,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建二维码Bitmap
     *
     * @param context   Context
     * @param codeStr   二维码字符串
     * @param codeDesc  二维码描述
     * @return 二维码Bitmap
     */
    public static Bitmap createQRCode(Context context, String codeStr, String codeDesc) {
        Bitmap bitmap;
        int qrMatrixWidth = qrWidth;
        int qrMatrixHeight = qrHeight;
        // The canvas is filled white first so the transparent light modules of the code render as
        // white.
        bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
                Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        ///////画上背景
        canvas.drawRect(0, 0, canvasWidth, canvasHeight, paint);

        // This variant draws the code with the logo already applied; a null code makes the whole
        // method return null.
        Bitmap qrbitmap = createQRBitmap(context, codeStr);
        if (qrbitmap == null) return null;
        int lineStartYAxis;

        if (!TextUtils.isEmpty(codeDesc)) {
            Rect bounds = new Rect();
            /////////////画上描述文字
            paint.setColor(Color.BLACK);
            paint.setTextSize(30);//设置文字的大小
            // With a 600-pixel canvas, (600 - 50) / 30 gives 18 characters per line, so a
            // 20-character description needs ceil(20 / 18) = 2 lines.
            int codeDescMargin = (canvasWidth - 50) / 30;//每行存放的字符数
            int codeDescLine = (int) Math.ceil(codeDesc.length()
                    / (double) codeDescMargin);//文字行数
            // Code and text block are centred vertically together: with 2 lines the offset is (600
            // - 480 - 60) / 2 = 30, and the clamp at zero keeps a long description from moving the
            // code above the top edge.
            lineStartYAxis = Math.max(0, (canvasHeight - qrMatrixHeight - codeDescLine
                    * 30) / 2);
            // qrMatrixHeight now holds the bottom edge of the code, 510 in that example, and is
            // where the text lines start.
            qrMatrixHeight += lineStartYAxis;
            for (int i = 0; i < codeDescLine; i++) {
                String lineStr;
                if (i == codeDescLine - 1) {
                    lineStr = codeDesc.substring(i * codeDescMargin,
                            codeDesc.length());//最后一行
                } else {
                    lineStr = codeDesc.substring(i * codeDescMargin,
                            (i + 1) * codeDescMargin);
                }
                //获取当前行的宽度
                paint.getTextBounds(lineStr, 0, lineStr.length(), bounds);
                // Each line is centred horizontally from its measured bounds and placed 35 pixels
                // below the previous one, 30 for the text size plus a 5-pixel gap; the first sits
                // at 510 plus half its text height.
                canvas.drawText(lineStr,
                        canvasWidth / 2 - bounds.width() / 2, i * 30 + qrMatrixHeight + i * 5 + bounds.height() / 2, paint);
            }
        } else {
            // Without a description the code is simply centred vertically, at (600 - 480) / 2 =
            // 60.
            lineStartYAxis = (canvasHeight - qrMatrixHeight) / 2;
        }
        // The code bitmap is qrWidth wide, so this offset centres it on the canvas.
        canvas.drawBitmap(qrbitmap, (canvasWidth - qrMatrixWidth) / 2,
                lineStartYAxis, paint);
        canvas.save();
        canvas.restore();

        return bitmap;
    }

    /**
     * 创建二维码图片文件
     *
     * @param context 上下文环境
     * @param codeStr 二维码字符串
     * @param codeDesc 二维码描述
     * @return 文件路径
     */
    public static String createQRCodeFile(Context context, String codeStr, String codeDesc) {
        // Whatever createQRCode returns, including null for empty content or a failed encoding, is
        // passed straight to saveQRBitmap.
        return saveQRBitmap(createQRCode(context, codeStr, codeDesc));
    }

    /**
     * 创建带logo的二维码Bitmap
     * @param context Context
     * @param codeStr 二维码字符串
     * @param codeDesc 二维码描述
     * @param canvasWidth 画板的宽度
     * @param canvasHeight 画板的高度
     * @return 二维码Bitmap
     */
    public static Bitmap  createQRCodeWithLogo(Context context, String codeStr, String codeDesc, int canvasWidth, int canvasHeight) {
        Bitmap bitmap;
        int qrMatrixWidth = qrWidth;
        int qrMatrixHeight = qrHeight;
        bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        ///////画上背景
        canvas.drawRect(0, 0, canvasWidth, canvasHeight, paint);

        // Building the code without a logo and then calling addLogo gives the same picture as
        // createQRBitmap.
        Bitmap qrbitmap = createQRBitmapNoLogo(context, codeStr);
        if (qrbitmap == null) return null;

        qrbitmap = addLogo(qrbitmap, BitmapFactory.decodeResource(context.getResources(),
                R.drawable.videogo_icon));

        int lineStartYAxis;

        if (!TextUtils.isEmpty(codeDesc)) {
            Rect bounds = new Rect();
            /////////////画上描述文字
            paint.setColor(Color.BLACK);
            paint.setTextSize(30);//设置文字的大小
            // Characters per line follow the supplied canvas width, e.g. a 400-pixel canvas gives
            // (400 - 50) / 30 = 11.
            int codeDescMargin = (canvasWidth - 50) / 30;//每行存放的字符数
            int codeDescLine = (int) Math.ceil(codeDesc.length()
                    / (double) codeDescMargin);//文字行数
            // The offset is not clamped at zero here, so the canvas must be at least qrHeight plus
            // 30 pixels per text line tall for the code to start inside it.
            lineStartYAxis = (canvasHeight - qrMatrixHeight - codeDescLine
                    * 30) / 2;
            qrMatrixHeight += lineStartYAxis;
            for (int i = 0; i < codeDescLine; i++) {
                String lineStr;
                if (i == codeDescLine - 1) {
                    lineStr = codeDesc.substring(i * codeDescMargin,
                            codeDesc.length());//最后一行
                } else {
                    lineStr = codeDesc.substring(i * codeDescMargin,
                            (i + 1) * codeDescMargin);
                }
                //获取当前行的宽度
                paint.getTextBounds(lineStr, 0, lineStr.length(), bounds);
                canvas.drawText(lineStr,
                        canvasWidth / 2 - bounds.width() / 2, qrMatrixHeight + i * 30 + i * 5 + bounds.height() / 2, paint);
            }
        } else {
            lineStartYAxis = (canvasHeight - qrMatrixHeight) / 2;
        }

        // The code is qrWidth wide, so this offset centres it whenever the canvas is at least that
        // wide.
        canvas.drawBitmap(qrbitmap, (canvasWidth - qrMatrixWidth) / 2,
                lineStartYAxis, paint);
        canvas.save();
        canvas.restore();

        return bitmap;
    }

    /**
     * 创建二维码Bitmap
     * @param context Context
     * @param codeStr 二维码字符串
     * @param codeDesc 二维码描述
     * @param canvasWidth 画板的宽度
     * @param canvasHeight 画板的高度
     * @return 二维码Bitmap
     */
    public static Bitmap  createQRCode(Context context, String codeStr, String codeDesc, int canvasWidth, int canvasHeight) {
        Bitmap bitmap;
        int qrMatrixWidth = qrWidth;
        int qrMatrixHeight = qrHeight;
        bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight,
                Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        ///////画上背景
        canvas.drawRect(0, 0, canvasWidth, canvasHeight, paint);

        // Same layout as createQRCodeWithLogo, but the code is drawn without a logo.
        Bitmap qrbitmap = createQRBitmapNoLogo(context, codeStr);
        if (qrbitmap == null) return null;

        int lineStartYAxis;

        if (!TextUtils.isEmpty(codeDesc)) {
            Rect bounds = new Rect();
            /////////////画上描述文字
            paint.setColor(Color.BLACK);
            paint.setTextSize(30);//设置文字的大小
            int codeDescMargin = (canvasWidth - 50) / 30;//每行存放的字符数
            int codeDescLine = (int) Math.ceil(codeDesc.length()
                    / (double) codeDescMargin);//文字行数
            // As in createQRCodeWithLogo the offset is not clamped; a 600 by 600 canvas with one
            // text line gives (600 - 480 - 30) / 2 = 45.
            lineStartYAxis = (canvasHeight - qrMatrixHeight - codeDescLine
                    * 30) / 2;
            qrMatrixHeight += lineStartYAxis;
            for (int i = 0; i < codeDescLine; i++) {
                String lineStr;
                if (i == codeDescLine - 1) {
                    lineStr = codeDesc.substring(i * codeDescMargin,
                            codeDesc.length());//最后一行
                } else {
                    lineStr = codeDesc.substring(i * codeDescMargin,
                            (i + 1) * codeDescMargin);
                }
                //获取当前行的宽度
                paint.getTextBounds(lineStr, 0, lineStr.length(), bounds);
                canvas.drawText(lineStr,
                        canvasWidth / 2 - bounds.width() / 2, qrMatrixHeight + i * 30 + i * 5 + bounds.height() / 2, paint);
            }
        } else {
            lineStartYAxis = (canvasHeight - qrMatrixHeight) / 2;
        }

        canvas.drawBitmap(qrbitmap, (canvasWidth - qrMatrixWidth) / 2,
                lineStartYAxis, paint);
        canvas.save();
        canvas.restore();

        return bitmap;
    }
}
