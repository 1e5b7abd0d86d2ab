/*
 * Prepares the cut-same editor: it reads the template clip list and template id from the launching
 * intent, points the engine's current timeline clips at the chosen media, and builds a second
 * timeline from the same template on an auxiliary streaming context. The TemplateClip list is the
 * shared state: initData fills it, updateClipInPoints copies in-points into it, and
 * getTemplateClip and updateTemplateClip find clips by track, in-point and index lists. Crop edits
 * reach the controller's timeline clip through changClipRect, and detachView destroys the
 * auxiliary context that initData created.
 */
package com.dranetro.cutsame.fragment.presenter;

import android.content.Intent;
import android.graphics.RectF;
import android.text.TextUtils;

import com.dranetro.cutsame.bean.TemplateClip;
import com.dranetro.cutsame.bean.TransformData;
import com.dranetro.cutsame.crop.NvTemplateDataAdjustTool;
import com.dranetro.cutsame.fragment.iview.CutSameEditorView;
import com.meicam.sdk.NvsPointD;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.mstemplate.manager.crop.NvCropperModel;
import com.veltatix.video.base.model.Presenter;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.template.MeicamNvsTemplateFootageCorrespondingClipInfo;
import com.veltatix.video.engine.editor.EditorController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CutSameEditorPresenter extends Presenter<CutSameEditorView> {
    /**
     * Clips placed into the template, one per footage slot; initData replaces this list with the
     * one from the intent.
     */
    public List<TemplateClip> templateClips = new ArrayList<>();
    public String templateId;
    /**
     * Main timeline taken from the engine in initData; updateTimeline hands it back to the
     * controller.
     */
    public MeicamTimeline timeline;

    /**
     * Points each template clip's matching timeline clip, found by its two index lists, track
     * index and clip index, at the selected media; a template clip with no matching timeline clip
     * is skipped.
     */
    private void changeVideoClipPath(MeicamTimeline timeline) {
        for (TemplateClip templateClip : templateClips) {
            MeicamVideoClip meicamVideoClip = EditorController.getInstance().getVideoClipByTemplateFootageCorrespondingClipInfo(
                    timeline,
                    templateClip.getClipIndexInTimelineList(),
                    templateClip.getClipTrackIndexInTimelineList(),
                    templateClip.getTrackIndex(),
                    templateClip.getClipIndex());
            if (meicamVideoClip != null) {
                // A clip that must play reversed uses its reverse file when one exists, otherwise
                // it falls back to the forward file.
                if (templateClip.getNeedReverse()) {
                    if (TextUtils.isEmpty(templateClip.getReversePath())) {
                        meicamVideoClip.changeFilePath(templateClip.getFilePath());
                    } else {
                        meicamVideoClip.changeFilePath(templateClip.getReversePath());
                    }
                } else {
                    meicamVideoClip.changeFilePath(templateClip.getFilePath());
                }
            }
        }
    }

    /**
     * Builds a new timeline from the template on the given context, passing one footage entry per
     * template clip with its footage id, forward path and reverse path, then applies the same path
     * change and data adjustment used on the main timeline. Returns null when the controller
     * cannot create the timeline.
     */
    private MeicamTimeline createTimeline(NvsStreamingContext nvsStreamingContext) {
        List<NvsStreamingContext.templateFootageInfo> footageReplaceInfos = new ArrayList<>();
        for (TemplateClip templateClip : templateClips) {
            NvsStreamingContext.templateFootageInfo footageReplaceInfo = new NvsStreamingContext.templateFootageInfo();
            footageReplaceInfo.footageId = templateClip.getFootageId();
            footageReplaceInfo.reverseFilePath = templateClip.getReversePath();
            footageReplaceInfo.filePath = templateClip.getFilePath();
            footageReplaceInfos.add(footageReplaceInfo);
        }
        MeicamTimeline meicamTimeline = EditorController.getInstance().createTimeline(nvsStreamingContext, templateId, footageReplaceInfos);

        if (meicamTimeline == null) {
            return null;
        }
        changeVideoClipPath(meicamTimeline);
        NvTemplateDataAdjustTool.adjustTimelineData(nvsStreamingContext, meicamTimeline);
        return meicamTimeline;
    }

    public final void updateClipInPoints() {
        if (templateClips == null || TextUtils.isEmpty(templateId)) {
            return;
        }
        List<MeicamNvsTemplateFootageCorrespondingClipInfo> templates = EditorController.getInstance().getTemplateVideoClip(templateId);
        if (templates == null || templates.isEmpty()) {
            return;
        }
        // Each template clip takes the in-point of the first clip info with the same track index,
        // clip index and both index lists; a template clip with no match keeps its current
        // in-point.
        for (TemplateClip templateClip : templateClips) {
            for (MeicamNvsTemplateFootageCorrespondingClipInfo videoClipBean : templates) {
                // Index lists are compared by their string form, so [0, 2] matches only a list
                // holding the same values in the same order.
                if (templateClip.getTrackIndex() != videoClipBean.trackIndex
                        || templateClip.getClipIndex() != videoClipBean.clipIndex
                        || !templateClip.getClipIndexInTimelineList().toString().equals(videoClipBean.getClipIndexInTimelineList().toString())
                        || !templateClip.getClipTrackIndexInTimelineList().toString().equals(videoClipBean.getClipTrackIndexInTimelineList().toString())) {
                    continue;
                }
                templateClip.setInPoint(videoClipBean.inpoint);
                break;
            }
        }
    }

    /**
     * 持久化剪裁信息，修改时间线
     *
     * @param transformData 修改后的信息
     */
    public void changClipRect(TransformData transformData, MeicamNvsTemplateFootageCorrespondingClipInfo meicamNvsTemplateFootageCorrespondingClipInfo, NvsVideoResolution nvsVideoResolution) {
        // Any null argument makes the call do nothing.
        if (transformData == null || meicamNvsTemplateFootageCorrespondingClipInfo == null || nvsVideoResolution == null)
            return;
        MeicamTimeline meicamTimeline = EditorController.getInstance().getNvsTimeline();
        // The flag passed to setCropper stays false when the controller has no timeline.
        boolean variantImageSize = false;
        if (meicamTimeline != null) {
            variantImageSize = meicamTimeline.isVariantImageSize();
        }
        MeicamVideoClip meicamVideoClip = EditorController.getInstance().getVideoClipByTemplateFootageCorrespondingClipInfo(meicamNvsTemplateFootageCorrespondingClipInfo);
        if (meicamVideoClip == null) {
            return;
        }

        NvCropperModel nvCropperModel = new NvCropperModel();
        nvCropperModel.setTransformX(transformData.getTransX());
        nvCropperModel.setTransformY(transformData.getTransY());
        // The single scale value is applied to both axes, so scaling is uniform.
        nvCropperModel.setScaleX(transformData.getScale());
        nvCropperModel.setScaleY(transformData.getScale());
        nvCropperModel.setRotation(transformData.getRotation());
        nvCropperModel.setCropperAssetAspectRatio(transformData.getRectRatio());

        RectF rect = transformData.getRegion();
        if (rect != null) {
            // Replaces the model's region with the rectangle's four corners in the order top-left,
            // top-right, bottom-right, bottom-left; without a rectangle the region list is left
            // untouched.
            List<NvsPointD> nvsPointDS = nvCropperModel.getRegionPointArray();
            nvsPointDS.clear();
            nvsPointDS.add(new NvsPointD(rect.left, rect.top));
            nvsPointDS.add(new NvsPointD(rect.right, rect.top));
            nvsPointDS.add(new NvsPointD(rect.right, rect.bottom));
            nvsPointDS.add(new NvsPointD(rect.left, rect.bottom));
        }
        NvTemplateDataAdjustTool.setCropper(meicamVideoClip, nvCropperModel, true, variantImageSize);
    }

    /**
     * Counts template clips whose file path is in the set, once per clip, so two clips using the
     * same file count as 2; a null list or set gives 0.
     */
    public int countDeviceClips(Set<String> filePath) {
        int count = 0;
        if (templateClips != null && filePath != null) {
            for (TemplateClip clip : templateClips) {
                if (filePath.contains(clip.getFilePath())) {
                    count++;
                }
            }
        }

        return count;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Releases the auxiliary streaming context that initData created.
        EditorController.getInstance().destroyAuxiliaryStreamingContext();
    }

    /**
     * 获取模板的clip
     */
    public TemplateClip getTemplateClip(List<Integer> clipIndexList, List<Integer> clipTrackIndexList, int trackIndex, long inPoint) {
        // Returns the first clip whose track index, in-point and both index lists match, or null
        // if none does; the in-points compared here are the ones updateClipInPoints copied in.
        for (TemplateClip clip :
                templateClips) {
            if (clip.getTrackIndex() == trackIndex
                    && clip.getInPoint() == inPoint
                    && clip.getClipIndexInTimelineList().toString().equals(clipIndexList.toString())
                    && clip.getClipTrackIndexInTimelineList().toString().equals(clipTrackIndexList.toString())) {
                return clip;
            }
        }
        return null;
    }

    public void initData(Intent intent) {
        // Without an intent, the current clip list and template id are kept.
        if (intent != null) {
            templateClips = intent.getParcelableArrayListExtra("template.clip.list");
            templateId = intent.getStringExtra("template.id");
        }
        timeline = EditorEngine.getInstance().getCurrentTimeline();
        // With no current timeline the view is closed before any auxiliary context is created.
        if (timeline == null) {
            getView().finish();
            return;
        }
        // Paths are replaced first, then in-points are copied into templateClips, then the
        // timeline data is adjusted on the main streaming context.
        changeVideoClipPath(timeline);
        updateClipInPoints();
        NvTemplateDataAdjustTool.adjustTimelineData(EditorController.getInstance().getStreamingContext(), timeline);
        //创建辅助 streamingContext，并用它生成辅助时间线
        NvsStreamingContext streamingContext = EditorController.getInstance().createAuxiliaryStreamingContext();
        MeicamTimeline auxiliaryTimeline = createTimeline(streamingContext);
        // The controller receives the main timeline as its current timeline and the auxiliary one
        // alongside it; the auxiliary one is null when createTimeline could not build it.
        EditorController.getInstance().setNvsTimeline(timeline);
        EditorController.getInstance().setAuxiliaryTimeline(auxiliaryTimeline);
    }

    public boolean isFreeTemplate() {
        // Only the first clip's template type decides; a null or empty list counts as not free.
        if (templateClips != null && !templateClips.isEmpty()) {
            return "free".equals(templateClips.get(0).getTemplateType());
        }
        return false;
    }

    /**
     * 判断模板是否有字幕
     *
     * @return true 无字幕
     */
    public boolean noCaption() {
        // True only when the template has neither plain captions nor compound captions.
        return EditorController.getInstance().getTemplateCaptions(templateId).isEmpty() &&
                EditorController.getInstance().getTemplateCompoundCaptions(templateId).isEmpty();
    }

    /**
     * 修改 TemplateClip
     */
    public void updateTemplateClip(TemplateClip templateClip) {
        if (templateClip == null) {
            return;
        }
        // The stored clip is found by the incoming clip's index lists, track index and in-point,
        // then takes the incoming clip's values through update.
        TemplateClip clip = getTemplateClip(templateClip.getClipIndexInTimelineList(),
                templateClip.getClipTrackIndexInTimelineList(),
                templateClip.getTrackIndex(),
                templateClip.getInPoint());

        clip.update(templateClip);

    }
    /**
     * Makes the main timeline current in the controller again and asks the view to reconnect it to
     * its live window.
     */
    public void updateTimeline(){
        EditorController.getInstance().setNvsTimeline(timeline);
        getView().reConnectTimelineWithLiveWindow();
    }

}
