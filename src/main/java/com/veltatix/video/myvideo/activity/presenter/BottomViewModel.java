/*
 * Supplies the data behind the editor's bottom menus: canvas background styles read from assets,
 * adjust, mask, mixed-mode, speed-curve, font and voice-change lists, and the position to select
 * in such lists for the current clip or timeline. For adjust items, getFxNameByEffectName maps an
 * item's effect id to the effect that holds it. The value is then read from the clip or from the
 * timeline adjust clip, and getAdjustStrength turns it into a display value. Most selection
 * helpers return the first matching index and fall back to a fixed default when nothing matches.
 * getEffectTargetInfo builds a target list that getEffectTargetSelection later searches; both read
 * the current timeline from the EditorEngine singleton.
 */
package com.veltatix.video.myvideo.activity.presenter;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.veltatix.video.R;
import com.veltatix.video.base.bean.FloatPoint;
import com.veltatix.video.base.model.BaseModel;
import com.veltatix.video.base.utils.CommonUtils;
import com.veltatix.video.base.utils.FileUtils;
import com.veltatix.video.base.utils.GsonUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.ResourceUtils;
import com.veltatix.video.base.utils.Utils;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.BaseInfo;
import com.veltatix.video.engine.bean.MaskInfoData;
import com.veltatix.video.engine.bean.MeicamAdjustData;
import com.veltatix.video.engine.bean.MeicamKeyFrame;
import com.veltatix.video.engine.bean.MeicamKeyframeControlPoints;
import com.veltatix.video.engine.bean.MeicamTheme;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamTimelineFilterAdjustClip;
import com.veltatix.video.engine.bean.MeicamTimelineVideoFxClip;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoFx;
import com.veltatix.video.engine.bean.MeicamVideoTrack;
import com.veltatix.video.engine.interf.IBaseInfo;
import com.veltatix.video.myvideo.bean.CanvasStyleInfo;
import com.veltatix.video.myvideo.bean.EditAdjustInfo;
import com.veltatix.video.myvideo.edit.record.AudioFxInfo;
import com.veltatix.video.myvideo.manager.MenuDataManager;
import com.veltatix.video.myvideo.view.MYEffectTargetMenuView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BottomViewModel extends BaseModel {
    /**
     * Asset folder whose files become canvas image styles; it is used both for listing and for
     * building each android_asset cover URI.
     */
    private static final String IMAGE_ASSETS_PATH = "background/image";
    /**
     * Fallback raw value used when a clip reports 0 or a timeline fx has no stored value; as
     * written, every branch and the final return give 0, so any name yields 0.
     */
    private float getDefaultStrengthParam(String fxName) {
        if (TextUtils.equals("Sharpen",fxName)) {
            return 0.0f;
        } else if (TextUtils.equals("Vignette", fxName)) {
            return 0;
        } else if (TextUtils.equals("Blackpoint", fxName)) {
            return 0;
        } else if (TextUtils.equals("Tint", fxName)) {
            return 0;
        } else if (TextUtils.equals("Temperature", fxName)) {
            return 0;
        } else if (TextUtils.equals("Highlight",fxName) || TextUtils.equals("Saturation",fxName) || TextUtils.equals("Contrast",fxName) || TextUtils.equals("Shadow",fxName) || TextUtils.equals("Brightness", fxName)) {
            return 0;
        }
        return 0;
    }

    /**
     * Returns null when the folder is empty or listing fails; otherwise the first two entries are
     * always the add-resource button and the no-style option, so asset styles start at index 2.
     */
    public List<IBaseInfo> getCanvasStyleList() {
        AssetManager assets = Utils.getApp().getAssets();
        try {

            String[] list = assets.list(IMAGE_ASSETS_PATH);
            if (list != null && list.length > 0) {
                List<IBaseInfo> dataArray = new ArrayList<>();
                //添加资源按钮
                IBaseInfo addRes = new CanvasStyleInfo();
                addRes.setCoverPath(ResourceUtils.getMipmapToUri(R.mipmap.ic_canvas_add_resource));
                dataArray.add(addRes);
                //添加无的选项
                IBaseInfo noCtrl = new BaseInfo();
                noCtrl.setCoverPath(ResourceUtils.getMipmapToUri(R.mipmap.ic_canvas_style_no));
                dataArray.add(noCtrl);
                for (String name : list) {
                    IBaseInfo info = new CanvasStyleInfo();
                    String path = "file:///android_asset/" + IMAGE_ASSETS_PATH + "/" + name;
                    info.setCoverPath(path);
                    info.setAssetPath(name);
                    dataArray.add(info);
                }
                return dataArray;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取调节menu数据
     */
    public List<IBaseInfo> getAdjustData(Context context) {
        return MenuDataManager.getAdjustMenuData(context.getApplicationContext());
    }

    /**
     * Reads the raw value for one adjust item from either the clip (clip-level adjust) or the
     * timeline adjust clip (global adjust), with the clip taking priority, then converts it to the
     * slider value; if both are null the null path of the private overload gives 0 or 50.
     */
    public float getAdjustStrength(IBaseInfo menuData, MeicamVideoClip clip, MeicamTimelineFilterAdjustClip filterClip) {
        if (menuData == null) {
            return 0;
        }
        String effectId = menuData.getEffectId();
        // Temperature and Tint both resolve to the Tint effect, and Blackpoint and the five basic
        // items resolve to BasicImageAdjust; an unknown id gives null.
        String fxName = getFxNameByEffectName(effectId);
        Float param = null;
        if (clip != null) {//片段调节
            param = clip.getAdjustItemValue(fxName, effectId);
            if (param == 0) {//通过getAdjustItemValue 方法获取到0 表示无效值，则需要使用默认值 就是0
                param = getDefaultStrengthParam(effectId);
            }
        } else if (filterClip != null) {//全局调节
            // A missing timeline fx leaves param null, so the display value comes from the null
            // branch of the overload below.
            MeicamTimelineVideoFxClip fxClip = filterClip.getAdjustTimelineFx(fxName);
            if (fxClip != null) {
                param = fxClip.getFloatVal(effectId, getDefaultStrengthParam(effectId));
            }
        }
        return getAdjustStrength(param, effectId);
    }

    /**
     * Converts a raw value to the display scale by item name: Amount and Degree scale by 100 (0.3
     * gives 30), Blackpoint by -10 (0.5 gives -5), and every other name maps -1, 0 and 1 to 0, 50
     * and 100 through (param + 1) * 50.
     */
    private  float getAdjustStrength(Float param, String menuData) {
        if (TextUtils.isEmpty(menuData)) {
            return 0;
        }
        float showVal;
        //对于null值进行特殊处理
        if (param == null) {
            // With no value, the one-sided items start at 0 while the centred items start at the
            // midpoint 50.
            if (TextUtils.equals("Blackpoint", menuData) || TextUtils.equals("Degree", menuData) || TextUtils.equals("Amount", menuData)) {
                showVal = 0;
            } else {
                showVal = 50;
            }
            return showVal;
        }
        if (TextUtils.equals("Amount", menuData) || TextUtils.equals("Degree", menuData)) {
            showVal = param * 100;
        } else if (TextUtils.equals("Blackpoint", menuData)) {
            showVal = param * -10;
        } else {
            showVal = (param + 1.0f) * 50;
        }
        return showVal;
    }


    /**
     * Same display mapping as above but fed from a MeicamAdjustData, picking the field that
     * matches the menu's effect id; menuData must be an EditAdjustInfo or the cast throws.
     */
    private float getAdjustStrength(MeicamAdjustData adjustData, IBaseInfo menuData) {
        if (menuData == null) {
            return 0;
        }
        EditAdjustInfo editAdjustInfo = (EditAdjustInfo) menuData;

        String menuName = editAdjustInfo.getEffectId();
        float showVal;
        // A missing adjust data object yields the same defaults as a null raw value: 0 for
        // Blackpoint, Degree and Amount, 50 otherwise.
        if (adjustData == null) {
            if (TextUtils.equals("Blackpoint", menuName) || TextUtils.equals("Degree", menuName) || TextUtils.equals("Amount", menuName)) {
                showVal = 0;
            } else {
                showVal = 50;
            }
            return showVal;
        }
        float param;
        if (TextUtils.equals("Amount", menuName)) {
            param = adjustData.getAmount();
        } else if (TextUtils.equals("Degree", menuName)) {
            param = adjustData.getDegree();
        } else if (TextUtils.equals("Blackpoint", menuName)) {
            param = adjustData.getBlackPoint();
        } else if (TextUtils.equals("Brightness", menuName)) {
            param = adjustData.getBrightness();
        } else if (TextUtils.equals("Contrast", menuName)) {
            param = adjustData.getContrast();
        } else if (TextUtils.equals("Saturation", menuName)) {
            param = adjustData.getSaturation();
        } else if (TextUtils.equals("Highlight", menuName)) {
            param = adjustData.getHighlight();
        } else if (TextUtils.equals("Shadow", menuName)) {
            param = adjustData.getShadow();
        } else if (TextUtils.equals("Temperature", menuName)) {
            param = adjustData.getTemperature();
        } else if (TextUtils.equals("Tint", menuName)) {
            param = adjustData.getTint();
        } else {
            //其它参数按 0 处理
            param = 0;
        }

        // Here Blackpoint is scaled by 100, so a blackpoint of 0.2 shows as 20, while unrecognised
        // names fall into the centred formula with param 0 and show 50.
        if (TextUtils.equals("Amount", menuName) || TextUtils.equals("Degree", menuName)) {
            showVal = param * 100;
        } else if (TextUtils.equals("Blackpoint", menuName)) {
            showVal = param * 100;
        } else {
            showVal = (param + 1.0f) * 50;
        }
        return showVal;
    }


    /**
     * Empty input returns null, and so does any name not listed, which callers pass on to
     * getAdjustTimelineFx or getAdjustItemValue.
     */
    public String getFxNameByEffectName(String effectName) {
        if (TextUtils.isEmpty(effectName)) {
            return null;
        }
        String fxName = null;
        if (TextUtils.equals("Amount", effectName)) {
            fxName = "Sharpen";
        } else if (TextUtils.equals("Degree", effectName)) {
            fxName = "Vignette";
        } else if (TextUtils.equals("Blackpoint", effectName)) {
            fxName = "BasicImageAdjust";
        } else if (TextUtils.equals("Tint", effectName)) {
            fxName = "Tint";
        } else if (TextUtils.equals("Temperature", effectName)) {
            fxName = "Tint";
        } else if (TextUtils.equals("Shadow", effectName) ||
                TextUtils.equals("Highlight", effectName) ||
                TextUtils.equals("Saturation", effectName) ||
                TextUtils.equals("Contrast", effectName) ||
                TextUtils.equals("Brightness", effectName)) {
            fxName = "BasicImageAdjust";
        }
        return fxName;
    }

    /**
     * 获取蒙版菜单数据
     */
    public List<MaskInfoData> getMaskData() {
        // Icons and names come from two parallel resource arrays, matched by index; the index also
        // becomes the mask type, so the order of the arrays fixes each mask's type number.
        List<MaskInfoData> maskInfos = new ArrayList<>();
        TypedArray typedArray = Utils.getApp().getResources().obtainTypedArray(R.array.sub_edit_mask_menu_icon);
        String[] names = Utils.getApp().getResources().getStringArray(R.array.sub_edit_mask_menu_name);
        for (int i = 0; i < names.length; i++) {
            MaskInfoData info = new MaskInfoData();
            // An icon slot that is not a resource yields -1 as the cover id.
            info.setCoverId(typedArray.getResourceId(i, -1));
            info.setName(names[i]);
            info.setMaskType(i);
            maskInfos.add(info);
        }
        // TypedArray must be recycled once all reads are done; it is recycled only after the loop
        // because it is read inside it.
        typedArray.recycle(); /*回收内存*/
        return maskInfos;
    }

    /**
     * 获取混合模式信息
     */
    public List<IBaseInfo> getMixedModeData(Context context) {
        return MenuDataManager.getMixedModeMenuData(context.getApplicationContext());
    }

    /**
     * 获取当前工程theme的选中位置
     */
    public int getThemeSelection(List<IBaseInfo> themePackageInfos) {
        // Default selection is index 1, returned when there is no theme, no package id or no
        // matching entry; a match at any index, including 0, overrides it.
        int selection = 1;
        MeicamTheme theme = EditorEngine.getInstance().getCurrentTimeline().getMeicamTheme();
        if (theme == null) {
            return selection;
        }
        String pkgId = theme.getThemePackageId();
        if (TextUtils.isEmpty(pkgId)) {
            return selection;
        }
        for (int i = 0; i < themePackageInfos.size(); i++) {
            IBaseInfo info = themePackageInfos.get(i);
            String packageId = info.getPackageId();
            if (pkgId.equals(packageId)) {
                selection = i;
                break;
            }
        }
        return selection;
    }

    public List<IBaseInfo> getAudioChangeVoiceList() {
        String fileName;
        // The Chinese or English voice-change list is chosen by the app language, and the JSON is
        // parsed as a list of AudioFxInfo.
        if (Utils.isZh()) {
            fileName = "record/record.json";
        } else {
            fileName = "record/record_en.json";
        }
        String json = ResourceUtils.readAssets2String(fileName, "UTF-8");
        return GsonUtils.fromJson(json, new TypeToken<List<AudioFxInfo>>() {
        }.getType());
    }

    /**
     * 根据片段或全局调节数据设置每一项的强度值
     */
    public void handleAdjustData(List<IBaseInfo> dataItems, MeicamVideoClip clip, MeicamTimelineFilterAdjustClip filterAdjustClip) {
        // Fills in each item's effect strength in place, following the same clip-first rules as
        // the public getAdjustStrength; with neither clip nor global adjust given, every item gets
        // the null default of 0 or 50.
        if (CommonUtils.isEmpty(dataItems)) {
            return;
        }
        for (IBaseInfo iBaseInfo : dataItems) {
            Float param = null;
            String effectName = iBaseInfo.getEffectId();
            String fxName = getFxNameByEffectName(effectName);
            if (clip != null) {//片段调节
                // An item with no mapped effect gets raw value 0, which the next check then swaps
                // for the default.
                if (TextUtils.isEmpty(fxName)) {
                    param = 0f;
                } else {
                    param = clip.getAdjustItemValue(fxName, effectName);
                }
                if (param == 0) {//通过getAdjustItemValue 方法获取到0 表示无效值，则需要使用默认值 就是0
                    param = getDefaultStrengthParam(effectName);
                }
            } else if (filterAdjustClip != null) {//全局调节
                // A null fxName is passed through here; a null result leaves param null for the
                // default path.
                MeicamTimelineVideoFxClip fxClip = filterAdjustClip.getAdjustTimelineFx(fxName);
                if (fxClip != null) {
                    param = fxClip.getFloatVal(effectName, getDefaultStrengthParam(effectName));
                }
            }
            iBaseInfo.setEffectStrength(getAdjustStrength(param, effectName));
        }
    }

    /**
     * 获取曲线变速数据
     */
    public List<IBaseInfo> getSpeedCurveData(Context context) {
        return MenuDataManager.getChangeSpeedCurve(context.getApplicationContext());
    }

    /**
     * 获取滤镜选中位置
     */
    public int getFilterSelection(List<IBaseInfo> filterInfos, MeicamVideoClip clip) {
        // Returns 0 when there is no clip, no clip filter or no match, so the first list entry is
        // also the fallback.
        if (clip == null) {
            return 0;
        }
        MeicamVideoFx videoFx = clip.getVideoFxByType("clipFilter");
        if (videoFx == null) {
            return 0;
        }
        int selectPosition = 0;
        String currentEffectValue = videoFx.getDesc();
        String originType = videoFx.getType();
        // A built-in filter stores its effect id in the description, while a package filter stores
        // a package id, so the field compared on each item depends on the filter's type.
        boolean isBuiltIn = "builtin".equals(originType);
        for (int i = 0; i < filterInfos.size(); i++) {
            IBaseInfo iBaseInfo = filterInfos.get(i);
            String value = isBuiltIn ? iBaseInfo.getEffectId() : iBaseInfo.getPackageId();
            if (currentEffectValue != null && currentEffectValue.equals(value)) {
                selectPosition = i;
                break;
            }
        }
        return selectPosition;
    }

    //获取滤镜强度
    public float getFilterIntensity(MeicamVideoClip clip, MeicamTimelineFilterAdjustClip filterClip) {
        // The clip's own filter takes priority; the timeline filter is consulted only when no clip
        // is given, and 0 is returned if neither has a filter.
        float intensity = 0;
        if (clip == null) {
            if (filterClip != null) {
                MeicamTimelineVideoFxClip fxClip = filterClip.getAdjustTimelineFx("timelineFilter");
                if (fxClip != null) {
                    intensity = fxClip.getIntensity();
                }
            }
        } else {
            MeicamVideoFx videoFx = clip.getVideoFxByType("clipFilter");
            if (videoFx != null) {
                intensity = videoFx.getIntensity();
            }
        }
        return intensity;
    }


    /**
     * Returns an empty string unless the clip's property effect is in solid-colour mode, in which
     * case it returns the stored colour string.
     */
    public String getCanvasColor(MeicamVideoClip clip) {
        String colorValue = "";
        if (clip != null) {
            MeicamVideoFx videoFx = clip.findPropertyVideoFx();
            if (videoFx != null) {
                String backgroundType = videoFx.getStringVal("Background Mode");
                if ("Color Solid".equals(backgroundType)) {
                    colorValue = videoFx.getStringVal("Background Color");
                }
            }
        }
        return colorValue;
    }

    /**
     * Returns -1 as a marker for "not in blur mode or no property effect", otherwise the stored
     * blur radius.
     */
    public float getCanvasBlur(MeicamVideoClip clip) {
        float blurValue = -1;
        if (clip != null) {
            MeicamVideoFx videoFx = clip.findPropertyVideoFx();
            if (videoFx != null) {
                String backgroundType = videoFx.getMenuVal("Background Mode");
                if ("Blur".equals(backgroundType)) {
                    blurValue = videoFx.getFloatVal("Background Blur Radius");
                }
            }
        }
        return blurValue;
    }

    /**
     * Gives null when no image style applies (no clip, no property effect or a mode other than
     * image file), an empty string when the image path or name is empty, and otherwise the style
     * name.
     */
    public String getCanvasStyle(MeicamVideoClip clip) {
        if (clip == null) {
            return null;
        }
        MeicamVideoFx videoFx = clip.findPropertyVideoFx();
        if (videoFx == null) {
            return null;
        }
        String backgroundType = videoFx.getMenuVal("Background Mode");
        if ("Image File".equals(backgroundType)) {
            String styleFilePath = videoFx.getStringVal("Background Image");
            if (!TextUtils.isEmpty(styleFilePath)) {
                String name = FileUtils.getFileName(styleFilePath);
                if (!TextUtils.isEmpty(name)) {
                    // Keeps only the text before the first dot of the file name, so a file name
                    // such as style.bg.jpg yields style, matching the bare asset names listed by
                    // getCanvasStyleList.
                    return name.split("\\.")[0];
                } else {
                    return "";
                }
            } else {
                return "";
            }

        } else {
            return null;
        }

    }
    /**
     * Matches the clip's curve speed name against each item's name; no clip, no name or no match
     * all give position 0.
     */
    public int getCurveSpeedSelectPosition(List<IBaseInfo> datas, MeicamVideoClip clip) {
        int position = 0;
        if (clip == null || TextUtils.isEmpty(clip.getCurveSpeedName())) {
            return position;
        }
        for (int i = 0; i < datas.size(); i++) {
            IBaseInfo info = datas.get(i);
            if (clip.getCurveSpeedName().equals(info.getName())) {
                position = i;
                break;
            }
        }
        return position;
    }

    public List<IBaseInfo> getCaptionFontList(Context context) {
        return MenuDataManager.getCaptionFontList(context);
    }


    /**
     * Returns the curve handles between two neighbouring keyframes: the forward handle of the
     * first keyframe and the backward handle of the second; null if either keyframe or its control
     * points are missing or invalid.
     */
    public Pair<PointF, PointF> getKeyFrameControlPoints(Pair<MeicamKeyFrame, MeicamKeyFrame> keyFrameFramePair) {
        if (keyFrameFramePair == null || keyFrameFramePair.first == null || keyFrameFramePair.second == null) {
            return null;
        }
        MeicamKeyframeControlPoints fontControlPoints = keyFrameFramePair.first.getControlPoints();
        if (fontControlPoints == null || fontControlPoints.isInvalid()) {
            return null;
        }
        MeicamKeyframeControlPoints backControlPoints = keyFrameFramePair.second.getControlPoints();
        if (backControlPoints == null || backControlPoints.isInvalid()) {
            return null;
        }
        FloatPoint floatPoint1 = fontControlPoints.getForwardControlPoint();
        FloatPoint floatPoint2 = backControlPoints.getBackwardControlPoint();
        return new Pair<>(new PointF(floatPoint1.x, floatPoint1.y), new PointF(floatPoint2.x, floatPoint2.y));
    }

    /**
     * Curve id defaults to 1; the front keyframe's point id is used only when the back keyframe's
     * back point id equals it and both handles needed by getKeyFrameControlPoints exist.
     */
    public int getKeyFrameCurveIndex(Pair<MeicamKeyFrame, MeicamKeyFrame> keyFrameFramePair) {
        int id = 1;
        if (keyFrameFramePair == null) {
            return id;
        }
        if (keyFrameFramePair.first == null || keyFrameFramePair.second == null) {
            return id;
        }
        MeicamKeyFrame fontKeyFrame = keyFrameFramePair.first;
        MeicamKeyFrame backKeyFrame = keyFrameFramePair.second;
        MeicamKeyframeControlPoints fontControlPoints = fontKeyFrame.getControlPoints();
        MeicamKeyframeControlPoints backControlPoints = backKeyFrame.getControlPoints();
        if (fontControlPoints == null || backControlPoints == null) {
            return id;
        }
        if (backControlPoints.getBackPointId() == fontControlPoints.getFontPointId()
                && backControlPoints.getBackwardControlPoint() != null
                && fontControlPoints.getForwardControlPoint() != null) {
            id = fontControlPoints.getFontPointId();
        }
        return id;
    }


    /**
     * Builds the list of targets an effect can apply to: index 0 is always the all target with
     * track and clip index -1, then at most one main-track clip and at most one clip per
     * picture-in-picture track that overlaps the effect's time range.
     */
    public List<MYEffectTargetMenuView.TargetInfo> getEffectTargetInfo(MeicamTimelineVideoFxClip videoFxClip, boolean isTimelineFx) {
        List<MYEffectTargetMenuView.TargetInfo> targetInfos = new ArrayList<>();
        Application app = Utils.getApp();
        MYEffectTargetMenuView.TargetInfo targetAll = new MYEffectTargetMenuView.TargetInfo(null, app.getString(R.string.menu_effect_target_all), -1, -1);
        targetAll.coverResId = R.mipmap.sub_menu_item_icon_edit_target;
        targetInfos.add(targetAll);
        if (videoFxClip == null) {
            LogUtils.d("param is null !");
            return targetInfos;
        }
        MeicamTimeline curTimeline = EditorEngine.getInstance().getCurrentTimeline();
        if (curTimeline == null) {
            LogUtils.d("timeline is null !");
            return targetInfos;
        }

        long fxInPoint = videoFxClip.getInPoint();
        long fxOutPoint = videoFxClip.getOutPoint();
        long curVideoPos = curTimeline.getCurrentPosition();

        int videoTrackCount = curTimeline.videoTrackCount();
        String mainClipName = app.getString(R.string.menu_effect_target_main_clip);
        // With no video track only the all target is returned.
        if (videoTrackCount >= 1) {
            //处理主轨clip
            MeicamVideoTrack mainVideoTrack = curTimeline.getVideoTrack(0);
            int clipCount = mainVideoTrack.getClipCount();
            for (int i = 0; i < clipCount; i++) {
                MeicamVideoClip clip = mainVideoTrack.getVideoClip(i);
                // Holder clips are skipped, and the loop stops at the first main-track clip that
                // overlaps the effect, so the main track adds at most one target.
                if (clip == null || "holder".equals(clip.getVideoType())) {
                    continue;
                }
                if (isCrossTheRange(clip.getInPoint(), clip.getOutPoint(), fxInPoint, fxOutPoint)) {
                    MYEffectTargetMenuView.TargetInfo targetInfo = new MYEffectTargetMenuView.TargetInfo(clip.getFilePath(), mainClipName, 0, clip.getIndex());
                    targetInfos.add(targetInfo);
                    break;
                }
            }
            //处理画中画轨clip
            String pipClipName = app.getString(R.string.menu_effect_target_pip_clip);
            List<MeicamVideoClip> conformClips = new ArrayList<>();
            // Each picture-in-picture track starts at index 1 and reuses the candidate list, which
            // is cleared first so that clips from an earlier track are not carried over.
            for (int i = 1; i < videoTrackCount; i++) {
                conformClips.clear();
                MeicamVideoTrack pipVideoTrack = curTimeline.getVideoTrack(i);
                if (pipVideoTrack == null) {
                    continue;
                }
                int pipClipCount = pipVideoTrack.getClipCount();
                if (pipClipCount > 0) {
                    for (int j = 0; j < pipClipCount; j++) {
                        MeicamVideoClip pipClip = pipVideoTrack.getVideoClip(j);
                        if (pipClip == null) {
                            continue;
                        }
                        long clipInPoint = pipClip.getInPoint();
                        long clipOutPoint = pipClip.getOutPoint();
                        if (isCrossTheRange(clipInPoint, clipOutPoint, fxInPoint, fxOutPoint)) {

                            // For a timeline effect, a clip is chosen only if it overlaps the
                            // effect and also contains the playhead, with its in point inclusive
                            // and its out point exclusive; candidates are never collected in this
                            // mode, so the fallback below adds nothing.
                            if (isTimelineFx) {
                                if (curVideoPos >= clipInPoint && curVideoPos < clipOutPoint) {
                                    MYEffectTargetMenuView.TargetInfo targetInfo = new MYEffectTargetMenuView.TargetInfo(pipClip.getFilePath(), pipClipName, i, pipClip.getIndex());
                                    targetInfos.add(targetInfo);
                                    break;
                                }
                            } else {
                                conformClips.add(pipClip);
                            }
                        }
                    }
                }
                // For a clip effect, every overlapping clip is a candidate; the first is chosen
                // when the playhead is before the effect's in point and the last otherwise, so a
                // playhead at or after the in point picks the latest overlapping clip.
                if (!conformClips.isEmpty()) {
                    MeicamVideoClip targetClip;
                    if (curVideoPos < fxInPoint) {
                        targetClip = conformClips.get(0);
                    } else {
                        targetClip = conformClips.get(conformClips.size() - 1);
                    }
                    MYEffectTargetMenuView.TargetInfo targetInfo = new MYEffectTargetMenuView.TargetInfo(targetClip.getFilePath(), pipClipName, i, targetClip.getIndex());
                    targetInfos.add(targetInfo);
                }

            }
        }

        return targetInfos;
    }

    /**
     * Finds which target already carries an effect tagged with the clip's extra tag; returns -1
     * for empty input, a missing tag or no timeline.
     */
    public int getEffectTargetSelection(List<MYEffectTargetMenuView.TargetInfo> targeInfos, MeicamTimelineVideoFxClip clip) {
        if (CommonUtils.isEmpty(targeInfos) || clip == null) {
            LogUtils.e("Param are not invalid !");
            return -1;
        }
        String extraTag = clip.getExtraTag();
        if (TextUtils.isEmpty(extraTag)) {
            LogUtils.e("CreateTag is null!");
            return -1;
        }
        MeicamTimeline curTimeline = EditorEngine.getInstance().getCurrentTimeline();
        if (curTimeline == null) {
            LogUtils.e("currentTimeline is null!");
            return -1;
        }

        int selectPos = -1;
        // Starts at 1 because entry 0 is the all target, which has no track to search.
        for (int i = 1; i < targeInfos.size(); i++) {
            MYEffectTargetMenuView.TargetInfo targetInfo = targeInfos.get(i);
            MeicamVideoTrack videoTrack = curTimeline.getVideoTrack(targetInfo.trackIndex);
            if (videoTrack == null) {
                continue;
            }
            // Main-track targets are matched against effects on the track itself, while
            // picture-in-picture targets are matched against effects on the specific clip at
            // clipIndex.
            if (targetInfo.trackIndex == 0) {
                int fxCount = videoTrack.getVideoFxCount();
                for (int k = 0; k < fxCount; k++) {
                    MeicamVideoFx videoFx = videoTrack.getVideoFx(k);
                    if (videoFx.hasTag(extraTag)) {
                        selectPos = i;
                        break;
                    }
                }
            } else {
                MeicamVideoClip videoClip = videoTrack.getVideoClip(targetInfo.clipIndex);
                int fxCount = videoClip.getVideoFxCount();
                for (int k = 0; k < fxCount; k++) {
                    MeicamVideoFx clipVideoFx = videoClip.getVideoFx(k);
                    if (clipVideoFx.hasTag(extraTag)) {
                        selectPos = i;
                        break;
                    }
                }
            }
            if (selectPos != -1) {
                break;
            }
        }
        // If no tagged effect is found, an intensity of at least 1.0 selects the all target at 0,
        // and anything lower leaves -1.
        if (selectPos == -1) {
            selectPos = clip.getIntensity() >= 1.0f ? 0 : selectPos;
        }
        return selectPos;
    }

    /**
     * True when the second range starts inside the first, ends inside it, or covers it. For a clip
     * from 0 to 100 and an effect from 50 to 150, the start 50 lies in 0 to 100, so the result is
     * true; an effect from 100 to 200 touches only the clip's exclusive end and gives false.
     */
    private boolean isCrossTheRange(long srcInPoint, long srcOutPoint, long descInPoint, long descOutPoint) {
        return (descInPoint >= srcInPoint && descInPoint < srcOutPoint) || (descOutPoint >= srcInPoint && descOutPoint < srcOutPoint) || (descInPoint <= srcInPoint && descOutPoint >= srcOutPoint);
    }

}
