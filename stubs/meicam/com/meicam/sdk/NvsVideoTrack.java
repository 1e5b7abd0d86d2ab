package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the editing SDK (not served): a track of video and image clips, with the
 * transitions between them and the captions that belong to the track.
 */
public class NvsVideoTrack extends NvsTrack {
    private final List<NvsVideoTransition> transitions = new ArrayList<>();
    private final List<NvsTrackCaption> captions = new ArrayList<>();
    private final List<NvsTrackCompoundCaption> compoundCaptions = new ArrayList<>();

    NvsVideoTrack() {
        super(TRACK_TYPE_VIDEO);
    }

    @Override
    NvsClip copyClip(NvsClip clip, long trimIn, long trimOut) {
        NvsVideoClip source = (NvsVideoClip) clip;
        return new NvsVideoClip(source.getVideoType(), source.getFilePath(), trimIn, trimOut);
    }

    private static int videoTypeOf(String filePath) {
        NvsAVFileInfo info = NvsAVFileInfo.read(filePath);
        return info != null && info.getAVFileType() == NvsAVFileInfo.AV_FILE_TYPE_IMAGE
                ? NvsVideoClip.VIDEO_CLIP_TYPE_IMAGE : NvsVideoClip.VIDEO_CLIP_TYPE_AV;
    }

    /**
     * The whole file; a picture or a file that can't be read lasts four seconds.
     */
    private static long fileDuration(String filePath) {
        NvsAVFileInfo info = NvsAVFileInfo.read(filePath);
        return info == null || info.getDuration() <= 0 ? 4000000 : info.getDuration();
    }

    public NvsVideoClip appendClip(String filePath) {
        return appendClip(filePath, 0, fileDuration(filePath));
    }

    public NvsVideoClip appendClip(String filePath, long trimIn, long trimOut) {
        return insertClip(filePath, trimIn, trimOut, clips.size());
    }

    public NvsVideoClip insertClip(String filePath, int clipIndex) {
        return insertClip(filePath, 0, fileDuration(filePath), clipIndex);
    }

    public NvsVideoClip insertClip(String filePath, long trimIn, long trimOut, int clipIndex) {
        if (filePath == null || filePath.isEmpty() || trimOut <= trimIn) {
            return null;
        }
        return add(new NvsVideoClip(videoTypeOf(filePath), filePath, trimIn, trimOut), clipIndex);
    }

    /**
     * Adds a clip that starts at a time of the timeline, after the clips before that time.
     */
    public NvsVideoClip addClip(String filePath, long inPoint, long trimIn, long trimOut) {
        if (filePath == null || filePath.isEmpty() || trimOut <= trimIn) {
            return null;
        }
        return place(new NvsVideoClip(videoTypeOf(filePath), filePath, trimIn, trimOut), inPoint);
    }

    private NvsVideoClip place(NvsVideoClip clip, long inPoint) {
        int index = 0;
        while (index < clips.size() && clips.get(index).getInPoint() < inPoint) {
            index++;
        }
        clip.track = this;
        clips.add(index, clip);
        clip.setInPoint(inPoint);
        layout(false);
        return clip;
    }

    /**
     * A clip that plays a whole other timeline, appended after the last clip.
     */
    public NvsVideoClip appendTimelineClip(NvsTimeline timeline) {
        if (timeline == null || timeline.getDuration() <= 0) {
            return null;
        }
        return add(new NvsVideoClip(NvsVideoClip.VIDEO_CLIP_TYPE_AV, null, 0, timeline.getDuration()), clips.size());
    }

    /**
     * A clip that plays a whole other timeline from a time of this one.
     */
    public NvsVideoClip addTimelineClip(NvsTimeline timeline, long inPoint) {
        if (timeline == null || timeline.getDuration() <= 0) {
            return null;
        }
        return place(new NvsVideoClip(NvsVideoClip.VIDEO_CLIP_TYPE_AV, null, 0, timeline.getDuration()), inPoint);
    }

    @Override
    public NvsVideoClip getClipByIndex(int clipIndex) {
        return (NvsVideoClip) super.getClipByIndex(clipIndex);
    }

    @Override
    public NvsVideoClip getClipByTimelinePosition(long timelinePos) {
        return (NvsVideoClip) super.getClipByTimelinePosition(timelinePos);
    }

    private NvsVideoTransition setTransition(int srcClipIndex, NvsVideoTransition transition) {
        if (srcClipIndex < 0 || srcClipIndex >= clips.size() - 1) {
            return null;
        }
        while (transitions.size() <= srcClipIndex) {
            transitions.add(null);
        }
        transitions.set(srcClipIndex, transition);
        return transition;
    }

    public NvsVideoTransition setBuiltinTransition(int srcClipIndex, String transitionName) {
        if (transitionName == null || transitionName.isEmpty()) {
            return setTransition(srcClipIndex, null);
        }
        return setTransition(srcClipIndex, new NvsVideoTransition(NvsVideoTransition.VIDEO_TRANSITION_TYPE_BUILTIN, transitionName));
    }

    public NvsVideoTransition setPackagedTransition(int srcClipIndex, String packageId) {
        if (packageId == null || packageId.isEmpty()) {
            return setTransition(srcClipIndex, null);
        }
        return setTransition(srcClipIndex, new NvsVideoTransition(NvsVideoTransition.VIDEO_TRANSITION_TYPE_PACKAGE, packageId));
    }

    public NvsVideoTransition getTransitionBySourceClipIndex(int srcClipIndex) {
        return srcClipIndex >= 0 && srcClipIndex < transitions.size() ? transitions.get(srcClipIndex) : null;
    }

    public NvsTrackCaption addCaption(String text, long inPoint, long duration, String captionStylePackageId) {
        NvsTrackCaption caption = new NvsTrackCaption(text, inPoint, duration);
        captions.add(caption);
        return caption;
    }

    public NvsTrackCaption getFirstCaption() {
        return captions.isEmpty() ? null : captions.get(0);
    }

    public NvsTrackCaption getNextCaption(NvsTrackCaption caption) {
        int index = captions.indexOf(caption);
        return index >= 0 && index + 1 < captions.size() ? captions.get(index + 1) : null;
    }

    public NvsTrackCompoundCaption addCompoundCaption(long inPoint, long duration, String packageId) {
        NvsTrackCompoundCaption caption = new NvsTrackCompoundCaption(inPoint, duration, packageId);
        compoundCaptions.add(caption);
        return caption;
    }

    public NvsTrackCompoundCaption getFirstCompoundCaption() {
        return compoundCaptions.isEmpty() ? null : compoundCaptions.get(0);
    }

    public NvsTrackCompoundCaption getNextCaption(NvsTrackCompoundCaption caption) {
        int index = compoundCaptions.indexOf(caption);
        return index >= 0 && index + 1 < compoundCaptions.size() ? compoundCaptions.get(index + 1) : null;
    }
}
