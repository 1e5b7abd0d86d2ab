/*
 * Turns a clip's media file into a thumbnail sized by the line view dimension resources. Still
 * images are decoded twice, first for their bounds to pick a sample size and then at RGB_565,
 * before being center-cropped. Video frames come either synchronously from a frame retriever at
 * the trim-in point, or from the editor engine's icon generator, which answers from its cache or
 * starts a request whose task id is returned in a BitmapResult.
 */
package com.veltatix.video.myvideo.ui.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsIconGenerator;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoFrameRetriever;
import com.veltatix.video.R;
import com.veltatix.video.base.utils.ImageUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.UsbEditorResourceGuard;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.myvideo.ui.bean.LineRegionClip;

public class ConvertUtil {

    /**
     * 将传入的 Bitmap 等比缩放后居中裁剪为设定的宽高
     */
    private static Bitmap centerSquareScaleBitmap(Bitmap src, int dstWidth, int dstHeight) {
        // Returns null for a missing source or a non-positive target size. The bitmap is scaled
        // and cropped only when it is larger than the target in both directions; otherwise the
        // source is returned unchanged.
        if (null == src || dstWidth <= 0 || dstHeight <= 0) {
            return null;
        }
        int originalWidth = src.getWidth();
        int originalHeight = src.getHeight();
        if (originalWidth > dstWidth && originalHeight > dstHeight) {
            float sx = originalWidth / (float) dstWidth;
            float sy = originalHeight / (float) dstHeight;
            float scale;
            // Picks the smaller ratio so the scaled image covers the target in both directions.
            // For example, 1000x500 to 200x200 gives sx 5 and sy 2.5, so the scale is 2.5 and the
            // intermediate is 400x200, which is then cropped at x 100, y 0.
            if (sx > sy) {
                scale = sy;
            } else {
                scale = sx;
            }
            int scaledWidth = (int) (originalWidth / scale);
            int scaledHeight = (int) (originalHeight / scale);
            Bitmap scaledBmp;
            try {
                scaledBmp = Bitmap.createScaledBitmap(src, scaledWidth, scaledHeight, true);
            } catch (Exception e) {
                LogUtils.e("Exception: " + e);
                return null;
            }
            // Truncating to int can leave a scaled side a pixel short of the target, so the crop
            // size is clamped to stay inside the scaled bitmap.
            if (dstWidth > scaledWidth) {
                dstWidth = scaledWidth;
            }
            if (dstHeight > scaledHeight) {
                dstHeight = scaledHeight;
            }
            int x = (scaledWidth - dstWidth) / 2;
            int y = (scaledHeight - dstHeight) / 2;
            try {
                Bitmap cropped = Bitmap.createBitmap(scaledBmp, x, y, dstWidth, dstHeight);
                // Only the intermediate scaled copy is recycled. The caller's source bitmap is
                // left alive and replaced by the crop.
                scaledBmp.recycle();
                src = cropped;
            } catch (Exception e) {
                LogUtils.e("Exception2: " + e);
                return null;
            }
        }
        return src;
    }


    /**
     * 通过  MeicamVideoClip 的文件路径和修剪入点生成对应的第一帧图片
     */
    public static Bitmap getBitmapFromClipInfo(Context context, MeicamVideoClip videoClip) {
        Bitmap bitmap = null;
        String filePath = videoClip.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        long trimIn = videoClip.getTrimIn();
        trimIn = trimIn < 0 ? 0 : trimIn;
        NvsStreamingContext streamingContext = NvsStreamingContext.getInstance();
        if (context == null) {
            return null;
        }
        int dstWidth = context.getResources().getDimensionPixelOffset(R.dimen.line_view_bitmap_width);
        int dstHeight = context.getResources().getDimensionPixelOffset(R.dimen.line_view_bitmap_height);
        NvsAVFileInfo avFileInfo = streamingContext.getAVFileInfo(filePath);
        // When the SDK cannot read file info, the placeholder cover resource, scaled to the target
        // size, is returned instead of null.
        if (null == avFileInfo) {
            return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.lineview_bitmap_cover), dstWidth, dstHeight, true);
        }
        int aVFileType = avFileInfo.getAVFileType();
        if (aVFileType == NvsAVFileInfo.AV_FILE_TYPE_IMAGE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image bounds without allocating pixels. The second
            // pass decodes at the computed sample size in RGB_565, which uses two bytes per pixel.
            options.inJustDecodeBounds = true;
            ImageUtils.decodeBitmap(filePath, options, context);
            int oWidth = options.outWidth;
            int oHeight = options.outHeight;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = getSampleSize(oWidth, oHeight, dstWidth, dstHeight);
            options.inJustDecodeBounds = false;
            bitmap = ImageUtils.decodeBitmap(filePath, options, context);
            bitmap = centerSquareScaleBitmap(bitmap, dstWidth, dstHeight);
        } else {
            NvsVideoFrameRetriever retriever = streamingContext.createVideoFrameRetriever(filePath);
            if (retriever != null) {
                // Grabs the frame at the trim-in point at the 480 height grade, crops it, then
                // releases the retriever. A null retriever leaves the result null.
                bitmap = retriever.getFrameAtTime(trimIn, NvsVideoFrameRetriever.VIDEO_FRAME_HEIGHT_GRADE_480);
                bitmap = centerSquareScaleBitmap(bitmap, dstWidth, dstHeight);
                retriever.release();
            }
        }
        return bitmap;
    }

    /**
     * Returns the smaller whole-number ratio of source to target when both ratios exceed 1, and 1
     * otherwise. For example, 1920x1080 against 200x100 gives 9 and 10, so the result is 9.
     */
    private static int getSampleSize(int oWidth, int oHeight, int dstWidth, int dstHeight) {
        //按原始宽高与目标宽高之比计算采样率，两个方向都大于1时取较小者，否则为1
        int width = (int) Math.ceil(oWidth / dstWidth);
        int height = (int) Math.ceil(oHeight / dstHeight);
        if (width > 1 && height > 1) {
            if (width < height) {
                return width;
            } else {
                return height;
            }
        } else {
            return 1;
        }
    }

    /**
     * 通过 BitmapDesc 的文件路径和修剪入点获取对应帧图片，视频帧未缓存时返回生成任务号
     */
    public static BitmapResult getBitmapFromClipInfoAsync(Context context, LineRegionClip.BitmapDesc bitmapDesc) {
        // Returns null while UsbEditorResourceGuard blocks reads, and also for an empty path, a
        // null context, unreadable file info or a missing icon generator. Unlike the synchronous
        // variant, it never substitutes a placeholder.
        if (UsbEditorResourceGuard.isReadBlocked()) {
            return null;
        }
        Bitmap bitmap = null;
        String filePath = bitmapDesc.filePath;
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        long trimIn = bitmapDesc.trimIn;
        trimIn = trimIn < 0 ? 0 : trimIn;
        NvsStreamingContext streamingContext = NvsStreamingContext.getInstance();
        if (context == null) {
            return null;
        }
        int dstWidth = context.getResources().getDimensionPixelOffset(R.dimen.line_view_bitmap_width);
        int dstHeight = context.getResources().getDimensionPixelOffset(R.dimen.line_view_bitmap_height);
        NvsAVFileInfo avFileInfo = streamingContext.getAVFileInfo(filePath);
        if (null == avFileInfo) {
            return null;
        }
        int aVFileType = avFileInfo.getAVFileType();
        if (aVFileType == NvsAVFileInfo.AV_FILE_TYPE_IMAGE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            ImageUtils.decodeBitmap(filePath, options, context);
            int oWidth = options.outWidth;
            int oHeight = options.outHeight;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = getSampleSize(oWidth, oHeight, dstWidth, dstHeight);
            options.inJustDecodeBounds = false;
            bitmap = ImageUtils.decodeBitmap(filePath, options, context);
            bitmap = centerSquareScaleBitmap(bitmap, dstWidth, dstHeight);
            // Still images are decoded synchronously, so the result carries the bitmap with task
            // -1.
            return new BitmapResult(bitmap, -1);
        } else {
            NvsIconGenerator iconGenerator = EditorEngine.getInstance().getIconGenerator();
            if (iconGenerator == null) {
                return null;
            }
            // Looks up the cache at the trim-in time. On a miss, getIcon starts generation and its
            // returned task id comes back with a null bitmap; a hit returns the bitmap with task
            // -1.
            bitmap = iconGenerator.getIconFromCache(filePath, trimIn, 0);
            if (bitmap == null) {
                long index = iconGenerator.getIcon(filePath, trimIn, 0);
                return new BitmapResult(null, index);
            } else {
                return new BitmapResult(bitmap, -1);
            }
        }
    }

    /**
     * Pairs a bitmap with a task id. The id is -1 when the bitmap is already present; otherwise it
     * is the icon generator's id for a pending frame, and the bitmap is null.
     */
    public static class BitmapResult {
        public Bitmap bitmap;
        public long task;

        public BitmapResult(Bitmap bitmap, long task) {
            this.bitmap = bitmap;
            this.task = task;
        }
    }

}
