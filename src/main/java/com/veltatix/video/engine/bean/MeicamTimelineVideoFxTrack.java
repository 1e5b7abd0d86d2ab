package com.veltatix.video.engine.bean;

import com.meicam.sdk.NvsObject;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineVideoFx;
import com.veltatix.video.engine.adapter.TimelineDataParserAdapter;
import com.veltatix.video.engine.local.LMeicamTimelineFilterAdjustClip;
import com.veltatix.video.engine.local.LMeicamTimelineVideoFxClip;
import com.veltatix.video.engine.local.LMeicamTimelineVideoFxTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A track of timeline effects, or of filter-and-adjust groups. The SDK has no such track: its
 * effects stand on the timeline, and the track keeps them in order by in point.
 */
public class MeicamTimelineVideoFxTrack extends TrackInfo<NvsTimeline>
        implements TimelineDataParserAdapter<LMeicamTimelineVideoFxTrack> {
    private final List<MeicamTimelineVideoFxClip> clipInfoList = new ArrayList<>();
    private final List<MeicamTimelineFilterAdjustClip> filterAndAdjustClips = new ArrayList<>();

    public MeicamTimelineVideoFxTrack(NvsTimeline timeline, int index) {
        super(timeline, "timelineVideoFxTrack", index);
    }

    public int getClipCount() {
        return clipInfoList.size();
    }

    public MeicamTimelineVideoFxClip getClip(int index) {
        return index >= 0 && index < clipInfoList.size() ? clipInfoList.get(index) : null;
    }

    public MeicamTimelineVideoFxClip getClipByInPoint(long inPoint) {
        for (MeicamTimelineVideoFxClip clip : clipInfoList) {
            if (clip.getInPoint() == inPoint) {
                return clip;
            }
        }
        return null;
    }

    public int getFilterAndAdjustCount() {
        return filterAndAdjustClips.size();
    }

    public MeicamTimelineFilterAdjustClip getFilterAndAdjustClip(int index) {
        return index >= 0 && index < filterAndAdjustClips.size() ? filterAndAdjustClips.get(index) : null;
    }

    public MeicamTimelineFilterAdjustClip getFilterAndAdjustClipByInPoint(long inPoint) {
        for (MeicamTimelineFilterAdjustClip clip : filterAndAdjustClips) {
            if (clip.getInPoint() == inPoint) {
                return clip;
            }
        }
        return null;
    }

    private void sortClips() {
        Collections.sort(clipInfoList);
        for (int i = 0; i < clipInfoList.size(); i++) {
            clipInfoList.get(i).setIndex(i);
            clipInfoList.get(i).setTrackIndex(getIndex());
        }
        Collections.sort(filterAndAdjustClips);
        for (int i = 0; i < filterAndAdjustClips.size(); i++) {
            filterAndAdjustClips.get(i).setIndex(i);
            filterAndAdjustClips.get(i).setTrackIndex(getIndex());
        }
    }

    private NvsTimelineVideoFx addNvsFx(String platform, String desc, long inPoint, long duration) {
        NvsTimeline timeline = getObject();
        if (timeline == null) {
            return null;
        }
        NvsTimelineVideoFx fx = "builtin".equals(platform)
                ? timeline.addBuiltinTimelineVideoFx(inPoint, duration, desc)
                : timeline.addPackagedTimelineVideoFx(inPoint, duration, desc);
        if (fx != null) {
            fx.setZValue(getIndex());
        }
        return fx;
    }

    /**
     * Adds an effect named by desc ("builtin" platform) or package id over [inPoint, inPoint +
     * duration).
     */
    public MeicamTimelineVideoFxClip addFxClip(String desc, long inPoint, long duration, String platform) {
        NvsTimelineVideoFx fx = addNvsFx(platform, desc, inPoint, duration);
        if (fx == null) {
            return null;
        }
        MeicamTimelineVideoFxClip clip = new MeicamTimelineVideoFxClip(fx, platform, inPoint, duration, desc);
        clip.setZValue(getIndex());
        clipInfoList.add(clip);
        sortClips();
        return clip;
    }

    /**
     * Adds a copy of the given effect over its own span.
     */
    public MeicamTimelineVideoFxClip addFxClip(MeicamTimelineVideoFxClip source) {
        if (source == null) {
            return null;
        }
        return addFxClip(source, source.getInPoint(), source.getOutPoint(), source.getDesc());
    }

    public MeicamTimelineVideoFxClip addFxClip(MeicamTimelineVideoFxClip source, long inPoint, long outPoint, String name) {
        return addFxClip(source, inPoint, outPoint, name, false);
    }

    /**
     * Adds a copy of source over [inPoint, outPoint) under the effect name. With autoAppend the
     * effect is moved past the effects that overlap it.
     */
    public MeicamTimelineVideoFxClip addFxClip(MeicamTimelineVideoFxClip source, long inPoint, long outPoint,
                                               String name, boolean autoAppend) {
        if (source == null) {
            return null;
        }
        long duration = outPoint - inPoint;
        if (autoAppend) {
            for (MeicamTimelineVideoFxClip clip : clipInfoList) {
                if (clip.getInPoint() < inPoint + duration && clip.getOutPoint() > inPoint) {
                    inPoint = Math.max(inPoint, clip.getOutPoint());
                }
            }
        }
        NvsTimelineVideoFx fx = addNvsFx(source.getClipType(), name, inPoint, duration);
        if (fx == null) {
            return null;
        }
        MeicamTimelineVideoFxClip clip = new MeicamTimelineVideoFxClip(fx, source.getClipType(), inPoint, duration, name);
        clip.copyData(source);
        clip.setCreateTag(source.getCreateTag());
        clip.copyKeyFrames(source);
        clip.setZValue(getIndex());
        clipInfoList.add(clip);
        sortClips();
        return clip;
    }

    /**
     * Removes the effect that starts at inPoint; null if there is none.
     */
    public MeicamTimelineVideoFxClip removeClip(long inPoint) {
        MeicamTimelineVideoFxClip clip = getClipByInPoint(inPoint);
        if (clip != null) {
            removeClip(clip);
        }
        return clip;
    }

    public boolean removeClip(MeicamTimelineVideoFxClip clip) {
        MeicamTimelineVideoFxClip target = null;
        for (MeicamTimelineVideoFxClip item : clipInfoList) {
            if (item == clip || item.sameCreateTag(clip.getCreateTag()) && item.getInPoint() == clip.getInPoint()) {
                target = item;
                break;
            }
        }
        if (target == null) {
            return false;
        }
        if (target.getObject() != null && getObject() != null) {
            getObject().removeTimelineVideoFx(target.getObject());
        }
        clipInfoList.remove(target);
        sortClips();
        return true;
    }

    /**
     * Adds a group that copies the given one's filter and adjustments.
     */
    public MeicamTimelineFilterAdjustClip addFilterAndAdjustClip(MeicamTimelineFilterAdjustClip source) {
        if (source == null) {
            return null;
        }
        MeicamTimelineFilterAdjustClip clip = new MeicamTimelineFilterAdjustClip(getObject(), source.getType(),
                source.getInPoint(), source.getOutPoint() - source.getInPoint());
        clip.setTrackIndex(getIndex());
        clip.setDisplayText(source.getText());
        clip.setCreateTag(source.getCreateTag());
        for (Map.Entry<String, MeicamTimelineVideoFxClip> entry : source.getFilterAndAdjustClipInfos().entrySet()) {
            MeicamTimelineVideoFxClip child = entry.getValue();
            clip.addAdjustTimelineFx(child, child.getSubType());
        }
        clip.setZValue(getIndex());
        filterAndAdjustClips.add(clip);
        sortClips();
        return clip;
    }

    /**
     * Adds an empty group of the given type over [inPoint, inPoint + duration); null if the span
     * overlaps a group already there.
     */
    public MeicamTimelineFilterAdjustClip addFilterAndAdjustClip(String type, long inPoint, long duration) {
        for (MeicamTimelineFilterAdjustClip clip : filterAndAdjustClips) {
            if (clip.getInPoint() < inPoint + duration && clip.getOutPoint() > inPoint) {
                return null;
            }
        }
        MeicamTimelineFilterAdjustClip clip = new MeicamTimelineFilterAdjustClip(getObject(), type, inPoint, duration);
        clip.setTrackIndex(getIndex());
        clip.setZValue(getIndex());
        filterAndAdjustClips.add(clip);
        sortClips();
        return clip;
    }

    public boolean removeFilterAndAdjustClip(MeicamTimelineFilterAdjustClip clip) {
        MeicamTimelineFilterAdjustClip target = null;
        for (MeicamTimelineFilterAdjustClip item : filterAndAdjustClips) {
            if (item == clip || item.getInPoint() == clip.getInPoint()) {
                target = item;
                break;
            }
        }
        if (target == null) {
            return false;
        }
        target.removeFilterAndAdjustClipFx();
        filterAndAdjustClips.remove(target);
        sortClips();
        return true;
    }

    /**
     * Takes every effect off the timeline.
     */
    public void clear() {
        for (MeicamTimelineVideoFxClip clip : new ArrayList<>(clipInfoList)) {
            removeClip(clip);
        }
        for (MeicamTimelineFilterAdjustClip clip : new ArrayList<>(filterAndAdjustClips)) {
            removeFilterAndAdjustClip(clip);
        }
    }

    @Override
    void setIndex(int index) {
        super.setIndex(index);
        sortClips();
    }

    @Override
    public LMeicamTimelineVideoFxTrack parseToLocalData() {
        LMeicamTimelineVideoFxTrack local = new LMeicamTimelineVideoFxTrack(getIndex());
        setCommonData(local);
        for (MeicamTimelineVideoFxClip clip : clipInfoList) {
            local.getClipInfoList().add(clip.parseToLocalData());
        }
        for (MeicamTimelineFilterAdjustClip clip : filterAndAdjustClips) {
            local.getFilterAndAdjustClips().add(clip.parseToLocalData());
        }
        return local;
    }

    @Override
    public void recoverFromLocalData(LMeicamTimelineVideoFxTrack local) {
        setShow(local.isShow());
        setVolume(local.getVolume());
        for (LMeicamTimelineVideoFxClip localClip : local.getClipInfoList()) {
            MeicamTimelineVideoFxClip clip = addFxClip(localClip.getDesc(), localClip.getInPoint(),
                    localClip.getOutPoint() - localClip.getInPoint(), localClip.getClipType());
            if (clip != null) {
                clip.recoverFromLocalData(localClip);
            }
        }
        if (local.getFilterAndAdjustClips() == null) {
            return;
        }
        for (LMeicamTimelineFilterAdjustClip localClip : local.getFilterAndAdjustClips()) {
            MeicamTimelineFilterAdjustClip clip = addFilterAndAdjustClip(localClip.getType(), localClip.getInPoint(),
                    localClip.getOutPoint() - localClip.getInPoint());
            if (clip == null) {
                continue;
            }
            clip.recoverFromLocalData(localClip);
            for (Map.Entry<String, LMeicamTimelineVideoFxClip> entry : localClip.getFilterAndAdjustClipInfos().entrySet()) {
                LMeicamTimelineVideoFxClip localFx = entry.getValue();
                MeicamTimelineVideoFxClip fx = clip.addAdjustTimelineFx(localFx.getClipType(),
                        "timelineAdjust".equals(localFx.getSubType()) ? "timelineAdjust" : entry.getKey(), localFx.getDesc());
                if (fx != null) {
                    fx.recoverFromLocalData(localFx);
                }
            }
        }
    }

    @Override
    public void recoverFromTimelineData(NvsObject object) {
    }
}
