/*
 * Computes where and how large to draw a watermark image on an exported video, from the output
 * frame size and a JSON settings string read from a global store. resolveSpec parses the settings,
 * picks an image path through resolveWatermarkPath (cache directory first, then bundled assets),
 * and reads the image bounds with decodeWatermarkSize. It then scales the height with
 * calcWatermarkHeight, places the image with calcWatermarkXY, and returns an immutable
 * WatermarkSpec or null. isWatermarkEnabled reads the same enabled flag on its own, and settings
 * that are missing or malformed count as enabled.
 */
package com.veltatix.video.export;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.veltatix.video.base.utils.LogUtils;
import com.videogo.util.GlobalVariable;

import java.io.File;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 导出水印处理工具类。
 * 基于视频真实尺寸（timelineWidth x timelineHeight）计算水印的位置与大小。
 *
 * 核心规则：
 * 1) 水印宽度 = 视频短边 * 0.2（限制在 [58, 258]），高度按图片真实比例缩放。
 * 2) 横/竖屏分别读取用户保存的水印位置（landscapePosition / portraitPosition）。
 * 3) 边距规则：纵向边距 = 宽度/30；横屏横向边距同为宽度/30，竖屏横向边距 = 宽度*0.08，
 *    竖屏顶部位置的 y = 高度*0.2。
 */
public final class WatermarkExportHelper {

    private static final String TAG = "WatermarkExportHelper";
    /**
     * Paths with this prefix denote bundled assets; decodeWatermarkSize strips the prefix to open
     * the asset, and treats any other path as a file on disk.
     */
    private static final String ASSETS_PATH_PREFIX = "assets:/";
    /**
     * Also the name resolveWatermarkPath uses when the configured fileName is null or empty.
     */
    private static final String DEFAULT_WATERMARK = "default_watermark1";

    private static final int WATERMARK_MIN_WIDTH = 58;
    private static final int WATERMARK_MAX_WIDTH = 258;
    private static final int SIDE_MARGIN_DIVISOR = 30;
    private static final float PORTRAIT_TOP_MARGIN_RATIO = 0.2f;
    private static final float PORTRAIT_SIDE_MARGIN_RATIO = 0.08f;
    /**
     * Width-to-height ratio used when the image bounds cannot be read: a 200 px wide watermark
     * then gets height 80.
     */
    private static final float FALLBACK_ASPECT_RATIO = 2.5f;

    private WatermarkExportHelper() {
    }

    /**
     * 导出时使用的水印信息。
     */
    public static final class WatermarkSpec {
        /**
         * Either an absolute file path or an assets:/-prefixed path, as produced by
         * resolveWatermarkPath.
         */
        public final String path;
        public final int width;
        public final int height;
        /**
         * x and y give the top-left corner in output video pixels, and each is clamped to at least
         * 0.
         */
        public final int x;
        public final int y;

        public WatermarkSpec(String path, int width, int height, int x, int y) {
            this.path = path;
            this.width = width;
            this.height = height;
            this.x = x;
            this.y = y;
        }
    }

    /**
     * 读取用户保存的水印开关。
     *
     * @param context 上下文
     * @return true 表示开启水印，false 表示关闭
     */
    public static boolean isWatermarkEnabled(Context context) {
        // Only an explicit "enabled": false disables the watermark; a null or empty string and
        // unparseable JSON all return true.
        String json = GlobalVariable.WATERMARK_SETTINGS_VIDEO.get();
        if (TextUtils.isEmpty(json)) {
            return true;
        }
        try {
            JSONObject object = new JSONObject(json);
            return object.optBoolean("enabled", true);
        } catch (Exception e) {
            LogUtils.eTag(TAG, "[WATERMARK] 解析 enabled 失败: " + e.getMessage());
            return true;
        }
    }

    /**
     * 解析水印 spec：路径、宽高、起始 x/y。
     * timelineWidth/timelineHeight 应来自实际输出视频的尺寸。
     *
     * @param context       上下文
     * @param timelineWidth 实际视频宽度（px）
     * @param timelineHeight 实际视频高度（px）
     * @return 水印 spec；若参数无效、开关关闭或找不到资源返回 null
     */
    @Nullable
    public static WatermarkSpec resolveSpec(Context context, int timelineWidth, int timelineHeight) {
        // Rejects zero or negative sizes before any settings are read, so they never reach the
        // size and margin arithmetic below.
        if (context == null || timelineWidth <= 0 || timelineHeight <= 0) {
            LogUtils.wTag(TAG, "[WATERMARK] 参数无效 tlW=" + timelineWidth + ", tlH=" + timelineHeight);
            return null;
        }

        // 1. 读取用户配置 JSON
        String json = GlobalVariable.WATERMARK_SETTINGS_VIDEO.get();
        LogUtils.iTag(TAG, "[WATERMARK] 读取配置 json=" + json);

        boolean enabled = true;
        String fileName = DEFAULT_WATERMARK;
        int cfgOrientation = 0;  // 配置里的默认方向（仅日志，不用于判横竖）
        int landscapePosition = 0;
        // Landscape defaults to 0, which calcWatermarkXY treats as bottom centre; portrait
        // defaults to 1, top-left.
        int portraitPosition = 1;

        // The opt calls never throw, so each missing key keeps its own default; if the JSON itself
        // fails to parse, all the defaults above stay and the watermark remains enabled.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                enabled = obj.optBoolean("enabled", true);
                fileName = obj.optString("fileName", DEFAULT_WATERMARK);
                cfgOrientation = obj.optInt("orientation", 0);
                landscapePosition = obj.optInt("landscapePosition", 0);
                portraitPosition = obj.optInt("portraitPosition", 1);
            } catch (Exception e) {
                LogUtils.eTag(TAG, "[WATERMARK] 解析配置失败: " + e.getMessage());
            }
        }

        if (!enabled) {
            LogUtils.iTag(TAG, "[WATERMARK] 水印开关关闭，不加水印");
            return null;
        }

        // 2. 找水印图片路径（优先用户自定义缓存，否则 assets 兜底）
        String watermarkAssetsPath = resolveWatermarkPath(context, fileName);
        if (TextUtils.isEmpty(watermarkAssetsPath)) {
            LogUtils.wTag(TAG, "[WATERMARK] 无法解析水印图片路径 fileName=" + fileName);
            return null;
        }

        // 3. 横竖屏判断：纯看"视频实际像素尺寸"（宽>=高 = 横屏，否则竖屏）。
        //    横屏用 landscapePosition，竖屏用 portraitPosition。
        boolean isLandscape = timelineWidth >= timelineHeight;
        int usePosition = isLandscape ? landscapePosition : portraitPosition;

        // 4. 计算水印宽度（基于短边 20%）和真实比例下的高度
        int shortSide = Math.min(timelineWidth, timelineHeight);
        // Example: 1920x1080 gives short side 1080 and 1080*0.2 = 216, within [58, 258], so the
        // width is 216; 240x320 gives 48, raised to 58; 3840x2160 gives 432, capped at 258.
        int watermarkWidth = Math.max(
                WATERMARK_MIN_WIDTH,
                Math.min((int) (shortSide * 0.2f), WATERMARK_MAX_WIDTH));
        int[] src = decodeWatermarkSize(context, watermarkAssetsPath);
        int watermarkHeight = calcWatermarkHeight(watermarkWidth, src);

        // 5. 根据位置算 x/y
        int sideMarginPx = timelineWidth / SIDE_MARGIN_DIVISOR;
        // For a 1080x1920 portrait frame, sideMarginPx is 36 and marginX is (int) 86.4 = 86, while
        // marginY stays 36.
        int marginX = isLandscape ? sideMarginPx : (int) (timelineWidth * PORTRAIT_SIDE_MARGIN_RATIO);
        int marginY = sideMarginPx;
        int[] posXY = calcWatermarkXY(usePosition, timelineWidth, timelineHeight,
                watermarkWidth, watermarkHeight, marginX, marginY);
        // Portrait top positions replace the computed y with 20% of the height, e.g. 384 for a
        // 1920-high frame; x keeps its computed value.
        if (!isLandscape && (usePosition == 1 || usePosition == 2)) {
            posXY[1] = (int) (timelineHeight * PORTRAIT_TOP_MARGIN_RATIO);
        }

        LogUtils.iTag(TAG, "[WATERMARK] spec path=" + watermarkAssetsPath
                + ", fileName=" + fileName
                + ", isLandscape=" + isLandscape + "(按视频实际横竖屏), cfgOrientation=" + cfgOrientation
                + ", landscapePos=" + landscapePosition + ", portraitPos=" + portraitPosition
                + ", usePosition=" + usePosition
                + ", timeline=" + timelineWidth + "x" + timelineHeight
                + ", wm=" + watermarkWidth + "x" + watermarkHeight
                + ", srcWm=" + (src == null ? "unknown(按2.5:1兜底)" : (src[0] + "x" + src[1]))
                + ", marginX=" + marginX + ", marginY=" + marginY
                + ", x=" + posXY[0] + ", y=" + posXY[1]);
        return new WatermarkSpec(watermarkAssetsPath, watermarkWidth, watermarkHeight, posXY[0], posXY[1]);
    }

    /**
     * 解析水印图片路径：
     * 1) 优先缓存 externalCacheDir/watermark_cache/{fileName}.png，或该目录下以 fileName 开头的文件
     * 2) 缓存缺失时按 fileName 回退到 assets 内置水印
     */
    private static String resolveWatermarkPath(Context context, String fileName) {
        String realFileName = TextUtils.isEmpty(fileName) ? DEFAULT_WATERMARK : fileName;
        try {
            // Any exception while probing the cache falls through to the assets fallback below
            // instead of failing the export.
            File cacheDir = new File(context.getExternalCacheDir(), "watermark_cache");
            File cachedFile = new File(cacheDir, realFileName + ".png");
            // A zero-length file is skipped, so an empty cache entry does not win over other
            // candidates.
            if (cachedFile.exists() && cachedFile.length() > 0) {
                return cachedFile.getAbsolutePath();
            }
            // The prefix match accepts any extension or suffix; listFiles returns null when the
            // directory is missing and gives no defined order, so with several matches whichever
            // comes first is used.
            File[] children = cacheDir.listFiles();
            if (children != null) {
                for (File f : children) {
                    if (f.getName().startsWith(realFileName) && f.length() > 0) {
                        return f.getAbsolutePath();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.wTag(TAG, "[WATERMARK] 读取缓存水印失败: " + e.getMessage());
        }

        // 兜底：缓存缺失时回退到 assets 内置水印
        switch (realFileName) {
            case DEFAULT_WATERMARK:
                LogUtils.wTag(TAG, "[WATERMARK] 缓存缺失，回退 assets pic_watermark1, fileName=" + realFileName);
                return ASSETS_PATH_PREFIX + "water_mark/pic_watermark1.png";
            case "default_watermark2":
                LogUtils.wTag(TAG, "[WATERMARK] 缓存缺失，回退 assets pic_watermark2");
                return ASSETS_PATH_PREFIX + "water_mark/pic_watermark2.png";
            default:
                LogUtils.wTag(TAG, "[WATERMARK] 缓存缺失，回退 assets pic_watermark1, fileName=" + realFileName);
                return ASSETS_PATH_PREFIX + "water_mark/pic_watermark1.png";
        }
    }

    /**
     * 按水印真实宽高比计算缩放后的高度。
     */
    private static int calcWatermarkHeight(int targetWidth, @Nullable int[] srcWH) {
        // Example: a 400x100 image at width 216 gives round(216*100/400) = 54; the max with 1
        // keeps very wide images from getting zero height.
        if (srcWH != null && srcWH[0] > 0 && srcWH[1] > 0) {
            return Math.max(1, Math.round(targetWidth * (float) srcWH[1] / srcWH[0]));
        }
        LogUtils.wTag(TAG, "[WATERMARK] 水印图真实尺寸不可用，高度回退 2.5:1");
        return Math.max(1, (int) (targetWidth / FALLBACK_ASPECT_RATIO));
    }

    /**
     * 按位置与边距计算水印起始 (x, y)：1 左上、2 右上、3 左下、4 右下，其余底部居中。
     */
    private static int[] calcWatermarkXY(int position,
                                         int timelineWidth, int timelineHeight,
                                         int wmWidth, int wmHeight,
                                         int marginX, int marginY) {
        int x;
        switch (position) {
            case 1:
            case 3:
                x = marginX;
                break;
            case 2:
            case 4:
                // Subtracting the watermark width puts its right edge marginX from the frame's
                // right edge.
                x = timelineWidth - wmWidth - marginX;
                break;
            default:
                x = (timelineWidth - wmWidth) / 2;
                break;
        }
        // Likewise the bottom edge sits marginY above the frame bottom; every position other than
        // 1 and 2 uses this row.
        int bottomY = timelineHeight - wmHeight - marginY;
        int topY = marginY;
        int y = (position == 1 || position == 2) ? topY : bottomY;
        // Clamping keeps the corner inside the frame when the watermark is wider or taller than
        // the space left by the margins; it does not shrink the watermark.
        return new int[]{Math.max(0, x), Math.max(0, y)};
    }

    /**
     * 解码水印图片原始宽高（assets 或文件路径）。
     */
    @Nullable
    private static int[] decodeWatermarkSize(Context context, String watermarkPath) {
        if (context == null || TextUtils.isEmpty(watermarkPath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read into outWidth/outHeight and no pixels are allocated; the decode
        // calls then return null, so the result is taken from options.
        options.inJustDecodeBounds = true;
        if (watermarkPath.startsWith(ASSETS_PATH_PREFIX)) {
            String assetsRelative = watermarkPath.substring(ASSETS_PATH_PREFIX.length());
            InputStream is = null;
            try {
                is = context.getAssets().open(assetsRelative);
                BitmapFactory.decodeStream(is, null, options);
            } catch (Exception e) {
                LogUtils.wTag(TAG, "[WATERMARK] 读取 assets 水印尺寸失败 path="
                        + watermarkPath + ", err=" + e.getMessage());
                return null;
            } finally {
                // The stream is closed on both the success and failure paths, and close errors are
                // ignored because the bounds are already read.
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            try {
                // decodeFile does not throw for a missing or unreadable file; it leaves
                // outWidth/outHeight non-positive, which the check below catches.
                BitmapFactory.decodeFile(watermarkPath, options);
            } catch (Exception e) {
                LogUtils.wTag(TAG, "[WATERMARK] 读取水印文件尺寸失败 path="
                        + watermarkPath + ", err=" + e.getMessage());
                return null;
            }
        }
        // Returning null here makes calcWatermarkHeight fall back to the 2.5:1 ratio.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            LogUtils.wTag(TAG, "[WATERMARK] 水印图尺寸解析结果无效 path=" + watermarkPath +
                    ", outWidth=" + options.outWidth + ", outHeight=" + options.outHeight);
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }
}
