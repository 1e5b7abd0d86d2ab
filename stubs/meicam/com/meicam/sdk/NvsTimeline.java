package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the editing SDK (not served): a timeline with its picture size, frame rate,
 * tracks, captions, stickers, timeline effects, watermark and theme. Its duration is that of its
 * longest track.
 */
public class NvsTimeline extends NvsObject {
    private NvsVideoResolution videoRes;
    private final NvsRational videoFps;
    private final NvsAudioResolution audioRes;
    private final List<NvsVideoTrack> videoTracks = new ArrayList<>();
    private final List<NvsAudioTrack> audioTracks = new ArrayList<>();
    private final List<NvsTimelineCaption> captions = new ArrayList<>();
    private final List<NvsTimelineCompoundCaption> compoundCaptions = new ArrayList<>();
    private final List<NvsTimelineAnimatedSticker> stickers = new ArrayList<>();
    private final List<NvsTimelineVideoFx> timelineVideoFxs = new ArrayList<>();
    private String watermarkFilePath;
    private int[] watermarkPlace;
    private String currentThemeId = "";
    int creationFlags;
    long currentPosition;

    NvsTimeline(NvsVideoResolution videoRes, NvsRational videoFps, NvsAudioResolution audioRes) {
        this.videoRes = videoRes;
        this.videoFps = videoFps;
        this.audioRes = audioRes;
    }

    public NvsVideoResolution getVideoRes() {
        return videoRes;
    }

    public NvsRational getVideoFps() {
        return videoFps;
    }

    public NvsAudioResolution getAudioRes() {
        return audioRes;
    }

    public boolean changeVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return false;
        }
        NvsVideoResolution resolution = new NvsVideoResolution();
        resolution.imageWidth = videoWidth;
        resolution.imageHeight = videoHeight;
        resolution.imagePAR = videoRes.imagePAR;
        resolution.bitDepth = videoRes.bitDepth;
        videoRes = resolution;
        return true;
    }

    public long getDuration() {
        long duration = 0;
        for (NvsTrack track : videoTracks) {
            duration = Math.max(duration, track.getDuration());
        }
        for (NvsTrack track : audioTracks) {
            duration = Math.max(duration, track.getDuration());
        }
        return duration;
    }

    private static <T extends NvsTrack> void renumber(List<T> tracks) {
        for (int i = 0; i < tracks.size(); i++) {
            tracks.get(i).setIndex(i);
        }
    }

    public NvsVideoTrack appendVideoTrack() {
        return insertVideoTrack(videoTracks.size());
    }

    public NvsVideoTrack insertVideoTrack(int trackIndex) {
        NvsVideoTrack track = new NvsVideoTrack();
        track.timeline = this;
        videoTracks.add(trackIndex < 0 || trackIndex > videoTracks.size() ? videoTracks.size() : trackIndex, track);
        renumber(videoTracks);
        return track;
    }

    public boolean removeVideoTrack(int trackIndex) {
        if (trackIndex < 0 || trackIndex >= videoTracks.size()) {
            return false;
        }
        videoTracks.remove(trackIndex);
        renumber(videoTracks);
        return true;
    }

    public int videoTrackCount() {
        return videoTracks.size();
    }

    public NvsVideoTrack getVideoTrackByIndex(int trackIndex) {
        return trackIndex >= 0 && trackIndex < videoTracks.size() ? videoTracks.get(trackIndex) : null;
    }

    public NvsAudioTrack appendAudioTrack() {
        return insertAudioTrack(audioTracks.size());
    }

    public NvsAudioTrack insertAudioTrack(int trackIndex) {
        NvsAudioTrack track = new NvsAudioTrack();
        track.timeline = this;
        audioTracks.add(trackIndex < 0 || trackIndex > audioTracks.size() ? audioTracks.size() : trackIndex, track);
        renumber(audioTracks);
        return track;
    }

    public boolean removeAudioTrack(int trackIndex) {
        if (trackIndex < 0 || trackIndex >= audioTracks.size()) {
            return false;
        }
        audioTracks.remove(trackIndex);
        renumber(audioTracks);
        return true;
    }

    public int audioTrackCount() {
        return audioTracks.size();
    }

    public NvsAudioTrack getAudioTrackByIndex(int trackIndex) {
        return trackIndex >= 0 && trackIndex < audioTracks.size() ? audioTracks.get(trackIndex) : null;
    }

    private static <T> T next(List<T> list, T item) {
        int index = list.indexOf(item);
        return index >= 0 && index + 1 < list.size() ? list.get(index + 1) : null;
    }

    public NvsTimelineCaption addCaption(String text, long inPoint, long duration, String captionStylePackageId) {
        NvsTimelineCaption caption = new NvsTimelineCaption(text, inPoint, duration, captionStylePackageId);
        captions.add(caption);
        return caption;
    }

    public NvsTimelineCaption addModularCaption(String text, long inPoint, long duration) {
        return addCaption(text, inPoint, duration, "");
    }

    public NvsTimelineCaption removeCaption(NvsTimelineCaption caption) {
        int index = captions.indexOf(caption);
        captions.remove(caption);
        return index >= 0 && index < captions.size() ? captions.get(index) : null;
    }

    public NvsTimelineCaption getFirstCaption() {
        return captions.isEmpty() ? null : captions.get(0);
    }

    public NvsTimelineCaption getNextCaption(NvsTimelineCaption caption) {
        return next(captions, caption);
    }

    public List<NvsTimelineCaption> getCaptionsByTimelinePosition(long position) {
        List<NvsTimelineCaption> result = new ArrayList<>();
        for (NvsTimelineCaption caption : captions) {
            if (position >= caption.getInPoint() && position < caption.getOutPoint()) {
                result.add(caption);
            }
        }
        return result;
    }

    public NvsTimelineCompoundCaption addCompoundCaption(long inPoint, long duration, String packageId) {
        NvsTimelineCompoundCaption caption = new NvsTimelineCompoundCaption(inPoint, duration, packageId);
        compoundCaptions.add(caption);
        return caption;
    }

    public NvsTimelineCompoundCaption removeCompoundCaption(NvsTimelineCompoundCaption caption) {
        int index = compoundCaptions.indexOf(caption);
        compoundCaptions.remove(caption);
        return index >= 0 && index < compoundCaptions.size() ? compoundCaptions.get(index) : null;
    }

    public NvsTimelineCompoundCaption getFirstCompoundCaption() {
        return compoundCaptions.isEmpty() ? null : compoundCaptions.get(0);
    }

    public NvsTimelineCompoundCaption getNextCaption(NvsTimelineCompoundCaption caption) {
        return next(compoundCaptions, caption);
    }

    public NvsTimelineAnimatedSticker addAnimatedSticker(long inPoint, long duration, String packageId) {
        NvsTimelineAnimatedSticker sticker = new NvsTimelineAnimatedSticker(inPoint, duration, packageId, false);
        stickers.add(sticker);
        return sticker;
    }

    public NvsTimelineAnimatedSticker addCustomAnimatedSticker(long inPoint, long duration, String packageId, String customImagePath) {
        NvsTimelineAnimatedSticker sticker = new NvsTimelineAnimatedSticker(inPoint, duration, packageId, true);
        sticker.setAttachment("customImagePath", customImagePath);
        stickers.add(sticker);
        return sticker;
    }

    public NvsTimelineAnimatedSticker removeAnimatedSticker(NvsTimelineAnimatedSticker sticker) {
        int index = stickers.indexOf(sticker);
        stickers.remove(sticker);
        return index >= 0 && index < stickers.size() ? stickers.get(index) : null;
    }

    public NvsTimelineAnimatedSticker getFirstAnimatedSticker() {
        return stickers.isEmpty() ? null : stickers.get(0);
    }

    public NvsTimelineAnimatedSticker getNextAnimatedSticker(NvsTimelineAnimatedSticker sticker) {
        return next(stickers, sticker);
    }

    public NvsTimelineVideoFx addBuiltinTimelineVideoFx(long inPoint, long duration, String videoFxName) {
        NvsTimelineVideoFx fx = new NvsTimelineVideoFx(NvsTimelineVideoFx.TIMELINE_VIDEOFX_TYPE_BUILTIN, videoFxName, inPoint, duration);
        timelineVideoFxs.add(fx);
        return fx;
    }

    public NvsTimelineVideoFx addPackagedTimelineVideoFx(long inPoint, long duration, String videoFxPackageId) {
        if (videoFxPackageId == null || videoFxPackageId.isEmpty()) {
            return null;
        }
        NvsTimelineVideoFx fx = new NvsTimelineVideoFx(NvsTimelineVideoFx.TIMELINE_VIDEOFX_TYPE_PACKAGE, videoFxPackageId, inPoint, duration);
        timelineVideoFxs.add(fx);
        return fx;
    }

    public NvsTimelineVideoFx removeTimelineVideoFx(NvsTimelineVideoFx fx) {
        int index = timelineVideoFxs.indexOf(fx);
        timelineVideoFxs.remove(fx);
        return index >= 0 && index < timelineVideoFxs.size() ? timelineVideoFxs.get(index) : null;
    }

    public NvsTimelineVideoFx getFirstTimelineVideoFx() {
        return timelineVideoFxs.isEmpty() ? null : timelineVideoFxs.get(0);
    }

    public NvsTimelineVideoFx getNextTimelineVideoFx(NvsTimelineVideoFx fx) {
        return next(timelineVideoFxs, fx);
    }

    public boolean addWatermark(String watermarkFilePath, int displayWidth, int displayHeight, float opacity,
                                int position, int marginX, int marginY) {
        if (watermarkFilePath == null || watermarkFilePath.isEmpty()) {
            return false;
        }
        this.watermarkFilePath = watermarkFilePath;
        watermarkPlace = new int[]{displayWidth, displayHeight, marginX, marginY};
        return true;
    }

    public void deleteWatermark() {
        watermarkFilePath = null;
        watermarkPlace = null;
    }

    public String getWatermarkFilePath() {
        return watermarkFilePath;
    }

    /**
     * The watermark's width and height and its margins (x, y) as it was added; null without one.
     */
    public int[] getWatermarkPlace() {
        return watermarkPlace;
    }

    /**
     * Takes a theme by the id of its installed package.
     */
    public boolean applyTheme(String themeId) {
        if (themeId == null || themeId.isEmpty()) {
            return false;
        }
        currentThemeId = themeId;
        return true;
    }

    public boolean applyThemeTemplate(String themeId) {
        return applyTheme(themeId);
    }

    public void removeCurrentTheme() {
        currentThemeId = "";
    }

    public String getCurrentThemeId() {
        return currentThemeId;
    }

    public int getCreationFlags() {
        return creationFlags;
    }
}
