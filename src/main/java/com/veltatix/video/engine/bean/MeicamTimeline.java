package com.veltatix.video.engine.bean;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsLiveWindowExt;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.veltatix.video.engine.UsbEditorResourceGuard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The editor's timeline: the SDK timeline and, kept beside it, its video and audio tracks, its
 * caption-and-sticker tracks, its effect and filter-and-adjust tracks, the blur and mosaic effects,
 * the watermark, the theme, the cover, and where its draft is kept.
 */
public class MeicamTimeline extends NvsObject<NvsTimeline> {
    private final List<MeicamVideoTrack> videoTrackList = new ArrayList<>();
    private final List<MeicamAudioTrack> audioTrackList = new ArrayList<>();
    private final List<MeicamStickerCaptionTrack> stickerCaptionTrackList = new ArrayList<>();
    private final List<MeicamTimelineVideoFxTrack> timelineFxTrackList = new ArrayList<>();
    private final List<MeicamTimelineVideoFxTrack> filterAndAdjustTrackList = new ArrayList<>();
    /**
     * The blur and mosaic effects over the whole video, in the order they were added.
     */
    private final List<MeicamTimelineVideoFxClip> timelineFxClipList = new ArrayList<>();
    private final Map<String, ClipInfo<?>> coverCaptionMap = new LinkedHashMap<>();
    private MeicamWaterMark meicamWaterMark;
    private MeicamTheme meicamTheme;
    private MeicamCoverData coverData;
    private int makeRatio;
    private int creationFlags;
    private String draftDir;
    private String coverImagePath;
    private String coverDataConfigPath;
    private String projectName;
    private long lastModifiedTime;
    private boolean released;

    public MeicamTimeline(NvsTimeline object) {
        super(object);
        if (object != null) {
            creationFlags = object.getCreationFlags();
        }
    }

    /* ---------------- the timeline itself ---------------- */

    public NvsVideoResolution getVideoResolution() {
        return getObject() == null ? null : getObject().getVideoRes();
    }

    public NvsRational getVideoFps() {
        return getObject() == null ? new NvsRational(30, 1) : getObject().getVideoFps();
    }

    public long getDuration() {
        return getObject() == null ? 0 : getObject().getDuration();
    }

    public int getCreationFlags() {
        return creationFlags;
    }

    /**
     * The picture size may change with the material, as for a template's timeline.
     */
    public boolean isVariantImageSize() {
        return (creationFlags & NvsStreamingContext.CREATE_TIMELINE_FLAG_VARIANT_IMAGE_SIZE) != 0;
    }

    /**
     * The frame's aspect ratio chosen in the editor (one of the ratio menu's values).
     */
    public int getMakeRatio() {
        return makeRatio;
    }

    public void setMakeRatio(int makeRatio) {
        this.makeRatio = makeRatio;
    }

    public boolean changeVideoSize(int width, int height) {
        return getObject() != null && getObject().changeVideoSize(width, height);
    }

    /**
     * Where the streaming context stands on this timeline.
     */
    public long getCurrentPosition() {
        NvsStreamingContext context = NvsStreamingContext.getInstance();
        if (context == null || getObject() == null) {
            return 0;
        }
        return context.getTimelineCurrentPosition(getObject());
    }

    public String getDraftDir() {
        return draftDir;
    }

    public void setDraftDir(String draftDir) {
        this.draftDir = draftDir;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public String getCoverDataConfigPath() {
        return coverDataConfigPath;
    }

    public void setCoverDataConfigPath(String coverDataConfigPath) {
        this.coverDataConfigPath = coverDataConfigPath;
    }

    public MeicamCoverData getCoverData() {
        return coverData;
    }

    public void setCoverData(MeicamCoverData coverData) {
        this.coverData = coverData;
    }

    public MeicamTheme getMeicamTheme() {
        return meicamTheme;
    }

    public void setMeicamTheme(MeicamTheme meicamTheme) {
        this.meicamTheme = meicamTheme;
        if (getObject() != null) {
            if (meicamTheme == null) {
                getObject().removeCurrentTheme();
            } else {
                getObject().applyTheme(meicamTheme.getThemePackageId());
            }
        }
    }

    /* ---------------- streaming ---------------- */

    public boolean connectToLiveWindow(NvsStreamingContext context, NvsLiveWindowExt liveWindow) {
        return context != null && getObject() != null && context.connectTimelineWithLiveWindowExt(getObject(), liveWindow);
    }

    public boolean connectToLiveWindow(NvsStreamingContext context, NvsLiveWindow liveWindow) {
        return context != null && getObject() != null && context.connectTimelineWithLiveWindow(getObject(), liveWindow);
    }

    /**
     * Plays from startTime to endTime with no flags.
     */
    public boolean playBack(NvsStreamingContext context, long startTime, long endTime) {
        return playBack(context, startTime, endTime, 0);
    }

    public boolean playBack(NvsStreamingContext context, long startTime, long endTime, int flags) {
        return context != null && getObject() != null
                && context.playbackTimeline(getObject(), startTime, endTime, NvsStreamingContext.VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE, true, flags);
    }

    public boolean seekTimeline(NvsStreamingContext context, long timestamp, int flags) {
        return context != null && getObject() != null
                && context.seekTimeline(getObject(), timestamp, NvsStreamingContext.VIDEO_PREVIEW_SIZEMODE_LIVEWINDOW_SIZE, flags);
    }

    public Bitmap grabImageFromTimeline(NvsStreamingContext context, long timestamp, NvsRational proxyScale) {
        return context == null || getObject() == null ? null : context.grabImageFromTimeline(getObject(), timestamp, proxyScale);
    }

    public boolean grabImageFromTimelineAsync(NvsStreamingContext context, long timestamp, NvsRational proxyScale, int flags) {
        return context != null && getObject() != null && context.grabImageFromTimelineAsync(getObject(), timestamp, proxyScale, flags);
    }

    /**
     * Takes the SDK timeline away from the context; the model stays, released.
     */
    public boolean removeTimeline(NvsStreamingContext context) {
        boolean removed = !released && context != null && getObject() != null && context.removeTimeline(getObject());
        released = true;
        UsbEditorResourceGuard.unregisterTimeline(this);
        return removed;
    }

    public void release() {
        removeTimeline(NvsStreamingContext.getInstance());
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * The streaming context that made the SDK timeline is gone, and the timeline with it.
     */
    public void onOwningContextDestroyed() {
        released = true;
    }

    /**
     * Whether a clip of the timeline reads a file on removable storage: below path when given,
     * else under a storage other than the built-in one.
     */
    public boolean usesRemovableStorage(String path) {
        for (String filePath : getFilePaths()) {
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            if (path != null ? filePath.startsWith(path)
                    : filePath.startsWith("/storage/") && !filePath.startsWith("/storage/emulated/")
                    || filePath.startsWith("/mnt/media_rw/")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The files that the clips of the timeline read.
     */
    public List<String> getFilePaths() {
        List<String> paths = new ArrayList<>();
        for (MeicamVideoTrack track : videoTrackList) {
            for (int i = 0; i < track.getClipCount(); i++) {
                paths.add(track.getVideoClip(i).getFilePath());
            }
        }
        for (MeicamAudioTrack track : audioTrackList) {
            for (int i = 0; i < track.getClipCount(); i++) {
                paths.add(track.getAudioClip(i).getFilePath());
            }
        }
        return paths;
    }

    /* ---------------- video tracks ---------------- */

    public int videoTrackCount() {
        return videoTrackList.size();
    }

    public MeicamVideoTrack getVideoTrack(int index) {
        return index >= 0 && index < videoTrackList.size() ? videoTrackList.get(index) : null;
    }

    /**
     * Where the main track (video track 0 of this model) stands among the SDK timeline's video
     * tracks; a template counts its tracks there. 0 without an SDK timeline or tracks.
     */
    public int getRealMainTrackIndex() {
        NvsTimeline timeline = getObject();
        MeicamVideoTrack mainTrack = getVideoTrack(0);
        if (timeline == null || mainTrack == null || mainTrack.getObject() == null) {
            return 0;
        }
        for (int i = 0; i < timeline.videoTrackCount(); i++) {
            if (timeline.getVideoTrackByIndex(i) == mainTrack.getObject()) {
                return i;
            }
        }
        return 0;
    }

    private static <T extends TrackInfo<?>> void renumber(List<T> tracks) {
        for (int i = 0; i < tracks.size(); i++) {
            tracks.get(i).setIndex(i);
        }
    }

    public MeicamVideoTrack appendVideoTrack() {
        return insertVideoTrack(videoTrackList.size());
    }

    public MeicamVideoTrack insertVideoTrack(int index) {
        if (getObject() == null || index < 0 || index > videoTrackList.size()) {
            return null;
        }
        NvsVideoTrack nvsTrack = getObject().insertVideoTrack(index);
        if (nvsTrack == null) {
            return null;
        }
        MeicamVideoTrack track = new MeicamVideoTrack(nvsTrack, index);
        videoTrackList.add(index, track);
        renumber(videoTrackList);
        return track;
    }

    /**
     * Takes in a track rebuilt from the SDK's timeline.
     */
    public void addRecoveredVideoTrack(MeicamVideoTrack track) {
        videoTrackList.add(track);
        renumber(videoTrackList);
    }

    public MeicamVideoTrack removeVideoTrack(int index) {
        if (getObject() == null || index < 0 || index >= videoTrackList.size() || !getObject().removeVideoTrack(index)) {
            return null;
        }
        MeicamVideoTrack track = videoTrackList.remove(index);
        renumber(videoTrackList);
        return track;
    }

    /* ---------------- audio tracks ---------------- */

    public int getAudioTrackCount() {
        return audioTrackList.size();
    }

    public MeicamAudioTrack getAudioTrack(int index) {
        return index >= 0 && index < audioTrackList.size() ? audioTrackList.get(index) : null;
    }

    public MeicamAudioTrack appendAudioTrack() {
        if (getObject() == null) {
            return null;
        }
        NvsAudioTrack nvsTrack = getObject().appendAudioTrack();
        if (nvsTrack == null) {
            return null;
        }
        MeicamAudioTrack track = new MeicamAudioTrack(nvsTrack, audioTrackList.size());
        audioTrackList.add(track);
        return track;
    }

    public MeicamAudioTrack removeAudioTrack(int index) {
        if (getObject() == null || index < 0 || index >= audioTrackList.size() || !getObject().removeAudioTrack(index)) {
            return null;
        }
        MeicamAudioTrack track = audioTrackList.remove(index);
        renumber(audioTrackList);
        return track;
    }

    /* ---------------- caption and sticker tracks ---------------- */

    public int getStickerCaptionTrackCount() {
        return stickerCaptionTrackList.size();
    }

    public MeicamStickerCaptionTrack findStickCaptionTrack(int index) {
        return index >= 0 && index < stickerCaptionTrackList.size() ? stickerCaptionTrackList.get(index) : null;
    }

    /**
     * Adds an empty track at index (or at the end, when index is past it).
     */
    public MeicamStickerCaptionTrack addStickCaptionTrack(int index) {
        index = Math.max(0, Math.min(index, stickerCaptionTrackList.size()));
        MeicamStickerCaptionTrack track = new MeicamStickerCaptionTrack(getObject(), index);
        stickerCaptionTrackList.add(index, track);
        renumber(stickerCaptionTrackList);
        return track;
    }

    public MeicamStickerCaptionTrack removeStickCaptionTrack(int index) {
        if (index < 0 || index >= stickerCaptionTrackList.size()) {
            return null;
        }
        MeicamStickerCaptionTrack track = stickerCaptionTrackList.remove(index);
        track.clear();
        renumber(stickerCaptionTrackList);
        return track;
    }

    /* ---------------- effect tracks ---------------- */

    public int getTimelineFxTrackCount() {
        return timelineFxTrackList.size();
    }

    public MeicamTimelineVideoFxTrack getTimelineFxTrack(int index) {
        return index >= 0 && index < timelineFxTrackList.size() ? timelineFxTrackList.get(index) : null;
    }

    public MeicamTimelineVideoFxTrack addTimelineFxTrack(int index) {
        index = Math.max(0, Math.min(index, timelineFxTrackList.size()));
        MeicamTimelineVideoFxTrack track = new MeicamTimelineVideoFxTrack(getObject(), index);
        timelineFxTrackList.add(index, track);
        renumber(timelineFxTrackList);
        return track;
    }

    public MeicamTimelineVideoFxTrack removeTimelineFxTrack(int index) {
        if (index < 0 || index >= timelineFxTrackList.size()) {
            return null;
        }
        MeicamTimelineVideoFxTrack track = timelineFxTrackList.remove(index);
        track.clear();
        renumber(timelineFxTrackList);
        return track;
    }

    public int getFilterAndAdjustTimelineTracksCount() {
        return filterAndAdjustTrackList.size();
    }

    public MeicamTimelineVideoFxTrack getFilterAndAdjustTimelineTrack(int index) {
        return index >= 0 && index < filterAndAdjustTrackList.size() ? filterAndAdjustTrackList.get(index) : null;
    }

    public MeicamTimelineVideoFxTrack addFilterAndAdjustTrack(int index) {
        index = Math.max(0, Math.min(index, filterAndAdjustTrackList.size()));
        MeicamTimelineVideoFxTrack track = new MeicamTimelineVideoFxTrack(getObject(), index);
        filterAndAdjustTrackList.add(index, track);
        renumber(filterAndAdjustTrackList);
        return track;
    }

    public MeicamTimelineVideoFxTrack removeFilterAndAdjustTrack(int index) {
        if (index < 0 || index >= filterAndAdjustTrackList.size()) {
            return null;
        }
        MeicamTimelineVideoFxTrack track = filterAndAdjustTrackList.remove(index);
        track.clear();
        renumber(filterAndAdjustTrackList);
        return track;
    }

    /* ---------------- blur and mosaic ---------------- */

    public int getTimelineFxFromClipListCount() {
        return timelineFxClipList.size();
    }

    public MeicamTimelineVideoFxClip getTimelineFxFromClipList(int index) {
        return index >= 0 && index < timelineFxClipList.size() ? timelineFxClipList.get(index) : null;
    }

    /**
     * Adds an effect (built in by name, or a package) over [inPoint, inPoint + duration) of the
     * whole video.
     */
    public MeicamTimelineVideoFxClip addTimelineVideoFxInClipList(String type, long inPoint, long duration, String videoFxName) {
        if (getObject() == null || TextUtils.isEmpty(videoFxName) || duration <= 0) {
            return null;
        }
        com.meicam.sdk.NvsTimelineVideoFx fx = "builtin".equals(type)
                ? getObject().addBuiltinTimelineVideoFx(inPoint, duration, videoFxName)
                : getObject().addPackagedTimelineVideoFx(inPoint, duration, videoFxName);
        if (fx == null) {
            return null;
        }
        MeicamTimelineVideoFxClip clip = new MeicamTimelineVideoFxClip(fx, type, inPoint, duration, videoFxName);
        clip.setIndex(timelineFxClipList.size());
        timelineFxClipList.add(clip);
        return clip;
    }

    public MeicamTimelineVideoFxClip removeTimelineFxFromClipList(int index) {
        return removeTimelineFxFromClipList(getTimelineFxFromClipList(index));
    }

    public MeicamTimelineVideoFxClip removeTimelineFxFromClipList(MeicamTimelineVideoFxClip clip) {
        if (clip == null) {
            return null;
        }
        MeicamTimelineVideoFxClip target = null;
        for (MeicamTimelineVideoFxClip item : timelineFxClipList) {
            if (item == clip || item.sameCreateTag(clip.getCreateTag())
                    || TextUtils.equals(item.getDesc(), clip.getDesc()) && item.getInPoint() == clip.getInPoint()) {
                target = item;
                break;
            }
        }
        if (target == null) {
            return null;
        }
        if (getObject() != null && target.getObject() != null) {
            getObject().removeTimelineVideoFx(target.getObject());
        }
        timelineFxClipList.remove(target);
        for (int i = 0; i < timelineFxClipList.size(); i++) {
            timelineFxClipList.get(i).setIndex(i);
        }
        return target;
    }

    /* ---------------- watermark ---------------- */

    public MeicamWaterMark getMeicamWaterMark() {
        return meicamWaterMark;
    }

    /**
     * Puts a picture on the video as its watermark, width by height pixels, marginX from the left
     * and marginY from the top.
     */
    public boolean addWatermark(String path, int width, int height, int marginX, int marginY) {
        if (getObject() == null || TextUtils.isEmpty(path)
                || !getObject().addWatermark(path, width, height, 1.0f, 1, marginX, marginY)) {
            return false;
        }
        meicamWaterMark = new MeicamWaterMark(path, width, height, marginX, marginY);
        return true;
    }

    /**
     * Takes the watermark off the video; with reset the model forgets it too.
     */
    public void deleteWatermark(boolean reset) {
        if (getObject() != null) {
            getObject().deleteWatermark();
        }
        if (reset) {
            meicamWaterMark = null;
        }
    }

    /* ---------------- cover ---------------- */

    /**
     * The captions written on the cover, by their create tags.
     */
    public Map<String, ClipInfo<?>> getCoverCaption() {
        return coverCaptionMap;
    }

    /**
     * The caption track that shows the cover captions (the first one, made when there is none).
     */
    public MeicamStickerCaptionTrack getCoverCaptionTrack() {
        MeicamStickerCaptionTrack track = findStickCaptionTrack(0);
        return track != null ? track : addStickCaptionTrack(0);
    }

    /**
     * Writes a copy of a cover caption on the cover caption track and keeps a copy in the model.
     */
    public void addCoverCaption(ClipInfo<?> clip) {
        if (clip != null) {
            coverCaptionMap.put(clip.getCreateTag(), (ClipInfo<?>) clip.clone());
            getCoverCaptionTrack().addCaptionSticker(clip, true);
        }
    }

    /**
     * Takes one cover caption off the caption tracks and out of the model.
     */
    public void deleteCoverCaption(ClipInfo<?> clip) {
        if (clip == null) {
            return;
        }
        for (MeicamStickerCaptionTrack track : stickerCaptionTrackList) {
            track.removeStickerCaptionClip(clip, true);
        }
        coverCaptionMap.remove(clip.getCreateTag());
    }

    /**
     * Takes the cover captions off the caption tracks; with clear the model forgets them too.
     */
    public void removeCoverCaption(boolean clear) {
        for (ClipInfo<?> clip : coverCaptionMap.values()) {
            for (MeicamStickerCaptionTrack track : stickerCaptionTrackList) {
                track.removeStickerCaptionClip(clip, true);
            }
        }
        if (clear) {
            coverCaptionMap.clear();
        }
    }

    /* ---------------- AI captions ---------------- */

    /**
     * Splits the caption that is showing at timeStamp into two at that time.
     */
    public boolean spiltAICaption(long timeStamp) {
        for (MeicamStickerCaptionTrack track : stickerCaptionTrackList) {
            for (int i = 0; i < track.getClipCount(); i++) {
                ClipInfo<?> clip = track.getCaptionStickerClip(i);
                if (clip instanceof MeicamCaptionClip && clip.getInPoint() < timeStamp && clip.getOutPoint() > timeStamp) {
                    MeicamCaptionClip caption = (MeicamCaptionClip) clip;
                    MeicamCaptionClip second = caption.clone();
                    second.setInPoint(timeStamp);
                    second.setOutPoint(caption.getOutPoint());
                    second.setCreateTag(java.util.UUID.randomUUID().toString());
                    caption.setOutPoint(timeStamp);
                    track.addModularCaption(second);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Joins the caption that starts at timeStamp to the one that ends there.
     */
    public boolean mergeAICaption(long timeStamp) {
        for (MeicamStickerCaptionTrack track : stickerCaptionTrackList) {
            MeicamCaptionClip first = null;
            MeicamCaptionClip second = null;
            for (int i = 0; i < track.getClipCount(); i++) {
                ClipInfo<?> clip = track.getCaptionStickerClip(i);
                if (clip instanceof MeicamCaptionClip) {
                    if (clip.getOutPoint() == timeStamp) {
                        first = (MeicamCaptionClip) clip;
                    } else if (clip.getInPoint() == timeStamp) {
                        second = (MeicamCaptionClip) clip;
                    }
                }
            }
            if (first != null && second != null) {
                first.setOutPoint(second.getOutPoint());
                track.removeStickerCaptionClip(second, true);
                return true;
            }
        }
        return false;
    }

    /**
     * Sets every kept value on the SDK objects again, as after they were rebuilt.
     */
    @Override
    public void loadData() {
        for (MeicamVideoTrack track : videoTrackList) {
            track.loadData();
        }
        for (MeicamAudioTrack track : audioTrackList) {
            track.loadData();
        }
        for (MeicamStickerCaptionTrack track : stickerCaptionTrackList) {
            for (ClipInfo<?> clip : track.getClipInfoList()) {
                clip.loadData();
            }
        }
        List<MeicamTimelineVideoFxTrack> fxTracks = new ArrayList<>(timelineFxTrackList);
        fxTracks.addAll(filterAndAdjustTrackList);
        for (MeicamTimelineVideoFxTrack track : fxTracks) {
            for (int i = 0; i < track.getClipCount(); i++) {
                track.getClip(i).loadData();
            }
            for (int i = 0; i < track.getFilterAndAdjustCount(); i++) {
                track.getFilterAndAdjustClip(i).loadData();
            }
        }
        for (MeicamTimelineVideoFxClip clip : timelineFxClipList) {
            clip.loadData();
        }
        if (meicamWaterMark != null && getObject() != null) {
            getObject().addWatermark(meicamWaterMark.getWatermarkFilePath(), meicamWaterMark.getDisplayWidth(),
                    meicamWaterMark.getDisplayHeight(), 1.0f, 1, meicamWaterMark.getMarginX(), meicamWaterMark.getMarginY());
        }
        if (meicamTheme != null) {
            setMeicamTheme(meicamTheme);
        }
    }

    /**
     * Makes a timeline on a streaming context: of the resolution given (its sides brought to the
     * sizes the SDK edits) at the frame rate given (30 by default), with the creation flags.
     */
    public static class TimelineBuilder {
        private final NvsStreamingContext context;
        private final int flags;
        private NvsVideoResolution videoResolution;
        private NvsRational fps = new NvsRational(30, 1);

        public TimelineBuilder(NvsStreamingContext context, int flags) {
            this.context = context;
            this.flags = flags;
        }

        public TimelineBuilder setVideoResolution(NvsVideoResolution videoResolution) {
            this.videoResolution = videoResolution;
            return this;
        }

        public TimelineBuilder setNvsRational(NvsRational fps) {
            this.fps = fps;
            return this;
        }

        public MeicamTimeline build() {
            if (context == null || videoResolution == null) {
                return null;
            }
            NvsVideoResolution resolution = new NvsVideoResolution();
            resolution.imageWidth = videoResolution.imageWidth - videoResolution.imageWidth % 4;
            resolution.imageHeight = videoResolution.imageHeight - videoResolution.imageHeight % 2;
            resolution.imagePAR = new NvsRational(1, 1);
            com.meicam.sdk.NvsAudioResolution audioResolution = new com.meicam.sdk.NvsAudioResolution();
            audioResolution.sampleRate = 44100;
            audioResolution.channelCount = 2;
            NvsTimeline timeline = context.createTimeline(resolution, fps, audioResolution, flags);
            if (timeline == null) {
                return null;
            }
            MeicamTimeline meicamTimeline = new MeicamTimeline(timeline);
            UsbEditorResourceGuard.registerTimeline(meicamTimeline, context);
            return meicamTimeline;
        }
    }
}
