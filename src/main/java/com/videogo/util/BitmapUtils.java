/*
 * Decodes images from resources, files or byte arrays at a reduced size, grabs single frames from
 * video sources, and draws bitmaps clipped to a circle or a rounded rectangle. Each decode method
 * follows one pattern: read only the bounds, pick a power-of-two sample size with
 * calculateInSampleSize, decode a mutable bitmap, then pass it to scaleBitmap for the exact target
 * size. Both video methods funnel into getVideoFrame. The shape methods paint the source through a
 * BitmapShader onto a new transparent bitmap.
 */
package com.videogo.util;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.IOException;

public class BitmapUtils extends BitmapUtil {


    public interface OnCreateGifListener {
        void onCreateGifSuccess(String gifPath);
    }

    /**
     * Returns the largest power of two that still leaves both halved dimensions above the request,
     * so outWidth and outHeight must already be filled by a bounds-only decode. Example: for
     * 4000x3000 and a 500x500 request, the halves are 2000x1500; factors 1 and 2 pass, and at 4
     * the height check 375>500 fails, so 4 is returned and the decode comes out at 1000x750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within the request in both dimensions keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight
                && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Stretches the bitmap to exactly reqWidth x reqHeight, ignoring its aspect ratio and without
     * filtering. The input is recycled whenever a new bitmap is made, so callers must not use org
     * afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap org, int reqWidth, int reqHeight) {
        if (org == null) {
            return null;
        }

        Bitmap small = Bitmap.createScaledBitmap(org, reqWidth, reqHeight, false);
        // createScaledBitmap can hand back the same instance when the size already matches, and
        // recycling it then would destroy the returned bitmap.
        if (org != small) {
            org.recycle();
        }
        return small;
    }

    /**
     * 根据需要的尺寸，读取，生成bitmap
     *
     * @param res       源
     * @param reqWidth  目标宽度
     * @param reqHeight 目标高度
     * @return
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int id, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the header, so the dimensions are known without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // The second pass decodes real pixels, subsampled by the computed factor and mutable,
        // before the exact resize.
        options.inJustDecodeBounds = false;
        options.inMutable = true;
        return scaleBitmap(BitmapFactory.decodeResource(res, id, options), reqWidth, reqHeight);
    }

    /**
     * 根据需要的尺寸，读取，生成bitmap
     *
     * @param filePathName 源
     * @param reqWidth     目标宽度
     * @param reqHeight    目标高度
     * @return
     */
    public static Bitmap decodeSampledBitmapFromFile(String filePathName, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePathName, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inMutable = true;
        return scaleBitmap(BitmapFactory.decodeFile(filePathName, options), reqWidth, reqHeight);
    }

    /**
     * 根据需要的尺寸，读取，生成bitmap。
     *
     * @param data
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Unlike the other overload, this one skips the bounds pass. The caller's options must
        // already hold outWidth and outHeight from an inJustDecodeBounds decode, and those options
        // are modified in place.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inMutable = true;
        return scaleBitmap(BitmapFactory.decodeByteArray(data, 0, data.length, options), reqWidth, reqHeight);
    }


    /**
     * 根据需要的尺寸，读取，生成bitmap
     *
     * @return
     */
    public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inMutable = true;
        return scaleBitmap(BitmapFactory.decodeByteArray(data, 0, data.length, options), reqWidth, reqHeight);
    }

    /**
     * 获取视频当前帧图像
     *
     * @param path
     * @param timeSeconds 时间,秒
     * @return Bitmap
     */
    public static Bitmap getCurrentVideoBitmap(String path, int timeSeconds) {
        return getVideoFrame(path, null, timeSeconds);
    }

    /**
     * 获取视频当前帧图像
     *
     * @param fd
     * @param timeSeconds 时间,秒
     * @return Bitmap
     */
    public static Bitmap getCurrentVideoBitmap(AssetFileDescriptor fd, int timeSeconds) {
        return getVideoFrame(null, fd, timeSeconds);
    }

    /**
     * Uses path when it is non-empty; otherwise it reads the descriptor's start offset and length,
     * so one asset stored inside a larger file can be read. Any IllegalArgumentException or other
     * RuntimeException leaves b null, and the method then returns null.
     */
    public static Bitmap getVideoFrame(String path, AssetFileDescriptor fd, int timeSeconds) {
        Bitmap b = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (!TextUtils.isEmpty(path)) {
                retriever.setDataSource(path);
            } else if (null != fd) {
                retriever.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            }
            // seconds to microseconds-based frame time
            b = retriever.getFrameAtTime(timeSeconds * 1000000L);

        } catch (IllegalArgumentException ex) {

        } catch (RuntimeException ex) {

        } finally {
            try {
                // Releasing in finally frees the retriever even when reading fails; errors from
                // release are ignored.
                retriever.release();
            } catch (RuntimeException ex) {
                // Ignore failures while cleaning up.
            } catch (IOException e) {
            }
        }
        if (null == b) {
            return null;
        }
        return b;
    }

    /**
     * 生成圆形图片, 通过bitmap shader 的方式
     *
     * @return
     */
    public static Bitmap getCircleBitmapByShader(Bitmap source) {
        // Draws a circle whose radius is half the shorter side, centred on the image; for example,
        // 200x100 gives radius 50 at (100,50), and everything outside the circle stays
        // transparent. On any Throwable the unchanged source is returned.
        try {
            if (source == null) {
                return null;
            }

            int mWidth = source.getWidth();
            int mHeight = source.getHeight();
            Matrix matrix = new Matrix();
            float mScale = 1f;
            // A scale of 1 leaves the shader mapping at identity, so source pixels line up
            // one-to-one with the target.
            matrix.setScale(mScale, mScale);
            Bitmap target = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            int radius = mHeight > mWidth ? mWidth / 2 : mHeight / 2;
            Canvas canvas = new Canvas(target);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapShader.setLocalMatrix(matrix);
            paint.setShader(bitmapShader);
            canvas.drawCircle(mWidth / 2f, mHeight / 2f, radius, paint);

            return target;
        } catch (Throwable e) {
            e.printStackTrace();
            return source;
        }
    }

    /**
     * 生成圆角图片, 通过Shader 的方式
     *
     * @return
     */
    public static Bitmap getRoundBitmapByShader(Bitmap source, int roundSize) {
        // Same shader approach as the circle version, but it fills the whole bounds and uses
        // roundSize as both corner radii; on failure the source comes back unchanged.
        try {
            if (source == null) {
                return null;
            }

            int mWidth = source.getWidth();
            int mHeight = source.getHeight();
            Matrix matrix = new Matrix();
            float mScale = 1f;
            matrix.setScale(mScale, mScale);
            Bitmap target = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(target);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapShader.setLocalMatrix(matrix);
            paint.setShader(bitmapShader);

            RectF rect = new RectF(0, 0, mWidth, mHeight);
            canvas.drawRoundRect(rect, roundSize, roundSize, paint);

            return target;
        } catch (Throwable e) {
            e.printStackTrace();
            return source;
        }
    }

    public static final class BitmapData {
        public Bitmap bitmap;
        public int position;
        public String url;
    }

}
