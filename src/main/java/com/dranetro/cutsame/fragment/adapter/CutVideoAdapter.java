/*
 * Binds template footage entries to editor list items: replaceable entries show a thumbnail of
 * their matching timeline clip plus a duration label, and entries that cannot be replaced show a
 * tinted lock overlay and a clock with no text. Thumbnails for http or https clip paths go through
 * loadHttpVideoFrame, which grabs a frame on the IO pool, center-crops and rounds it, caches it by
 * URL and posts it back to the main thread. Local paths go to ImageLoader at the clip's trim-in
 * frame. The ImageView tag set in convert and loadHttpVideoFrame stops late results from landing
 * on a recycled view, and selection redraws rely on beforeSelectIndex being set before
 * setSelectIndex.
 */
package com.dranetro.cutsame.fragment.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.veltatix.video.R;
import com.veltatix.video.base.utils.AndroidVersionUtils;
import com.veltatix.video.base.utils.CommonUtils;
import com.veltatix.video.base.utils.FormatUtils;
import com.veltatix.video.base.utils.ImageLoader;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.ThreadUtils;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.template.MeicamNvsTemplateFootageCorrespondingClipInfo;
import com.veltatix.video.engine.editor.EditorController;
import com.veltatix.video.third.adpater.BaseQuickAdapter;
import com.veltatix.video.third.adpater.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CutVideoAdapter extends BaseQuickAdapter<MeicamNvsTemplateFootageCorrespondingClipInfo, BaseViewHolder> {

    /**
     * Adapter position drawn as selected; the initial -1 never equals a bound position, so at
     * first nothing is selected.
     */
    public int selectIndex = -1;
    /**
     * Previous selection, which setSelectIndex redraws but never updates itself.
     */
    public int beforeSelectIndex = -1;
    public ImageLoader.Options imageOptions = new ImageLoader.Options().roundedCornersSmall(10, true);

    /**
     * HTTP视频缩略图内存缓存 (key=filePath, value=Bitmap)
     */
    public final Map<String, Bitmap> bitmapCache = new ConcurrentHashMap<>();

    public CutVideoAdapter() {
        super(R.layout.fragment_cut_editor_item);
    }

    /**
     * 将Bitmap居中裁剪、等比缩放到目标尺寸，并添加圆角效果
     *
     * @param source       原始Bitmap
     * @param targetWidth  目标宽度(px)
     * @param targetHeight 目标高度(px)
     * @param cornerRadius 圆角半径(px)
     * @return 裁剪+圆角处理后的Bitmap
     */
    private Bitmap centerCropAndRound(Bitmap source, int targetWidth, int targetHeight, int cornerRadius) {
        if (source == null) {
            return null;
        }
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();

        // 居中裁剪区域：按目标宽高比截取源图
        int cropX = 0;
        int cropY = 0;
        int cropWidth = srcWidth;
        int cropHeight = srcHeight;
        // Compares aspect ratios by cross-multiplying rather than dividing. For a 1920x1080 frame
        // and a 180x180 target, 1920*180 > 180*1080, so the source is wider: cropWidth = (int)(180
        // / (180f/1080)) = 1080 and cropX = (1920-1080)/2 = 420.
        if (srcWidth * targetHeight > targetWidth * srcHeight) {
            // 源图更宽：保留全部高度，水平居中裁剪
            cropWidth = (int) (targetWidth / ((float) targetHeight / srcHeight));
            cropX = (srcWidth - cropWidth) / 2;
        } else {
            // 源图更高：保留全部宽度，垂直居中裁剪
            cropHeight = (int) (targetHeight / ((float) targetWidth / srcWidth));
            // For a 1080x1920 frame and a 180x180 target the else branch gives cropHeight = 1080
            // and cropY = 420. Equal ratios also land here and keep about the full height.
            cropY = (srcHeight - cropHeight) / 2;
        }

        // 先裁剪出目标区域
        Bitmap cropped = Bitmap.createBitmap(source, cropX, cropY, cropWidth, cropHeight);

        // 缩放到目标尺寸
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, targetWidth, targetHeight, true);
        // Bitmap.createBitmap can hand back the source itself, and createScaledBitmap can hand
        // back its input when the size already matches, so only a distinct intermediate is
        // recycled.
        if (cropped != source && cropped != scaled) {
            cropped.recycle();
        }

        // 应用圆角
        Bitmap output = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP shading of a bitmap that already fills the target, drawn through a rounded rect,
        // leaves the corners transparent in the ARGB_8888 output.
        BitmapShader shader = new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        RectF rect = new RectF(0, 0, targetWidth, targetHeight);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // The output now holds the pixels, so the scaled copy can be freed. The source is never
        // recycled here.
        if (scaled != source) {
            scaled.recycle();
        }
        return output;
    }

    /**
     * 格式化时长为 "Xs" 格式
     *
     * @param durationUs 微秒
     * @return 格式化后的字符串
     */
    private String formatDuration(long durationUs) {
        // Input is in microseconds: 2,500,000 becomes 2.5f before FormatUtils formats it.
        float seconds = durationUs / 1000000.0f;
        String formatted = FormatUtils.objectFormat2String(seconds);
        return formatted + "s";
    }

    /**
     * 为HTTP视频源加载缩略图
     * 使用MediaMetadataRetriever在子线程抓取帧，抓取结果缓存在内存中
     *
     * @param imageView 目标ImageView
     * @param url       HTTP视频URL
     * @param frameTime 抓帧时间（微秒）
     */
    private void loadHttpVideoFrame(@NonNull ImageView imageView, @NonNull String url, long frameTime) {
        // 1. 先检查内存缓存
        Bitmap cached = bitmapCache.get(url);
        // A recycled cached bitmap counts as a miss, so a fresh grab runs and later overwrites
        // that entry.
        if (cached != null && !cached.isRecycled()) {
            LogUtils.d("[CutVideoAdapter/loadHttpVideoFrame] \u547d\u4e2d\u5185\u5b58\u7f13\u5b58, url=" + url);
            // 更新复用标记，使之前未完成的抓帧结果不会覆盖当前图片
            imageView.setTag(R.id.fragment_editor_item_img, url);
            imageView.setImageBitmap(cached);
            return;
        }
        // 2. 设置复用标记，避免ImageView被RecyclerView复用后显示错误图片
        imageView.setTag(R.id.fragment_editor_item_img, url);
        // 3. 在子线程中抓取HTTP视频帧（MediaMetadataRetriever不能在主线程使用）
        imageView.setImageResource(0);
        // The image was cleared just before this, so a reused view shows blank rather than the
        // previous item's picture while the grab runs on the IO pool.
        ThreadUtils.getIoPool().execute(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap frameBitmap = null;
            try {
                LogUtils.d("[CutVideoAdapter/loadHttpVideoFrame] \u5b50\u7ebf\u7a0b\u5f00\u59cb\u6293\u5e27, url=" + url + ", frameTime=" + frameTime);
                // The network source is opened with an empty header map.
                retriever.setDataSource(url, new HashMap<>());
                // OPTION_CLOSEST_SYNC: 取指定时间最近的关键帧，比OPTION_CLOSEST更快
                frameBitmap = retriever.getFrameAtTime(frameTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frameBitmap != null) {
                    LogUtils.d("[CutVideoAdapter/loadHttpVideoFrame] \u6293\u5e27\u6210\u529f, \u539f\u59cb\u5c3a\u5bf8=" + frameBitmap.getWidth() + "x" + frameBitmap.getHeight());
                    // 4. centerCrop + 圆角处理
                    int targetSizePx = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_px_180);
                    // The frame becomes a square with sides of the dp_px_180 dimension and 10 px
                    // corners. It replaces frameBitmap, so the processed bitmap is what gets
                    // cached and shown.
                    frameBitmap = centerCropAndRound(frameBitmap, targetSizePx, targetSizePx, 10);
                    LogUtils.d("[CutVideoAdapter/loadHttpVideoFrame] centerCrop+\u5706\u89d2\u5904\u7406\u540e\u5c3a\u5bf8=" + frameBitmap.getWidth() + "x" + frameBitmap.getHeight());
                } else {
                    LogUtils.w("[CutVideoAdapter/loadHttpVideoFrame] \u6293\u5e27\u8fd4\u56denull");
                }
            } catch (Exception e) {
                // Any failure is only logged. frameBitmap stays null if setDataSource or the grab
                // threw, and keeps the value it last had if processing threw.
                LogUtils.e("[CutVideoAdapter/loadHttpVideoFrame] MediaMetadataRetriever\u5f02\u5e38, url=" + url + ", error=" + e.getMessage());
            } finally {
                try {
                    // Release runs on every path, and its own exception is swallowed so the result
                    // is still posted to the main thread.
                    retriever.release();
                } catch (Exception exc) {
                    // ignore
                }
            }
            // 5. 抓帧成功则放入内存缓存
            if (frameBitmap != null) {
                // The concurrent map is written here on IO threads and read on the main thread.
                // Null results are not stored, so the next bind of the same URL tries again.
                bitmapCache.put(url, frameBitmap);
            }
            // 6. 切回主线程显示
            final Bitmap finalBitmap = frameBitmap;
            ThreadUtils.runOnUiThread(() -> {
                // 检查ImageView是否已被复用（tag已变更说明RecyclerView复用了View）
                Object tag = imageView.getTag(R.id.fragment_editor_item_img);
                // convert clears the tag and this method sets it to the latest URL, so a result
                // for a view since bound to another item is dropped. A view rebound to the same
                // URL still accepts it.
                if (!url.equals(tag)) {
                    LogUtils.d("[CutVideoAdapter/loadHttpVideoFrame] ImageView\u5df2\u590d\u7528, \u8df3\u8fc7\u8bbe\u7f6e, \u671f\u671burl=" + url + ", \u5f53\u524dtag=" + tag);
                    return;
                }
                // On failure the view stays blank from the earlier setImageResource(0), with no
                // placeholder.
                if (finalBitmap != null && !finalBitmap.isRecycled()) {
                    imageView.setImageBitmap(finalBitmap);
                } else {
                    // 抓帧失败则保持空白，不显示占位图
                    LogUtils.w("[CutVideoAdapter/loadHttpVideoFrame] \u6293\u5e27\u5931\u8d25, \u4fdd\u6301\u7a7a\u767d, url=" + url);
                }
            });
        });
    }

    private void setBackGroundImage(ImageView backGroundImg, MeicamNvsTemplateFootageCorrespondingClipInfo correspondingClipInfo) {
        LogUtils.d("[CutVideoAdapter/setBackGroundImage] \u5f00\u59cb\u52a0\u8f7d\u7f29\u7565\u56fe, footageID=" + correspondingClipInfo.getFootageID()
                + ", trackIndex=" + correspondingClipInfo.trackIndex
                + ", clipIndex=" + correspondingClipInfo.clipIndex
                + ", canReplace=" + correspondingClipInfo.canReplace);
        // Resolves the timeline clip that this footage entry maps to. If none is found, the image
        // is cleared.
        MeicamVideoClip nvsVideoClip = EditorController.getInstance().getVideoClipByTemplateFootageCorrespondingClipInfo(correspondingClipInfo);
        if (nvsVideoClip != null) {
            String filePath = nvsVideoClip.getFilePath();
            long trimIn = nvsVideoClip.getTrimIn();
            LogUtils.d("[CutVideoAdapter/setBackGroundImage] nvsVideoClip\u4e0d\u4e3a\u7a7a, filePath=" + filePath + ", trimIn=" + trimIn + ", nvsVideoType=" + nvsVideoClip.getNvsVideoType());
            if (!TextUtils.isEmpty(filePath)) {
                // HTTP视频：使用MediaMetadataRetriever抓帧显示
                if (filePath.startsWith("http://") || filePath.startsWith("https://")) {
                    LogUtils.d("[CutVideoAdapter/setBackGroundImage] \u68c0\u6d4b\u5230HTTP\u89c6\u9891URL, \u4f7f\u7528MediaMetadataRetriever\u6293\u5e27");
                    // trimIn is passed as the grab time, which getFrameAtTime reads in
                    // microseconds.
                    loadHttpVideoFrame(backGroundImg, filePath, trimIn);
                } else {
                    // 本地文件：直接用文件路径
                    if (!AndroidVersionUtils.isAboveAndroid_Q()) {
                        filePath = ("file://" + filePath);
                    }
                    LogUtils.d("[CutVideoAdapter/setBackGroundImage] \u672c\u5730\u6587\u4ef6\u8def\u5f84=" + filePath + ", frame=" + trimIn);
                    // The thumbnail frame is the clip's trim-in point, with the same 10 px rounded
                    // corners as the HTTP path.
                    ImageLoader.Options options = new ImageLoader.Options().roundedCornersSmall(10, true).frame(nvsVideoClip.getTrimIn());
                    ImageLoader.loadUrl(mContext, filePath, backGroundImg, options, 1);
                }
            } else {
                LogUtils.w("[CutVideoAdapter/setBackGroundImage] filePath\u4e3a\u7a7a, \u65e0\u6cd5\u52a0\u8f7d\u7f29\u7565\u56fe");
                // Clearing the image stops a recycled view from keeping another item's thumbnail.
                backGroundImg.setImageResource(0);
            }
        } else {
            LogUtils.w("[CutVideoAdapter/setBackGroundImage] nvsVideoClip\u4e3a\u7a7a! \u65e0\u6cd5\u83b7\u53d6VideoClip, clipIndexList=" + correspondingClipInfo.getClipIndexInTimelineList() + ", trackIndexList=" + correspondingClipInfo.getClipTrackIndexInTimelineList());
            backGroundImg.setImageResource(0);
        }
    }

    public int getBeforeSelectIndex() {
        return beforeSelectIndex;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setBeforeSelectIndex(int beforeSelectIndex) {
        this.beforeSelectIndex = beforeSelectIndex;
    }

    /**
     * Both the old and the new position are redrawn, so the caller must first store the prior
     * selection through setBeforeSelectIndex. The same index for both is notified twice.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyItemChanged(beforeSelectIndex);
        notifyItemChanged(this.selectIndex);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MeicamNvsTemplateFootageCorrespondingClipInfo correspondingClipInfo) {
        int position = helper.getAdapterPosition();
        LogUtils.d("[CutVideoAdapter/convert] position=" + position + ", canReplace=" + correspondingClipInfo.canReplace + ", mSelectIndex=" + selectIndex + ", footageID=" + correspondingClipInfo.getFootageID());
        helper.setVisible(R.id.fragment_editor_item_count, false);
        ImageView backGroundImg = (ImageView) helper.getView(R.id.fragment_editor_item_img);
        // Clearing the tag makes any pending HTTP grab for this view drop its result, unless
        // setBackGroundImage below sets the same URL again.
        backGroundImg.setTag(R.id.fragment_editor_item_img, null);
        ImageView editorShadow = helper.getView(R.id.editor_shadow);
        helper.setVisible(R.id.fragment_editor_item_editor_edit_icon, false);
        helper.setVisible(R.id.fragment_editor_item_editor_edit_text, false);

        if (correspondingClipInfo.canReplace) {
            helper.setVisible(R.id.fragment_editor_item_editor_clock, false);
            // A selected replaceable entry loads no thumbnail. The edit overlay, icon and text
            // cover the item instead.
            if (selectIndex == helper.getAdapterPosition()) {//选中状态下不加载缩略图
                LogUtils.d("[CutVideoAdapter/convert] position=" + position + " \u88ab\u9009\u4e2d, \u663e\u793a\u7f16\u8f91\u906e\u7f69, \u4e0d\u52a0\u8f7d\u7f29\u7565\u56fe");
                editorShadow.setImageDrawable(CommonUtils.getRadiusDrawable(
                        mContext.getResources().getDimensionPixelOffset(R.dimen.dp_px_6),
                        mContext.getResources().getColor(R.color.activity_tailor_button_background)));
                helper.setVisible(R.id.fragment_editor_item_editor_edit_icon, true);
                helper.setVisible(R.id.fragment_editor_item_editor_edit_text, true);
                editorShadow.setVisibility(View.VISIBLE);
            } else {//非选中状态下加载缩略图
                LogUtils.d("[CutVideoAdapter/convert] position=" + position + " \u672a\u88ab\u9009\u4e2d, \u8c03\u7528setBackGroundImage\u52a0\u8f7d\u7f29\u7565\u56fe");
                setBackGroundImage(backGroundImg, correspondingClipInfo);
                editorShadow.setVisibility(View.INVISIBLE);
                helper.setVisible(R.id.fragment_editor_item_editor_edit_icon, false);
                helper.setVisible(R.id.fragment_editor_item_editor_edit_text, false);
            }
            // The label shows outpoint minus inpoint in microseconds: inpoint 1,000,000 and
            // outpoint 4,000,000 give 3.0f seconds before formatting.
            helper.setText(R.id.fragment_editor_item_text, formatDuration(correspondingClipInfo.outpoint - correspondingClipInfo.inpoint));
        } else {//如果canReplace为false，不加载缩略图，只显示锁定遮罩
            LogUtils.d("[CutVideoAdapter/convert] position=" + position + " canReplace=false, \u4e0d\u52a0\u8f7d\u7f29\u7565\u56fe, \u663e\u793a\u9501\u5b9a\u906e\u7f69");
            // Locked entries still show selection through the overlay colour: the button
            // background colour when selected, gray otherwise.
            if (selectIndex == helper.getAdapterPosition()) {
                editorShadow.setImageDrawable(CommonUtils.getRadiusDrawable(
                        mContext.getResources().getDimensionPixelOffset(R.dimen.dp_px_6),
                        mContext.getResources().getColor(R.color.activity_tailor_button_background)));
            } else {
                editorShadow.setImageDrawable(CommonUtils.getRadiusDrawable(
                        mContext.getResources().getDimensionPixelOffset(R.dimen.dp_px_6),
                        mContext.getResources().getColor(R.color.color_ff646464)));
            }
            editorShadow.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.fragment_editor_item_editor_clock, true);
            // Locked entries show no duration, and the empty text replaces any label left over
            // from a reused view.
            helper.setText(R.id.fragment_editor_item_text, "");
        }
        // The group point is hidden for every entry, whatever its state.
        helper.getView(R.id.image_group_point).setVisibility(View.GONE);

    }
}
