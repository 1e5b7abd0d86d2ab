/*
 * Keeps a map from time offset to keyframe for one wrapped SDK object, and all times are checked
 * against the span from 0 to outPoint minus inPoint. Keyframes are added singly, restored from SDK
 * timeline data or local saved data, and removed by time or by parameter key. Neighbour lookups
 * drive pairing, curve cutting, merging and front/next linking. Bulk operations shift, mirror or
 * scale every time, build a fresh map, swap it into keyFrameMap, then bind each frame and finally
 * its curve to the timeline, in that order.
 */
package com.veltatix.video.engine.bean;

import android.text.TextUtils;
import android.util.Pair;

import com.meicam.sdk.NvsFx;
import com.meicam.sdk.NvsMaskRegionInfo;
import com.meicam.sdk.NvsTimelineAnimatedSticker;
import com.meicam.sdk.NvsTimelineCaption;
import com.meicam.sdk.NvsVideoFx;
import com.veltatix.video.base.bean.FloatPoint;
import com.veltatix.video.base.utils.CommonUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.video.engine.interf.IKeyFrameHolder;
import com.veltatix.video.engine.local.LClipInfo;
import com.veltatix.video.engine.local.LMeicamKeyFrame;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * @获取关键帧信息
 */
public class KeyFrameProcessor<T> implements Serializable, IKeyFrameHolder, TimelineDataParserAdapter<LMeicamKeyFrameHolder> {
    /**
     * Live store keyed by time; most writers keep each key equal to the frame's getAtTime. Several
     * methods replace this map with a new instance, so a reference taken earlier by a caller may
     * no longer be the one in use.
     */
    public Map<Long, MeicamKeyFrame> keyFrameMap = new HashMap<>();
    /**
     * Source of the in point, out point and SDK object; assigned only in the constructor.
     */
    private NvsObject<T> outObject;

    public KeyFrameProcessor(NvsObject<T> obj) {
        outObject = obj;
    }

    /**
     * Accepts times from 0 to the span inclusive: with inPoint 1000 and outPoint 5000, 4000 is
     * accepted and 4001 returns null. A frame already stored at that time is returned as is, and
     * the newly built one is discarded. Unlike the two-argument overload, this one does not call
     * bindToTimeline.
     */
    public MeicamKeyFrame addKeyFrame(long atTime) {
        long duration = getOutPoint() - getInPoint();
        if (atTime < 0 || atTime > duration) {
            return null;
        } else {
            MeicamKeyFrame keyFrame = new MeicamKeyFrame();
            keyFrame.setAtTime(atTime);
            T nvsObj = getObject();
            // Only NvsFx objects are attached; for other types the frame carries no SDK object.
            if (nvsObj instanceof NvsFx) {
                keyFrame.setObject((NvsFx) nvsObj);
            }
            if (keyFrameMap.containsKey(atTime)) {
                return keyFrameMap.get(atTime);
            } else {
                keyFrameMap.put(atTime, keyFrame);
                return keyFrame;
            }
        }
    }

    /**
     * Same range rule as addKeyFrame(long), but any frame already stored at that time is
     * overwritten and the new frame is bound to the timeline at once.
     */
    public MeicamKeyFrame addKeyFrame(long atTime, MeicamKeyFrame keyFrame) {
        if (keyFrame == null || atTime < 0 || atTime > getOutPoint() - getInPoint()) {
            return null;
        }
        keyFrame.setAtTime(atTime);
        keyFrame.bindToTimeline(true);
        keyFrameMap.put(keyFrame.getAtTime(), keyFrame);
        return keyFrame;
    }

    /**
     * 给关键帧添加变化曲线
     *
     * @param framePair           被操作的两个帧的信息，表达一条计算曲线，用右边帧收藏计算曲线
     * @param rightControlPoint   右边帧的控制点
     * @param leftControlPoint    左边的控制点
     * @param curveInsertPosition 曲线 插入在原有去先的索引
     */
    public boolean addKeyFrameCurve(Pair<MeicamKeyFrame, MeicamKeyFrame> framePair, FloatPoint rightControlPoint, FloatPoint leftControlPoint, int curveInsertPosition) {
        // The argument named rightControlPoint is passed where addControlPoints expects the left
        // point, so it goes to framePair.first, and leftControlPoint goes to framePair.second.
        if (framePair == null || framePair.first == null || framePair.second == null) {
            LogUtils.e("key frames are null!");
            return false;
        }
        Pair<MeicamKeyframeControlPoints, MeicamKeyframeControlPoints> controlPointPair = addControlPoints(framePair.first, framePair.second, rightControlPoint, leftControlPoint);
        if (controlPointPair == null) {
            return false;
        }
        // This is the control-point set built on framePair.first; it gets the insert position as
        // its font point id, while the set on framePair.second gets it as its back point id.
        MeicamKeyframeControlPoints rightcontrolPoint = controlPointPair.first;
        if (rightcontrolPoint != null) {
            rightcontrolPoint.setFontPointId(curveInsertPosition);
        }
        MeicamKeyframeControlPoints leftcontrolpoint = controlPointPair.second;
        if (leftcontrolpoint != null) {
            leftcontrolpoint.setBackPointId(curveInsertPosition);
        }
        // Returns true only when both sides were built; if only one side was built, that side has
        // still been changed.
        return rightcontrolPoint != null && leftcontrolpoint != null;
    }

    /**
     * 给两个帧添加控制点 相互指对方，成为自己的弟弟帧
     *
     * @param leftMeicamKeyFrame  左边帧
     * @param rightMeicamKeyFrame 右边帧
     * @param leftControlPoint    左边帧的控制点
     * @param rightControlPoint   右边帧的控制点
     */
    private Pair<MeicamKeyframeControlPoints, MeicamKeyframeControlPoints> addControlPoints(MeicamKeyFrame leftMeicamKeyFrame, MeicamKeyFrame rightMeicamKeyFrame, FloatPoint leftControlPoint, FloatPoint rightControlPoint) {
        // Each frame registers the other with its own point, and the flag is true for the left
        // frame and false for the right. The result is null only when both sides fail, so a
        // non-null pair may still hold one null element.
        if (leftMeicamKeyFrame == null || rightMeicamKeyFrame == null || leftControlPoint == null || rightControlPoint == null) {
            LogUtils.e("params are error!");
            return null;
        }
        MeicamKeyframeControlPoints leftPoints = leftMeicamKeyFrame.addControlPoints(rightMeicamKeyFrame, leftControlPoint, true);
        MeicamKeyframeControlPoints rightPoints = rightMeicamKeyFrame.addControlPoints(leftMeicamKeyFrame, rightControlPoint, false);
        if (leftPoints == null && rightPoints == null) {
            return null;
        }
        return new Pair<>(leftPoints, rightPoints);
    }

    /**
     * 用左边帧的前向控制点和右边帧的后向控制点给两个帧添加控制点
     */
    private Pair<MeicamKeyframeControlPoints, MeicamKeyframeControlPoints> addControlPoints(MeicamKeyFrame leftMeicamKeyFrame, MeicamKeyFrame rightMeicamKeyFrame, MeicamKeyframeControlPoints leftControlPoints, MeicamKeyframeControlPoints rightControlPoints) {
        // Takes the forward point of the left set and the backward point of the right set; if
        // either point is null, the inner overload logs the error and returns null.
        if (leftMeicamKeyFrame == null || rightMeicamKeyFrame == null || leftControlPoints == null || rightControlPoints == null) {
            LogUtils.e("params are error!");
            return null;
        }
        return addControlPoints(leftMeicamKeyFrame, rightMeicamKeyFrame, leftControlPoints.getForwardControlPoint(), rightControlPoints.getBackwardControlPoint());
    }

    /**
     * 在指定时间的关键帧处切分其左右两帧之间的变化曲线
     *
     * @param time 被操作帧的时间
     * @param key  关键帧参数的key
     */
    public boolean cutKeyFrameCurve(long time, String key) {
        // Splits the curve that runs from the left neighbour to the right neighbour so that it
        // ends at the middle frame. Example: frames at 0, 500 and 1000, where frame 0's next link
        // is at 1000; the curve 0 to 1000 becomes 0 to 500. All three frames must carry the key,
        // and the left frame's next link must point at the right frame's time.
        MeicamKeyFrame meicamKeyFrame = getKeyFrame(key, time);
        if (meicamKeyFrame == null) {
            return false;
        }
        MeicamKeyFrame leftMeicamKeyFrame = findKeyFrame(key, time, true);
        MeicamKeyFrame rightMeicamKeyFrame = findKeyFrame(key, time, false);
        if (leftMeicamKeyFrame == null || rightMeicamKeyFrame == null) {
            return false;
        }
        MeicamKeyFrame nextMeicamKeyFrame = leftMeicamKeyFrame.getNext();
        if (nextMeicamKeyFrame == null || nextMeicamKeyFrame.getAtTime() != rightMeicamKeyFrame.getAtTime()) {
            return false;
        }
        MeicamKeyframeControlPoints leftControlPoint = leftMeicamKeyFrame.getControlPoints();
        MeicamKeyframeControlPoints rightControlPoint = rightMeicamKeyFrame.getControlPoints();
        Pair<MeicamKeyframeControlPoints, MeicamKeyframeControlPoints> controlPointPair = addControlPoints(leftMeicamKeyFrame, meicamKeyFrame, leftControlPoint, rightControlPoint);
        // Runs whether or not the new pair was built, so the right frame loses its backward points
        // in every case that reaches this line.
        rightMeicamKeyFrame.removeBackwardControlPoints();
        if (controlPointPair != null && controlPointPair.second != null) {
            // The new points on the middle frame take the id of the left set and the font and back
            // ids of the right set, so the split curve keeps the original numbering.
            controlPointPair.second.setId(leftControlPoint.getId());
            controlPointPair.second.setFontPointId(rightControlPoint.getFontPointId());
            controlPointPair.second.setBackPointId(rightControlPoint.getBackPointId());
        }
        // Links are refreshed before curves are bound, because bindCurveToTimeline works from the
        // links.
        updateBrothers();
        updateKeyFrameControlPoints();
        return controlPointPair != null && controlPointPair.first != null && controlPointPair.second != null;
    }

    /**
     * 伸缩后重新给相邻关键帧添加控制点
     *
     * @param keyFrames 伸缩后的关键帧
     */
    private void zoomKeyframeCurve(Map<Long, MeicamKeyFrame> keyFrames) {
        // Sorts by time because the map has no order, then visits adjacent pairs. For 3 frames the
        // pairs are (0,1) and (1,2). A pair is re-linked only when both frames have control points
        // and the left frame's next link has the right frame's time.
        if (keyFrames == null || keyFrames.isEmpty()) {
            return;
        }
        Set<Entry<Long, MeicamKeyFrame>> keyFramesSet = keyFrames.entrySet();
        List<MeicamKeyFrame> keyFramesList = new ArrayList<>();
        for (Entry<Long, MeicamKeyFrame> keyFrame :
                keyFramesSet) {
            keyFramesList.add(keyFrame.getValue());
        }
        Collections.sort(keyFramesList, new Comparator<MeicamKeyFrame>() {
            @Override
            public int compare(MeicamKeyFrame frame1, MeicamKeyFrame frame2) {
                return Long.compare(frame1.getAtTime(), frame2.getAtTime());
            }
        });
        int size = keyFramesList.size();
        int i = 0;
        while (i < size) {
            MeicamKeyFrame keyFrame = keyFramesList.get(i);
            // The pre-increment moves i to the partner index, so the last element never starts a
            // pair and the loop still ends.
            if (++i < size) {
                MeicamKeyFrame nextKeyFrame = keyFramesList.get(i);
                MeicamKeyframeControlPoints leftControlPoint = keyFrame.getControlPoints();
                MeicamKeyframeControlPoints rightControlPoint = nextKeyFrame.getControlPoints();
                if (leftControlPoint != null && rightControlPoint != null) {
                    if (keyFrame.getNext() != null && keyFrame.getNext().getAtTime() == nextKeyFrame.getAtTime()) {
                        addControlPoints(keyFrame, nextKeyFrame, leftControlPoint, rightControlPoint);
                    }
                }
            }
        }
    }

    /**
     * Case example with frames at 0, 500 and 1000. At 500 the pair is (0,500), because an exact
     * hit becomes the right side. At 0 it is (0,500), because with no left neighbour the exact hit
     * becomes the left side. At 700 it is (500,1000). At 1200, or with a single frame, the result
     * is null.
     */
    public Pair<MeicamKeyFrame, MeicamKeyFrame> getFramePair(long atTime) {
        MeicamKeyFrame selectFrame = getKeyFrame(atTime);
        MeicamKeyFrame leftkeyFrame = findKeyFrame(atTime, true);
        MeicamKeyFrame rightkeyFrame = null;
        if (selectFrame != null) {
            if (leftkeyFrame == null) {
                leftkeyFrame = selectFrame;
                rightkeyFrame = findKeyFrame(atTime, false);
            } else {
                rightkeyFrame = selectFrame;
            }
        } else {
            rightkeyFrame = findKeyFrame(atTime, false);
        }
        if (leftkeyFrame == null || rightkeyFrame == null) {
            return null;
        }
        return new Pair<>(leftkeyFrame, rightkeyFrame);
    }

    public long getInPoint() {
        return outObject.getInPoint();
    }

    public long getOutPoint() {
        return outObject.getOutPoint();
    }

    public T getObject() {
        return outObject.getObject();
    }

    /**
     * Exact-time lookup that ignores parameter keys.
     */
    public MeicamKeyFrame getKeyFrame(long atTime) {
        return keyFrameMap.get(atTime);
    }

    public int getKeyFrameCount() {
        return keyFrameMap.size();
    }

    /**
     * 根据key返回关键帧
     */
    public Map<Long, MeicamKeyFrame> getKeyFrameMap(String key) {
        // An empty key gives a shallow copy of the whole map. A non-empty key on an empty map
        // returns the live map itself and not a copy. Otherwise the result is a new map of the
        // frames that hold a parameter with that key; null values are skipped.
        if (TextUtils.isEmpty(key)) {
            return new HashMap<>(keyFrameMap);
        }
        if (keyFrameMap.isEmpty()) {
            return keyFrameMap;
        }
        Map<Long, MeicamKeyFrame> map = new HashMap<>();
        Iterator<Entry<Long, MeicamKeyFrame>> iterator = keyFrameMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Long, MeicamKeyFrame> next = iterator.next();
            MeicamKeyFrame keyframe = next.getValue();
            if (keyframe != null) {
                List<MeicamFxParam<?>> fxParamList = keyframe.getParamList();
                if (!CommonUtils.isEmpty(fxParamList)) {
                    for (MeicamFxParam<?> meicamFxParam : fxParamList) {
                        if (key.equals(meicamFxParam.getKey())) {
                            map.put(next.getKey(), keyframe);
                        }
                    }
                }

            }
        }
        return map;
    }

    /**
     * An exact frame carrying the key wins. Otherwise the nearest left neighbour is used, then the
     * nearest right one, and an empty list is returned when none exists.
     */
    public List<MeicamFxParam<?>> getKeyFrameParams(String key, long atTime) {
        MeicamKeyFrame keyframe = getKeyFrame(key, atTime);
        if (keyframe != null) {
            return keyframe.getParamsFromAtTime(atTime);
        }
        return getNearbyKeyFrameParamsAtTime(key, atTime);
    }

    /**
     * Picks one representative parameter per SDK type; these are the same names
     * recoverFromTimelineData scans for captions and stickers.
     */
    public String getKeyOfKeyFrame() {
        T object = getObject();
        if (object instanceof NvsTimelineAnimatedSticker) {
            return "Sticker Scale";
        }
        if (object instanceof NvsTimelineCaption) {
            return "Caption ScaleX";
        }
        return "Scale X";
    }

    /**
     * Only NvsVideoFx objects are queried; the SDK result is wrapped when it is non-null, and
     * every other case returns null.
     */
    public MeicamMaskRegionInfo getMaskRegionInfoByTime(long time) {
        T object = getObject();
        if (object instanceof NvsVideoFx) {
            NvsMaskRegionInfo regionInfo = new NvsMaskRegionInfo();
            NvsMaskRegionInfo obj = (NvsMaskRegionInfo) ((NvsVideoFx) object).getArbDataValAtTime("Mask Region Info", regionInfo, time);
            if (obj != null) {
                MeicamMaskRegionInfo meicamMaskRegionInfo = new MeicamMaskRegionInfo();
                meicamMaskRegionInfo.setRegionInfo(obj);
                return meicamMaskRegionInfo;
            }
        }
        return null;
    }

    /**
     * With a key, the SDK is asked instead of keyFrameMap, starting the search at -1 so that a
     * keyframe at time 0 counts. Objects that are not NvsFx report false.
     */
    public boolean haveKeyFrame(String key) {
        if (TextUtils.isEmpty(key)) {
            return !keyFrameMap.isEmpty();
        }
        T nvsObj = getObject();
        if (nvsObj instanceof NvsFx) {
            long keyframeTime = ((NvsFx) nvsObj).findKeyframeTime(key, -1, NvsFx.KEY_FRAME_FIND_MODE_INPUT_TIME_AFTER);
            if (keyframeTime < 0) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * formRight is used as the parameter key. Removes the middle frame's key at atTime and joins
     * its two neighbours into one curve; this is the reverse of cutKeyFrameCurve. All three frames
     * must carry the key.
     */
    public boolean mergeKeyFrame(long atTime, String formRight) {
        MeicamKeyFrame meicamKeyFrame = getKeyFrame(formRight, atTime);
        MeicamKeyFrame leftMeicamKeyFrame = findKeyFrame(formRight, atTime, true);
        MeicamKeyFrame rightMeicamKeyFrame = findKeyFrame(formRight, atTime, false);
        if (leftMeicamKeyFrame == null || rightMeicamKeyFrame == null || meicamKeyFrame == null) {
            return false;
        }
        MeicamKeyFrame nextMeicamKeyFrame = meicamKeyFrame.getNext();
        // Proceeds only when the frame at atTime has a next link whose time equals the right
        // neighbour's time.
        if (nextMeicamKeyFrame == null || nextMeicamKeyFrame.getAtTime() != rightMeicamKeyFrame.getAtTime()) {
            return false;
        }
        // Despite the names, leftControlPoint holds the middle frame's points and
        // rightControlPoint holds the left neighbour's points.
        MeicamKeyframeControlPoints leftControlPoint = meicamKeyFrame.getControlPoints();
        MeicamKeyframeControlPoints rightControlPoint = leftMeicamKeyFrame.getControlPoints();
        // Removal is done without apply. The middle entry leaves the map only if no parameters
        // remain on it after the key is removed.
        removeKeyFrame(new String[]{formRight}, atTime);
        // The left frame gets the middle frame's forward point, and the right frame gets the left
        // frame's backward point. The right frame's new set then copies id, font id and back id
        // from the middle frame's set.
        Pair<MeicamKeyframeControlPoints, MeicamKeyframeControlPoints> controlPointPair = addControlPoints(leftMeicamKeyFrame, rightMeicamKeyFrame, leftControlPoint, rightControlPoint);
        if (controlPointPair != null && controlPointPair.second != null) {
            controlPointPair.second.setId(leftControlPoint.getId());
            controlPointPair.second.setFontPointId(leftControlPoint.getFontPointId());
            controlPointPair.second.setBackPointId(leftControlPoint.getBackPointId());
        }
        return controlPointPair != null && controlPointPair.first != null && controlPointPair.second != null;
    }

    /**
     * Example with a span of 4000 and an offset of 1000: a frame at 200 moves to 1200, and a frame
     * at 3500 would land on 4500, so it is left out of the new map. A skipped frame is also not
     * passed to removeKeyFrame(false), because that call only runs for frames that are kept.
     */
    public void moveAllKeyFrame(long offset) {
        Map<Long, MeicamKeyFrame> newkeyframes = new HashMap<>(keyFrameMap.size());
        long duration = getOutPoint() - getInPoint();
        for (Entry<Long, MeicamKeyFrame> keyFrameEntry : keyFrameMap.entrySet()) {
            MeicamKeyFrame keyFrame = keyFrameEntry.getValue();
            long desTime = keyFrame.getAtTime() + offset;
            if (desTime < 0 || desTime > duration) {
                continue;
            }
            // Detaches the frame while it still holds its old time, before the time is rewritten.
            keyFrame.removeKeyFrame(false);
            MeicamKeyFrame nextKeyFrame = keyFrame.getNext();
            keyFrame.setAtTime(desTime);
            // The next and font links are stored copies, so they are shifted by the same offset to
            // keep time matching with the neighbours.
            if (nextKeyFrame != null) {
                nextKeyFrame.setAtTime(nextKeyFrame.getAtTime() + offset);
            }
            MeicamKeyFrame frontKeyFrame = keyFrame.getFont();
            if (frontKeyFrame != null) {
                frontKeyFrame.setAtTime(frontKeyFrame.getAtTime() + offset);
            }
            newkeyframes.put(desTime, keyFrame);
        }
        // The swap and binding happen only after every time is final, so no frame is bound at a
        // stale time.
        keyFrameMap = newkeyframes;
        for (Entry<Long, MeicamKeyFrame> kf : newkeyframes.entrySet()) {
            kf.getValue().bindToTimeline(true);
        }
        updateKeyFrameControlPoints();
    }

    @Override
    public void recoverFromTimelineData(com.meicam.sdk.NvsObject object) {
        if (object instanceof NvsTimelineCaption) {
            NvsFx caption = (NvsTimelineCaption) object;
            long atTime = caption.findKeyframeTime("Caption ScaleX", -1, NvsFx.KEY_FRAME_FIND_MODE_INPUT_TIME_AFTER);
            while (atTime >= 0) {
                MeicamKeyFrame meicamKeyFrame = addKeyFrame(atTime);
                if (meicamKeyFrame != null) {
                    meicamKeyFrame.recoverFromTimelineData(caption);
                }
                atTime = caption.findKeyframeTime("Caption ScaleX", atTime, NvsFx.KEY_FRAME_FIND_MODE_INPUT_TIME_AFTER);
            }
        } else if (object instanceof NvsTimelineAnimatedSticker) {
            NvsFx sticker = (NvsTimelineAnimatedSticker) object;
            long atTime = sticker.findKeyframeTime("Sticker Scale", -1, NvsFx.KEY_FRAME_FIND_MODE_INPUT_TIME_AFTER);
            while (atTime >= 0) {
                MeicamKeyFrame meicamKeyFrame = addKeyFrame(atTime);
                if (meicamKeyFrame != null) {
                    meicamKeyFrame.recoverFromTimelineData(sticker);
                }
                atTime = sticker.findKeyframeTime("Sticker Scale", atTime, NvsFx.KEY_FRAME_FIND_MODE_INPUT_TIME_AFTER);
            }
        } else if (object instanceof NvsVideoFx) {
            NvsVideoFx videoFx = (NvsVideoFx) object;
            // "Feather Width" is scanned only when no "Scale X" keyframe exists at all.
            boolean success = findAndAddKeyFrame(videoFx, "Scale X");
            if (!success) {
                findAndAddKeyFrame(videoFx, "Feather Width");
            }
        }

        updateControlPoints();
    }

    /**
     * Returns true once the SDK reports any keyframe, even when addKeyFrame rejected every time as
     * out of range.
     */
    private boolean findAndAddKeyFrame(NvsVideoFx videoFx, String key) {
        long atTime = videoFx.findKeyframeTime(key, -1, NvsFx.KEY_FRAME_FIND_MODE_INPUT_TIME_AFTER);
        boolean ret = false;
        while (atTime >= 0) {
            MeicamKeyFrame keyFrame = addKeyFrame(atTime);
            if (keyFrame != null) {
                keyFrame.recoverFromTimelineData(videoFx);
            }
            ret = true;
            atTime = videoFx.findKeyframeTime(key, atTime, NvsFx.KEY_FRAME_FIND_MODE_INPUT_TIME_AFTER);
        }
        return ret;
    }

    /**
     * Entries that share a time reuse one frame, so the later entry's data is applied last.
     */
    public void recoverKeyFrame(LClipInfo clipInfo) {
        List<LMeicamKeyFrame> keyFrameList = clipInfo.getKeyFrameList();
        if (keyFrameList == null) {
            return;
        }
        for (LMeicamKeyFrame keyFrame : keyFrameList) {
            MeicamKeyFrame meicamKeyFrame = addKeyFrame(keyFrame.getAtTime());
            if (meicamKeyFrame != null) {
                meicamKeyFrame.recoverFromLocalData(keyFrame);
            }
        }
        updateKeyFrameControlPoints();
    }

    public void removeAllKeyFrame() {
        // Iterates over a copy from getKeyFrameMap(null), because removeKeyFrame deletes from
        // keyFrameMap and would otherwise break the iteration. Each entry leaves the map only if
        // its parameter list is empty afterwards.
        Map<Long, MeicamKeyFrame> removeKeyframes = getKeyFrameMap(null);
        if (CommonUtils.isEmpty(removeKeyframes)) {
            return;
        }
        for (Long atTime : removeKeyframes.keySet()) {
            removeKeyFrame(null, atTime, true);
        }
    }

    /**
     * Null keys mean all parameters, and apply is true.
     */
    public boolean removeKeyFrame(long atTime) {
        return removeKeyFrame(null, atTime, true);
    }

    /**
     * With apply, the key comes from the first frame in HashMap order whose parameter 0 exists.
     * The map is then rebuilt from the keyframe times found through that frame's findKeyframeTime,
     * and each new frame runs update(false). If no key is found, the map is left untouched.
     * Without apply, each frame is detached and its own parameter list is set on it again.
     */
    public void resetKeyFrame(boolean apply) {
        if (apply) {
            MeicamKeyFrame keyFrame = null;
            String key = "";
            for (Entry<Long, MeicamKeyFrame> entry : keyFrameMap.entrySet()) {
                keyFrame = entry.getValue();
                MeicamFxParam fxParam = keyFrame.getFxParam(0);
                if (fxParam != null) {
                    key = fxParam.getKey();
                    break;
                }
            }
            if (!TextUtils.isEmpty(key) && keyFrame != null) {
                keyFrameMap.clear();
                // keyFrame is still a valid local reference after the clear, so it can drive the
                // search.
                long atTime = keyFrame.findKeyframeTime(key, -1, NvsFx.KEY_FRAME_FIND_MODE_INPUT_TIME_AFTER);
                while (atTime >= 0) {
                    LogUtils.d("atTime=" + atTime);
                    MeicamKeyFrame tmp = addKeyFrame(atTime);
                    if (tmp != null) {
                        tmp.update(false);
                    }
                    atTime = keyFrame.findKeyframeTime(key, atTime, NvsFx.KEY_FRAME_FIND_MODE_INPUT_TIME_AFTER);
                }
            }
        } else {
            for (Entry<Long, MeicamKeyFrame> entry : keyFrameMap.entrySet()) {
                MeicamKeyFrame value = entry.getValue();
                if (value != null) {
                    value.removeKeyFrame(false);
                    value.setParamList(value.getParamList());
                }
            }
        }
        updateBrothers();
        updateKeyFrameControlPoints();
    }

    /**
     * Adopts oldMap by reference, so entries the loop drops are removed from the caller's map too.
     * A null oldMap leaves keyFrameMap null. Only the upper bound is checked here, so negative
     * keys stay.
     */
    public void restoreKeyFrame(Map<Long, MeicamKeyFrame> oldMap) {
        removeAllKeyFrame();
        keyFrameMap = oldMap;
        if (keyFrameMap == null || keyFrameMap.isEmpty()) {
            return;
        }
        Iterator<Entry<Long, MeicamKeyFrame>> iterator = keyFrameMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Long, MeicamKeyFrame> next = iterator.next();
            // Frames stored beyond the duration are dropped through the iterator so the loop
            // stays valid.
            if (next.getKey() > getOutPoint() - getInPoint()) {
                iterator.remove();
                continue;
            }
            MeicamKeyFrame value = next.getValue();
            value.setObject((NvsFx) getObject());
            value.bindToTimeline(true);
        }
        updateKeyFrameControlPoints();
    }

    /**
     * 反转关键帧的时间
     */
    public void reverseKeyFrame() {
        // Mirrors times inside the span: with a span of 4000, 1000 becomes 3000 and 0 becomes
        // 4000. Every frame is detached before the range check, so a frame whose old time was
        // outside the span is detached and dropped. Next and font links are not rewritten here.
        Map<Long, MeicamKeyFrame> newkeyframes = new HashMap<>(keyFrameMap.size());
        long duration = getOutPoint() - getInPoint();
        for (Entry<Long, MeicamKeyFrame> keyFrameEntry : keyFrameMap.entrySet()) {
            MeicamKeyFrame keyFrame = keyFrameEntry.getValue();
            long oldTime = keyFrame.getAtTime();
            long desTime = duration - oldTime;
            keyFrame.removeKeyFrame(false);
            if (desTime < 0 || desTime > duration) {
                continue;
            }
            keyFrame.setAtTime(desTime);
            newkeyframes.put(desTime, keyFrame);
        }
        keyFrameMap = newkeyframes;
        for (Entry<Long, MeicamKeyFrame> kf : newkeyframes.entrySet()) {
            kf.getValue().bindToTimeline(true);
        }
        updateKeyFrameControlPoints();
    }

    /**
     * Replaces the map by reference without binding or range checks.
     */
    public void setKeyFrameMap(Map<Long, MeicamKeyFrame> keyFrameMap) {
        this.keyFrameMap = keyFrameMap;
    }

    /**
     * 更新关键帧对应的控制曲线
     */
    public void updateKeyFrameControlPoints() {
        // Values must be non-null; each frame binds its own curve.
        if (keyFrameMap == null || keyFrameMap.isEmpty()) {
            return;
        }
        for (Entry<Long, MeicamKeyFrame> entry : keyFrameMap.entrySet()) {
            MeicamKeyFrame value = entry.getValue();
            value.bindCurveToTimeline();
        }
    }

    /**
     * Links are refreshed before each frame updates its control point.
     */
    private void updateControlPoints() {
        updateBrothers();
        if (keyFrameMap == null || keyFrameMap.isEmpty()) {
            return;
        }
        for (Entry<Long, MeicamKeyFrame> entry : keyFrameMap.entrySet()) {
            entry.getValue().updateControlPoint();
        }
    }

    /**
     * 更新 关键帧 关联帧信息
     */
    private void updateBrothers() {
        // Refreshes the font and next links of each frame in turn.
        if (keyFrameMap == null || keyFrameMap.isEmpty()) {
            return;
        }
        for (Entry<Long, MeicamKeyFrame> entry : keyFrameMap.entrySet()) {
            updateBrothers(entry.getValue());
        }
    }

    /**
     * 按比例伸缩关键帧的时间
     */
    public void zoomKeyFrame(double scale) {
        // The new time is the old time divided by scale, truncated: with scale 2, 3000 becomes
        // 1500; with scale 0.5 and a span of 4000, 3000 becomes 6000 and is skipped without being
        // detached. With scale 0, time 0 gives NaN, which casts to 0, and any positive time casts
        // to Long.MAX_VALUE, so only the frame at 0 survives.
        if (keyFrameMap.size() <= 0) {
            return;
        }
        Map<Long, MeicamKeyFrame> newkeyframes = new HashMap<>(keyFrameMap.size());
        long duration = getOutPoint() - getInPoint();
        for (Entry<Long, MeicamKeyFrame> keyFrameEntry : keyFrameMap.entrySet()) {
            MeicamKeyFrame keyFrame = keyFrameEntry.getValue();
            long desTime = (long) (keyFrame.getAtTime() / scale);
            if (desTime < 0 || desTime > duration) {
                continue;
            }
            keyFrame.removeKeyFrame(false);
            keyFrame.setAtTime(desTime);
            newkeyframes.put(desTime, keyFrame);
        }
        // Curves are re-linked on the new map before it replaces keyFrameMap and before binding.
        zoomKeyframeCurve(newkeyframes);

        keyFrameMap = newkeyframes;
        for (Entry<Long, MeicamKeyFrame> kf : newkeyframes.entrySet()) {
            kf.getValue().bindToTimeline(true);
        }
        updateKeyFrameControlPoints();
    }

    /**
     * A linear scan that excludes an exact match. Left means the greatest key strictly below
     * atTime, and right means the smallest key strictly above it. The filter reads map keys while
     * the ordering reads getAtTime, so the two are expected to agree.
     */
    public MeicamKeyFrame findKeyFrame(long atTime, boolean isLeft) {
        MeicamKeyFrame meicamKeyFrame = null;
        Iterator<Entry<Long, MeicamKeyFrame>> iterator = keyFrameMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Long, MeicamKeyFrame> entry = iterator.next();
            if (isLeft) {
                if (entry.getKey() < atTime) {
                    MeicamKeyFrame otherKeyFrame = entry.getValue();
                    if (meicamKeyFrame == null || meicamKeyFrame.getAtTime() < otherKeyFrame.getAtTime()) {
                        meicamKeyFrame = otherKeyFrame;
                    }
                }
            } else {
                if (entry.getKey() > atTime) {
                    MeicamKeyFrame otherKeyFrame = entry.getValue();
                    // On the first match the candidate is compared with itself, so the check below
                    // leaves it unchanged.
                    if (meicamKeyFrame == null) {
                        meicamKeyFrame = entry.getValue();
                    }
                    if (meicamKeyFrame.getAtTime() > otherKeyFrame.getAtTime()) {
                        meicamKeyFrame = otherKeyFrame;
                    }
                }
            }
        }
        return meicamKeyFrame;
    }

    /**
     * Returns the frame at exactly atTime only if it holds a parameter with the key; an empty key
     * accepts any frame there.
     */
    public MeicamKeyFrame getKeyFrame(String key, long atTime) {
        if (TextUtils.isEmpty(key)) {
            return getKeyFrame(atTime);
        }
        MeicamKeyFrame keyframe = keyFrameMap.get(atTime);
        if (keyframe != null) {
            List<MeicamFxParam<?>> fxParamList = keyframe.getParamList();
            if (CommonUtils.isEmpty(fxParamList)) {
                return null;
            }
            for (MeicamFxParam<?> meicamFxParam : fxParamList) {
                if (key.equals(meicamFxParam.getKey())) {
                    return keyframe;
                }
            }
        }
        return null;
    }

    /**
     * With a key, counts the SDK's keyframes for that parameter and not the map's entries, so the
     * two counts can differ. SDK keyframes at 0, 800 and 2000 give 3. An empty key, or an object
     * that is not NvsFx, falls back to the map size.
     */
    public int getKeyFrameCount(String key) {
        if (TextUtils.isEmpty(key)) {
            return keyFrameMap.size();
        }
        T object = getObject();
        if (!(object instanceof NvsFx)) {
            return keyFrameMap.size();
        }
        long keyFrameTime = ((NvsFx) object).findKeyframeTime(key, -1, NvsFx.KEY_FRAME_FIND_MODE_INPUT_TIME_AFTER);
        int res = 0;
        while (keyFrameTime >= 0) {
            res++;
            keyFrameTime = ((NvsFx) object).findKeyframeTime(key, keyFrameTime, NvsFx.KEY_FRAME_FIND_MODE_INPUT_TIME_AFTER);
        }
        return res;
    }

    @Override
    public LMeicamKeyFrameHolder parseToLocalData() {
        LMeicamKeyFrameHolder keyFrameHolder = new LMeicamKeyFrameHolder();
        if (keyFrameMap != null && keyFrameMap.size() > 0) {
            Map<Long, LMeicamKeyFrame> localKeyFrameMap = new HashMap<>();
            for (Entry<Long, MeicamKeyFrame> entry : keyFrameMap.entrySet()) {
                MeicamKeyFrame value = entry.getValue();
                if (value != null) {
                    localKeyFrameMap.put(entry.getKey(), value.parseToLocalData());
                }
            }
            keyFrameHolder.setKeyFrameMap(localKeyFrameMap);
        }
        return keyFrameHolder;
    }

    @Override
    public void recoverFromLocalData(LMeicamKeyFrameHolder keyFrameHolder) {
        if (keyFrameHolder == null) {
            return;
        }
        if (CommonUtils.isEmpty(keyFrameHolder.keyFrameMap)) {
            return;
        }
        for (Entry<Long, LMeicamKeyFrame> entry : keyFrameHolder.keyFrameMap.entrySet()) {
            MeicamKeyFrame meicamKeyFrame = addKeyFrame(entry.getKey());
            if (meicamKeyFrame != null) {
                meicamKeyFrame.recoverFromLocalData(entry.getValue());
            }
        }
        updateKeyFrameControlPoints();
    }

    /**
     * Uses the pair around the frame's time. If the frame is the left member, the right member
     * gets a clone of it as font; if it is the right member, the left member gets a clone of it as
     * next. With frames at 0, 500 and 1000: brother 0 gives 500 a font clone of 0, brother 500
     * gives 0 a next clone of 500, and brother 1000 gives 500 a next clone of 1000. Because links
     * hold clones, other methods match them by time rather than by reference.
     */
    public void updateBrothers(MeicamKeyFrame brother) {
        if (brother == null) {
            return;
        }
        Pair<MeicamKeyFrame, MeicamKeyFrame> framePair = getFramePair(brother.getAtTime());
        if (framePair == null || framePair.first == null || framePair.second == null) {
            return;
        }
        if (framePair.first.getAtTime() == brother.getAtTime()) {
            framePair.second.setFont(framePair.first.clone());
        }
        if (framePair.second.getAtTime() == brother.getAtTime()) {
            framePair.first.setNext(framePair.second.clone());
        }
    }

    @Override
    public Pair<MeicamKeyFrame, MeicamKeyFrame> getFramePair(String key, long atTime) {
        if(TextUtils.isEmpty(key)){
            return getFramePair(atTime);
        }else {
            MeicamKeyFrame selectFrame = getKeyFrame(atTime);
            MeicamKeyFrame leftkeyFrame = findKeyFrame(key, atTime, true);
            MeicamKeyFrame rightkeyFrame = null;
            if (selectFrame != null) {
                if (leftkeyFrame == null) {
                    leftkeyFrame = selectFrame;
                    rightkeyFrame = findKeyFrame(key,atTime,false);
                } else {
                    rightkeyFrame = selectFrame;
                }
            } else {
                rightkeyFrame = findKeyFrame(key,atTime,false);
            }
            if (leftkeyFrame == null || rightkeyFrame == null) {
                return null;
            }
            return new Pair<>(leftkeyFrame, rightkeyFrame);
        }
    }

    /**
     * 向左右各遍历一次，优先使用左边关键帧，次优右边关键帧
     */
    private List<MeicamFxParam<?>> getNearbyKeyFrameParamsAtTime(long atTime) {
        MeicamKeyFrame keyframe = findKeyFrame(atTime, true);
        if (keyframe == null) {
            keyframe = findKeyFrame(atTime, false);
        }
        if (keyframe != null) {
            return keyframe.getParamsFromAtTime(atTime);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 向左右各遍历一次，优先使用左边关键帧，次优右边关键帧
     */
    public List<MeicamFxParam<?>> getNearbyKeyFrameParamsAtTime(String key, long atTime) {
        if (TextUtils.isEmpty(key)) {
            return getNearbyKeyFrameParamsAtTime(atTime);
        }
        MeicamKeyFrame keyframe = findKeyFrame(key, atTime, true);
        if (keyframe == null) {
            keyframe = findKeyFrame(key, atTime, false);
        }
        if (keyframe != null) {
            return keyframe.getParamsFromAtTime(atTime);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * A null frame gives null; otherwise the search uses its time.
     */
    public MeicamKeyFrame findKeyFrame(MeicamKeyFrame keyFrame, boolean isLeft) {
        if (keyFrame != null) {
            return findKeyFrame(keyFrame.getAtTime(), isLeft);
        }
        return null;
    }

    /**
     * Steps outward one neighbour at a time until a frame holds the key, and each step re-scans
     * the whole map. Example: frames at 0 (key A) and 500 (key B), searching left of 1000 for A:
     * 500 does not match, so the search steps left from 500 and returns 0.
     */
    public MeicamKeyFrame findKeyFrame(String key, long atTime, boolean isLeft) {
        if (TextUtils.isEmpty(key)) {
            return findKeyFrame(atTime, isLeft);
        }
        MeicamKeyFrame keyframe = findKeyFrame(atTime, isLeft);
        while (keyframe != null) {
            List<MeicamFxParam<?>> fxParamList = keyframe.getParamList();
            if (CommonUtils.isEmpty(fxParamList)) {
                keyframe = findKeyFrame(keyframe.getAtTime(), isLeft);
                continue;
            }
            for (MeicamFxParam<?> meicamFxParam : fxParamList) {
                if (key.equals(meicamFxParam.getKey())) {
                    return keyframe;
                }
            }
            keyframe = findKeyFrame(keyframe.getAtTime(), isLeft);
        }
        return null;
    }

    /**
     * Same split as cutKeyFrameCurve(long, String), but the middle frame is taken as given; it is
     * not checked for the key or for being in the map.
     */
    public boolean cutKeyFrameCurve(MeicamKeyFrame meicamKeyFrame, String key) {
        if (meicamKeyFrame == null) {
            return false;
        }
        long atTime = meicamKeyFrame.getAtTime();
        MeicamKeyFrame leftMeicamKeyFrame = findKeyFrame(key, atTime, true);
        MeicamKeyFrame rightMeicamKeyFrame = findKeyFrame(key, atTime, false);
        if (leftMeicamKeyFrame == null || rightMeicamKeyFrame == null) {
            return false;
        }
        MeicamKeyFrame nextMeicamKeyFrame = leftMeicamKeyFrame.getNext();
        if (nextMeicamKeyFrame == null || nextMeicamKeyFrame.getAtTime() != rightMeicamKeyFrame.getAtTime()) {
            return false;
        }
        MeicamKeyframeControlPoints leftControlPoint = leftMeicamKeyFrame.getControlPoints();
        MeicamKeyframeControlPoints rightControlPoint = rightMeicamKeyFrame.getControlPoints();
        Pair<MeicamKeyframeControlPoints, MeicamKeyframeControlPoints> controlPointPair = addControlPoints(leftMeicamKeyFrame, meicamKeyFrame, leftControlPoint, rightControlPoint);
        rightMeicamKeyFrame.removeBackwardControlPoints();
        if (controlPointPair != null && controlPointPair.second != null) {
            controlPointPair.second.setId(leftControlPoint.getId());
            controlPointPair.second.setFontPointId(rightControlPoint.getFontPointId());
            controlPointPair.second.setBackPointId(rightControlPoint.getBackPointId());
        }
        updateBrothers();
        updateKeyFrameControlPoints();
        return controlPointPair != null && controlPointPair.first != null && controlPointPair.second != null;
    }

    /**
     * Removes without apply.
     */
    public boolean removeKeyFrame(String[] key, long atTime) {
        return removeKeyFrame(key, atTime, false);
    }

    /**
     * 删除关键帧数据
     */
    public boolean removeKeyFrame(String[] key, long atTime, boolean apply) {
        // A null or empty key array means no parameter filter, and duplicate keys collapse in the
        // set. The entry and its SDK object link are dropped only when no parameters remain. The
        // method returns true whenever a frame existed at atTime, even if the frame stays in the
        // map.
        MeicamKeyFrame obj = keyFrameMap.get(atTime);
        if (obj != null) {
            HashSet<String> keySet = null;
            if (key != null && key.length > 0) {
                keySet = new HashSet<>(Arrays.asList(key));
            }
            obj.removeKeyFrame(keySet, apply);
            if (!CommonUtils.isEmpty(keySet)) {
                obj.removeParam(keySet);
            }
            if (obj.getParamList().isEmpty()) {
                obj.setObject(null);
                keyFrameMap.remove(atTime);
            }
            return true;
        } else {
            return false;
        }
    }
}
