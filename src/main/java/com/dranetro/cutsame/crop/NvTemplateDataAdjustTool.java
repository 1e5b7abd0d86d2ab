/*
 * Fits template video clips to their actual source media by rewriting raw crop and 2D-transform
 * effects and the raw and reference size attachments. adjustTimelineData walks every track and
 * clip, descends into clips that carry an internal timeline, and hands each leaf clip to
 * adjustVideoClipData; adjustVideoClipCropData is a separate entry for clips that already have a
 * reference image size. Both measure the source with getClipPixelSize and record a raw size under
 * the raw width/height attachment keys. They then either re-fit existing cropper and
 * cropper_transform effects, or build a fresh NvCropperModel region and apply it through
 * setCropper and setCropperTransform. getInitCutData reads the transform and cropper_ext values
 * back into a TransformData.
 */
package com.dranetro.cutsame.crop;

import android.util.Log;

import com.dranetro.cutsame.bean.TransformData;
import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsFx;
import com.meicam.sdk.NvsPointD;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoFx;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.mstemplate.manager.crop.CropperResult;
import com.veltatix.mstemplate.manager.crop.NvCropperModel;
import com.veltatix.mstemplate.manager.crop.NvCropperOperator;
import com.veltatix.mstemplate.manager.crop.NvSdkUtils;
import com.veltatix.mstemplate.manager.crop.NvTransformModel;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoFx;
import com.veltatix.video.engine.bean.MeicamVideoTrack;
import com.veltatix.video.engine.bean.template.MeicamNvsTemplateFootageCorrespondingClipInfo;
import com.veltatix.video.engine.editor.EditorController;

import java.util.ArrayList;
import java.util.List;

public class NvTemplateDataAdjustTool {
    // 视频原始宽度(与NVS_TEMPLATE_KEY_CLIP_RAW_HEIGHT成对使用)
    public static final String NVS_TEMPLATE_KEY_CLIP_RAW_WIDTH = "MSTemplate-ClipRawWidth";
    // 视频原始高度(与NVS_TEMPLATE_KEY_CLIP_RAW_WIDTH成对使用)
    public static final String NVS_TEMPLATE_KEY_CLIP_RAW_HEIGHT = "MSTemplate-ClipRawHeight";

    public static final int VAR_SIZE_WITH_FILL_MODE_USED = 2;
    public static final String VIDEO_CLIP_FX_TYPE_TAG = "videoClipFxTypeTag";

    /**
     * Re-fits an existing crop box and its transform from the clipSize frame into the refSize
     * frame. Bounds are handled as offsets from the frame centre, with y growing upward since
     * height is top minus bottom. An off-centre box is first recentred by moving its offset into
     * the transform. Any remaining translation is then rescaled for refSize, and finally the crop
     * is reset to a box of the same aspect inside refSize. Later steps read the transform model
     * that the first step replaces.
     */
    private static void adjustCropFx(NvsPointD clipSize, NvsPointD refSize, NvsVideoFx cropFx, NvsVideoFx transformFx) {
        NvTransformModel transformModel = new NvTransformModel();
        transformModel.load(transformFx);

        double boundLeft = cropFx.getFloatVal("Bounding Left");
        double boundRight = cropFx.getFloatVal("Bounding Right");
        double boundTop = cropFx.getFloatVal("Bounding Top");
        double boundBottom = cropFx.getFloatVal("Bounding Bottom");
        // A zero right or top bound is treated as unset data, and nothing is changed.
        if (0 == boundRight || 0 == boundTop) {
            Log.e("meicam", "cropper fx Bounding data error");
            return;
        }
        // NDC bounds run from -1 to 1, so multiplying by half the size gives offsets from the
        // centre; e.g. Bounding Left -0.5 on a 1000-wide clip becomes -250.
        if ("NDC".equals(cropFx.getMenuVal("Coordinate System Type"))) {
            boundLeft *= clipSize.x * 0.5;
            boundRight *= clipSize.x * 0.5;

            boundTop *= clipSize.y * 0.5;
            boundBottom *= clipSize.y * 0.5;
        }

        // boxAspect comes from these original bounds and is reused for the final crop reset, even
        // after the box has been recentred.
        double boxWidth = boundRight - boundLeft;
        double boxHeight = boundTop - boundBottom;
        double boxAspect = boxWidth / boxHeight;
        // The box counts as centred only when each pair of opposite bounds has equal magnitude
        // within 1e-6; e.g. left -100 and right 300 give a horizontal delta of 200 and trigger
        // recentring.
        double verticalDelta = Math.abs(Math.abs(boundTop) - Math.abs(boundBottom));
        double horizontalDelta = Math.abs(Math.abs(boundLeft) - Math.abs(boundRight));
        if (horizontalDelta > 0.000001 || verticalDelta > 0.000001) {
            NvsPointD globalCenter = new NvsPointD((float) ((boundRight + boundLeft) * 0.5), (float) ((boundTop + boundBottom) * 0.5));
            // Undoes the current rotation and scale so the box centre is expressed in the clip's
            // own unrotated, unscaled space.
            CGAffineTransform transform =
                    CGAffineTransform.makeRotation(-transformModel.getRotation() / 180.0 * Math.PI)
                            .scale(1.0 / transformModel.getScaleX(), 1.0 / transformModel.getScaleY());
            NvsPointD localPoint = transform.applyTransform(globalCenter);

            NvsPointD clipSizeResult = NvSdkUtils.Companion.liteBoxSize(clipSize, boxAspect);
            // Maps the box's source width (box width divided by the current scale X) onto the
            // width liteBoxSize returns; e.g. a 400-wide box at scale 2 covers 200 source units,
            // so a 1000-wide result gives scale 5. Both axes use this one value.
            double scale = clipSizeResult.x / (boxWidth / transformModel.getScaleX());
            // Reapplies the rotation with the new uniform scale so the old centre is placed in the
            // rescaled frame before it is turned into a translation.
            transform = CGAffineTransform.makeScale(scale, scale).rotate(transformModel.getRotation() / 180.0 * Math.PI);
            globalCenter = transform.applyTransform(localPoint);

            NvTransformModel newTransform = new NvTransformModel();
            newTransform.setRotation(transformModel.getRotation());
            // Translation is the negated centre in half-size units, so the box centre moves to the
            // frame centre; e.g. a centre at x 250 on a 1000-wide clip gives Trans X -0.5.
            newTransform.setTransformX((-globalCenter.x) / (clipSize.x * 0.5));
            newTransform.setTransformY(-globalCenter.y / (clipSize.y * 0.5));

            newTransform.setScaleX(scale);
            newTransform.setScaleY(scale);

            transformFx.setFloatVal("Trans X", (float) newTransform.getTransformX());
            transformFx.setFloatVal("Trans Y", (float) newTransform.getTransformY());
            transformFx.setFloatVal("Scale X", (float) newTransform.getScaleX());
            transformFx.setFloatVal("Scale Y", (float) newTransform.getScaleY());

            // The crop is reset to a centred box of size clipSizeResult, matching the translation
            // just written.
            NvCropperModel.Companion.resetCropFx(clipSize, cropFx, clipSizeResult);
            // The next step must see the new translation, not the one loaded at entry.
            transformModel = newTransform;
        }
        // Translations within 0.01 on both axes are left as they are.
        if (Math.abs(transformModel.getTransformX()) > 0.01 || Math.abs(transformModel.getTransformY()) > 0.01) {
            // The normalized translation is first expressed in clipSize pixels, then divided by
            // the box of clip aspect that liteBoxSize fits to refSize; e.g. Trans X 0.2 on a
            // 1000-wide clip is 200, and if that box is 500 wide the new Trans X is 0.4.
            double scaleClipWidth = transformModel.getTransformX() * clipSize.x;
            double scaleClipHeight = transformModel.getTransformY() * clipSize.y;
            double clipAspect = clipSize.x / clipSize.y;
            NvsPointD sizeRect = NvSdkUtils.Companion.liteBoxSize(refSize, clipAspect);
            float transX = (float) (scaleClipWidth / sizeRect.x);
            float transY = (float) (scaleClipHeight / sizeRect.y);
            transformFx.setFloatVal("Trans X", transX);
            transformFx.setFloatVal("Trans Y", transY);
        }
        // Runs on every path past the bounds check: the crop becomes a box of the original box
        // aspect, sized by liteBoxSize within refSize.
        NvsPointD cliRect = NvSdkUtils.Companion.liteBoxSize(refSize, boxAspect);
        NvCropperModel.Companion.resetCropFx(refSize, cropFx, cliRect);
    }

    /**
     * Recurses depth-first. A clip with an internal timeline is processed as a timeline itself and
     * is never passed to adjustVideoClipData. Leaf clips are adjusted against the timeline that
     * directly contains them, and null tracks and clips are skipped.
     */
    public static void adjustTimelineData(NvsStreamingContext nvsStreamingContext, MeicamTimeline timeline) {
        for (int i = 0; i < timeline.videoTrackCount(); i++) {
            MeicamVideoTrack videoTrack = timeline.getVideoTrack(i);
            if (null == videoTrack) {
                continue;
            }
            for (int index = 0; index < videoTrack.getClipCount(); index++) {
                MeicamVideoClip videoClip = videoTrack.getVideoClip(index);
                if (null == videoClip) {
                    continue;
                }
                MeicamTimeline istTimeline = videoClip.getInternalTimeline();
                if (null != istTimeline) {
                    adjustTimelineData(nvsStreamingContext, istTimeline);
                } else {
                    adjustVideoClipData(nvsStreamingContext, timeline, videoClip);
                }
            }
        }
    }

    /**
     * Returns true when there is nothing to do or the crop was applied. It returns false when the
     * clip's raw filter process mode is not 2 or its source size reads as zero.
     */
    public static boolean adjustVideoClipCropData(NvsStreamingContext nvsStreamingContext, MeicamTimeline timeline, MeicamVideoClip videoClip) {
        // Bit value 8 of the timeline creation flags selects the pure-material-preview handling,
        // both here and in adjustVideoClipData.
        boolean isPureMaterialPreview = (timeline.getCreationFlags() & 8) != 0;

        // This size is read at entry, before the reference size is changed below, and is later
        // passed to adjustCropFx as its clipSize frame.
        NvsSize refImageSize = videoClip.getNvsVideoClip().getRefImageSize();
        if (refImageSize.width <= 0 || refImageSize.height <= 0) {
            // 未设置参考尺寸，不需要处理
            return true;
        }
        int mode = videoClip.getNvsVideoClip().getRawFilterProcessMode();
        // Mode 2 is the value setCropper sets when it installs cropping effects; any other mode is
        // refused.
        if (mode != 2) {
            Log.e("meicam", "video clip does not support cropping, processesMode:" + mode);
            return false;
        }
        NvsPointD clipPixelSize = getClipPixelSize(videoClip.getNvsVideoClip(), nvsStreamingContext);
        if (0 == clipPixelSize.x || 0 == clipPixelSize.y) {
            Log.e("meicam", "获取选择素材画幅错误");
            return false;
        }

        // 真实桢截取尺寸
        NvsPointD clipSize = clipPixelSize;

        // In preview mode the reference size is replaced by a box with the clip's aspect, derived
        // from the old reference size by crossBoxSize. That box is truncated to int and recorded
        // as the raw size; otherwise the reference size is cleared to 0 x 0.
        if (isPureMaterialPreview) {
            NvsPointD sizeRect = new NvsPointD(refImageSize.width, refImageSize.height);
            double newScale = clipSize.x / clipSize.y;
            clipSize = NvSdkUtils.Companion.crossBoxSize(sizeRect, newScale);

            double newScaleWidth = clipSize.x;
            videoClip.getNvsVideoClip().setRefImageSize((int)clipSize.x , (int)clipSize.y );
            videoClip.getNvsVideoClip().setTemplateAttachment(String.valueOf(clipSize.x), NVS_TEMPLATE_KEY_CLIP_RAW_WIDTH);
            videoClip.getNvsVideoClip().setTemplateAttachment(String.valueOf(clipSize.y), NVS_TEMPLATE_KEY_CLIP_RAW_HEIGHT);

        } else {
            videoClip.getNvsVideoClip().setRefImageSize(0, 0);

        }
        String widthString = videoClip.getTemplateAttachment(NVS_TEMPLATE_KEY_CLIP_RAW_WIDTH);
        String heightString = videoClip.getTemplateAttachment(NVS_TEMPLATE_KEY_CLIP_RAW_HEIGHT);
        if (null != widthString && null != heightString) {
            double width = Double.parseDouble(widthString);
            double height = Double.parseDouble(heightString);
        }
        NvsVideoResolution timelineRes = timeline.getVideoResolution();

        // 单独处理 PanAndScan
        NvsFx panAndScan = videoClip.getNvsVideoClip().getPropertyVideoFx();
        if (null != panAndScan && "PanAndScan".equals(panAndScan.getMenuVal("Fill Mode"))) {
            if (panAndScan.getFloatVal("Scan Value") == 1.0
                    && !(panAndScan.getFloatVal("Scale X") < 1.0)
                    && !(Math.abs(panAndScan.getFloatVal("Trans X")) > 1.0)
                    && !(Math.abs(panAndScan.getFloatVal("Trans Y")) > 1.0)) {
                int imageWidth = timelineRes.imageWidth;
            }
        }

        // Records the final clipSize as the raw size, which a later non-preview
        // adjustVideoClipData run reads back as clipRegionSize.
        videoClip.getNvsVideoClip().setTemplateAttachment(String.valueOf(clipSize.x), NVS_TEMPLATE_KEY_CLIP_RAW_WIDTH);
        videoClip.getNvsVideoClip().setTemplateAttachment(String.valueOf(clipSize.y), NVS_TEMPLATE_KEY_CLIP_RAW_HEIGHT);

        MeicamVideoFx transformFx = videoClip.getVideoFxByType("rawBuiltin", "cropper_transform");
        MeicamVideoFx cropFx = videoClip.getVideoFxByType("rawBuiltin", "cropper");
        // Both effects must exist to be re-fitted. The reference size read at entry becomes
        // adjustCropFx's clipSize, and the computed clipSize becomes its refSize.
        if (cropFx != null && transformFx != null) {


            NvsVideoClip clip = videoClip.getNvsVideoClip();

            NvsVideoFx crop = clip.getRawFxByIndex(cropFx.getIndex());
            NvsVideoFx transform = clip.getRawFxByIndex(transformFx.getIndex());
            adjustCropFx(new NvsPointD(refImageSize.width, refImageSize.height), clipSize, crop, transform);
        } else {

            // Otherwise a new region with the reference size's aspect is fitted to clipSize. Its
            // corner points are added in the order setCropper reads them by index, and in preview
            // mode an initial model clears the cropping effects instead.
            NvCropperModel cropperModel = new NvCropperModel();
            cropperModel.setCropperAssetAspectRatio((float) refImageSize.width / refImageSize.height);

            CropperResult result = NvCropperOperator.Companion.rawCropperRegion(clipSize, cropperModel.getCropperAssetAspectRatio());
            List<NvsPointD> regionPointArray = new ArrayList<>();
            regionPointArray.add(result.getLeftTop());
            regionPointArray.add(result.getLeftBottom());
            regionPointArray.add(result.getRightBottom());
            regionPointArray.add(result.getRightTop());

            cropperModel.setRegionPointArray(regionPointArray);
            setCropper(videoClip, cropperModel, isPureMaterialPreview, false);

        }
        return true;

    }

    /**
     * Fits a leaf clip's crop to the aspect the template expects. Clips with no file path, with a
     * path containing .meishesdk, or whose source size reads as zero are left alone.
     */
    public static void adjustVideoClipData(NvsStreamingContext nvsStreamingContext, MeicamTimeline timeline, MeicamVideoClip videoClip) {
        if (null == videoClip.getFilePath() || videoClip.getFilePath().contains(".meishesdk")) {
            return;
        }
        NvsPointD clipPixelSize = getClipPixelSize(videoClip.getNvsVideoClip(), nvsStreamingContext);
        if (0 == clipPixelSize.x || 0 == clipPixelSize.y) {
            Log.e("meicam", "获取选择素材画幅错误");
            return;
        }

        boolean isPureMaterialPreview = (timeline.getCreationFlags() & 8) != 0;
        // Preview mode only restores and records the reference size, removes the cropper and
        // cropper_transform effects and stores the raw pixel size, then returns without building a
        // crop.
        if (isPureMaterialPreview) {
            String widthString = videoClip.getTemplateAttachment("MSTemplate-Clip-Ref-Width");
            String heightString = videoClip.getTemplateAttachment("MSTemplate-Clip-Ref-Height");
            // Both stored reference dimensions must be present and non-empty to be restored; fill
            // mode 1 is forced whenever a reference width ends up set.
            if (null != widthString && !widthString.isEmpty() && null != heightString && !heightString.isEmpty()) {
                videoClip.getNvsVideoClip().setRefImageSize(Integer.parseInt(widthString), Integer.parseInt(heightString));
                videoClip.getNvsVideoClip().setRefImageFillMode(1);
            }
            NvsSize refImageSize = videoClip.getNvsVideoClip().getRefImageSize();
            if (refImageSize.width > 0) {
                if (videoClip.getNvsVideoClip().getRefImageFillMode() != 1) {
                    videoClip.getNvsVideoClip().setRefImageFillMode(1);
                }
                // Writing the size back keeps the attachments in step with the clip's current
                // reference size, so a later run can restore it.
                videoClip.getNvsVideoClip().setTemplateAttachment(String.valueOf(refImageSize.width), "MSTemplate-Clip-Ref-Width");
                videoClip.getNvsVideoClip().setTemplateAttachment(String.valueOf(refImageSize.height), "MSTemplate-Clip-Ref-Height");
            }

            {
                videoClip.removeVideoFx("rawBuiltin", "cropper_transform");
                videoClip.removeVideoFx("rawBuiltin", "cropper");


                videoClip.getNvsVideoClip().setTemplateAttachment(String.valueOf(clipPixelSize.x), NVS_TEMPLATE_KEY_CLIP_RAW_WIDTH);
                videoClip.getNvsVideoClip().setTemplateAttachment(String.valueOf(clipPixelSize.y), NVS_TEMPLATE_KEY_CLIP_RAW_HEIGHT);


            }
            return;
        }
        // 真实桢尺寸
        NvsPointD clipSize = clipPixelSize;
        double width = clipSize.x;
        double height = clipSize.y;

        // 选中区域尺寸
        NvsPointD clipRegionSize;
        // When both keys are present, the raw size stored by an earlier run becomes the selected
        // region size and the default aspect. If parsing fails partway, width or height keeps the
        // pixel value it already had.
        String widthString = videoClip.getTemplateAttachment(NVS_TEMPLATE_KEY_CLIP_RAW_WIDTH);
        String heightString = videoClip.getTemplateAttachment(NVS_TEMPLATE_KEY_CLIP_RAW_HEIGHT);
        if (null != widthString && null != heightString) {
            try {
                width = Double.parseDouble(widthString);
                height = Double.parseDouble(heightString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Log.e("meicam", "[adjustVideoClipData] widthString:" + widthString + " heightString:" + heightString);
            }
            clipRegionSize = new NvsPointD((float) width, (float) height);
        } else {
            clipRegionSize = clipSize;
        }

        // 单独处理 PanAndScan，比例取时间线的宽高
        NvsFx panAndScan = videoClip.getNvsVideoClip().getPropertyVideoFx();
        // A PanAndScan fill with scan value 1, scale X not below 1 and both translations within ±1
        // takes the aspect from the timeline resolution instead; e.g. a 1080 x 1920 timeline gives
        // 0.5625.
        if (null != panAndScan && "PanAndScan".equals(panAndScan.getMenuVal("Fill Mode"))) {
            if (panAndScan.getFloatVal("Scan Value") == 1.0
                    && !(panAndScan.getFloatVal("Scale X") < 1.0)
                    && !(Math.abs(panAndScan.getFloatVal("Trans X")) > 1.0)
                    && !(Math.abs(panAndScan.getFloatVal("Trans Y")) > 1.0)) {
                NvsVideoResolution timelineRes = timeline.getVideoResolution();
                width = timelineRes.imageWidth;
                height = timelineRes.imageHeight;
            }
        }
        // With no stored size and no PanAndScan override this is the source aspect, e.g. 1920 /
        // 1080 ≈ 1.78.
        double aspectRatio = width / height;


        // 已设置参考尺寸的视频不处理裁剪
        if (videoClip.getNvsVideoClip().getRefImageSize().width > 0) {
            return;
        }

        // Records the current source size; this must come after the stored values were read above.
        videoClip.getNvsVideoClip().setTemplateAttachment(String.valueOf(clipPixelSize.x), NVS_TEMPLATE_KEY_CLIP_RAW_WIDTH);
        videoClip.getNvsVideoClip().setTemplateAttachment(String.valueOf(clipPixelSize.y), NVS_TEMPLATE_KEY_CLIP_RAW_HEIGHT);

        MeicamVideoFx transformFx = videoClip.getVideoFxByType("rawBuiltin", "cropper_transform");
        MeicamVideoFx cropFx = videoClip.getVideoFxByType("rawBuiltin", "cropper");
        // Existing effects are re-fitted from the source frame to the region size recorded
        // earlier.
        if (cropFx != null && transformFx != null) {


            NvsVideoClip clip = videoClip.getNvsVideoClip();

            NvsVideoFx crop = clip.getRawFxByIndex(cropFx.getIndex());
            NvsVideoFx transform = clip.getRawFxByIndex(transformFx.getIndex());
            NvCropperModel.Companion.adjustCropAndTransform(clip, clipSize, clipRegionSize, crop, transform);
        } else {

            // Without both effects, a fresh region of aspectRatio is cut from clipSize and applied
            // with clearWhenInitial false. Even an initial model therefore installs the effects
            // and sets process mode 2.
            NvCropperModel cropperModel = new NvCropperModel();
            cropperModel.setCropperAssetAspectRatio((float) aspectRatio);

            CropperResult result = NvCropperOperator.Companion.rawCropperRegion(clipSize, cropperModel.getCropperAssetAspectRatio());
            List<NvsPointD> regionPointArray = new ArrayList<>();
            regionPointArray.add(result.getLeftTop());
            regionPointArray.add(result.getLeftBottom());
            regionPointArray.add(result.getRightBottom());
            regionPointArray.add(result.getRightTop());

            cropperModel.setRegionPointArray(regionPointArray);
            setCropper(videoClip, cropperModel, false, false);

        }

    }


    // 接口返回的是真实桢截取尺寸
    public static NvsPointD getClipPixelSize(NvsVideoClip clip, NvsStreamingContext nvsStreamingContext) {
        // Stays 0 x 0 when file info is unavailable, and callers treat that as failure.
        NvsPointD clipPixelSize = new NvsPointD(0, 0);
        NvsAVFileInfo fileInfo = nvsStreamingContext.getAVFileInfo(clip.getFilePath());
        if (fileInfo != null) {
            NvsSize stream = fileInfo.getVideoStreamDimension(0);
            NvsPointD streamPointF = new NvsPointD(stream.width, stream.height);
            NvsRational pixelAspectRatio = fileInfo.getVideoStreamPixelAspectRatio(0);
            // Only the first video stream is read, and its width is scaled by the pixel aspect
            // ratio; e.g. a 1440 x 1080 stream with ratio 4:3 becomes 1920 x 1080.
            if (pixelAspectRatio.num != pixelAspectRatio.den) {
                streamPointF.x *= (double) pixelAspectRatio.num / pixelAspectRatio.den;
            }
            int rotation = fileInfo.getVideoStreamRotation(0);
            // Rotation codes 1 and 3 swap the axes, so the 1920 x 1080 example becomes 1080 x
            // 1920.
            if (rotation == 1 || rotation == 3) {
                clipPixelSize = new NvsPointD(streamPointF.y, streamPointF.x);
            } else {
                clipPixelSize = new NvsPointD(streamPointF.x, streamPointF.y);
            }
        }
        return clipPixelSize;
    }

    /**
     * Returns a default TransformData when info is null or no clip matches it. Values are copied
     * only when both cropper_transform and cropper_ext exist; scale comes from Scale X alone and
     * rotation is negated.
     */
    public static TransformData getInitCutData(MeicamNvsTemplateFootageCorrespondingClipInfo info) {
        TransformData cutData = new TransformData();
        if (info == null) {
            return cutData ;
        }

        MeicamVideoClip clip = EditorController.getInstance().getVideoClipByTemplateFootageCorrespondingClipInfo(info);
        if (clip == null) {
            return cutData ;
        }
        MeicamVideoFx transformFx = clip.getVideoFxByType("rawBuiltin", "cropper_transform");
        MeicamVideoFx cropFx = clip.getVideoFxByType("rawBuiltin", "cropper_ext");

        if (null != transformFx && null != cropFx) {
            cutData.setTransX(transformFx.getFloatVal("Trans X"));
            cutData.setTransY(transformFx.getFloatVal("Trans Y"));
            cutData.setScale(transformFx.getFloatVal("Scale X"));
            cutData.setRotation(-transformFx.getFloatVal("Rotation") );

            // setCropper is what writes a real ratio to this parameter, so a clip it never touched
            // yields this value.
            final float kDefaultValue = -10000;

            float cropAspectRatio = cropFx.getFloatVal("cropperAssetAspectRatio");
            // 参数未设置时为默认值，不使用
            if (cropAspectRatio != kDefaultValue) {
                cutData.setRectRatio(cropAspectRatio);
            }
        }

        return cutData ;
    }


    /**
     * Installs or updates the cropper_ext and cropper_transform raw effects from model, and both
     * Boolean flags are unboxed, so null throws. With clearWhenInitial and an initial model, both
     * effects are removed instead. In that case, unless keepFilterProcessesMode, the process mode
     * drops to 0; otherwise it is set to 2, the mode adjustVideoClipCropData requires.
     */
    public static void setCropper(MeicamVideoClip videoClip, NvCropperModel model, Boolean clearWhenInitial, Boolean keepFilterProcessesMode) {
        if (clearWhenInitial && model.isInitial()) {
            videoClip.removeVideoFx("rawBuiltin", "cropper_transform");
            videoClip.removeVideoFx("rawBuiltin", "cropper_ext");
            if (!keepFilterProcessesMode) videoClip.getNvsVideoClip().setRawFilterProcessesMode(0);
            return;
        }
        if (!keepFilterProcessesMode) videoClip.getNvsVideoClip().setRawFilterProcessesMode(2);
        MeicamVideoFx fx = videoClip.getVideoFxByType("rawBuiltin", "cropper_transform");

        MeicamVideoFx cropFx = videoClip.getVideoFxByType("rawBuiltin", "cropper_ext");
        if (cropFx == null) {
            // Missing effects are inserted at position 0, crop first and then transform; a newly
            // created transform uses normalized coordinates.
            cropFx = videoClip.insertVideoFx("rawBuiltin", "cropper_ext", "Crop", 0 ,true);

        }
        if (fx == null) {
             fx = videoClip.insertVideoFx("rawBuiltin", "cropper_transform", "Transform 2D", 0 ,true);
             fx.setBooleanVal("Is Normalized Coord", true);
             fx.setBooleanVal("Force Identical Position", true);
        }
        setCropperTransform(model, fx);

        // The region must hold at least three points. Index 0 is the left-top corner and index 2
        // the right-bottom, matching the order the callers here build.
        List< NvsPointD> regionPointArray = model.getRegionPointArray() ;
// 截取区域左侧比例
        float boundLeft = (float) regionPointArray.get(0).x ;
// 截取区域上侧比例
        float boundTop = (float) regionPointArray.get(0).y;
// 截取区域右侧比例
        float boundRight = (float) regionPointArray.get(2).x;
// 截取区域下侧比例
        float boundBottom = (float) regionPointArray.get(2).y;


        // The aspect ratio is stored both as a clip attachment and on the crop effect, where
        // getInitCutData reads it back.
        videoClip.setAttachment("attachment_key_video_ratio" ,model.getCropperAssetAspectRatio()  );

        cropFx.setFloatVal("cropperAssetAspectRatio", model.getCropperAssetAspectRatio());
        // Bounds are written as NDC, the form adjustCropFx converts back to centred pixel offsets.
        cropFx.setMenuVal("Coordinate System Type", "NDC");
        cropFx.setFloatVal("Bounding Left", boundLeft);
        cropFx.setFloatVal("Bounding Top", boundTop);
        cropFx.setFloatVal("Bounding Right", boundRight);
        cropFx.setFloatVal("Bounding Bottom", boundBottom);

    }

    /**
     * Copies the model's translation, scale and rotation into fx. Scale Y is written as its
     * absolute value, so a negative vertical scale is stored positive, while Scale X keeps its
     * sign.
     */
    public static void setCropperTransform(NvCropperModel model, MeicamVideoFx fx) {
        fx.setFloatVal("Trans X", (float) model.getTransformX());
        fx.setFloatVal("Trans Y", (float) model.getTransformY());
        fx.setFloatVal("Scale X", (float) model.getScaleX());
        fx.setFloatVal("Scale Y", (float) Math.abs(model.getScaleY()));
        fx.setFloatVal("Rotation", (float) model.getRotation());
    }

}
