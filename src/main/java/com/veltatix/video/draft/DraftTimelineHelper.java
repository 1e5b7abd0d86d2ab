package com.veltatix.video.draft;

import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsVideoResolution;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.ThreadUtils;
import com.veltatix.video.draft.data.DraftData;
import com.veltatix.video.engine.EditorEngine;
import com.veltatix.video.engine.bean.MeicamTimeline;
import com.veltatix.video.engine.bean.MeicamVideoClip;
import com.veltatix.video.engine.bean.MeicamVideoTrack;
import com.veltatix.video.engine.local.LMeicamVideoClip;
import com.veltatix.video.engine.local.LMeicamVideoTrack;
import com.veltatix.video.engine.local.LTimelineData;

/**
 * Rebuilds the editor's timeline from a saved draft: its jsonData is parsed off the main thread
 * and the timeline is built and handed over on the main thread.
 */
public final class DraftTimelineHelper {

    private DraftTimelineHelper() {
    }

    /**
     * Told the rebuilt timeline, or null when the draft holds none that can be built.
     */
    public interface RecoverCallback {
        void onRecovered(MeicamTimeline timeline);
    }

    public static void recoverTimelineFromDraft(final DraftData draftData, final RecoverCallback callback) {
        ThreadUtils.getIoPool().execute(() -> {
            LTimelineData local = null;
            try {
                local = draftData == null ? null : LTimelineData.fromJson(draftData.getJsonData());
            } catch (Exception e) {
                LogUtils.e(e);
            }
            final LTimelineData data = local;
            ThreadUtils.getMainHandler().post(() -> callback.onRecovered(buildTimeline(data, draftData)));
        });
    }

    /**
     * The timeline of the local data: its tracks and clips at their places, named after the draft.
     */
    static MeicamTimeline buildTimeline(LTimelineData data, DraftData draftData) {
        if (data == null || data.getWidth() <= 0 || data.getHeight() <= 0) {
            return null;
        }
        NvsVideoResolution resolution = new NvsVideoResolution();
        resolution.imageWidth = data.getWidth();
        resolution.imageHeight = data.getHeight();
        resolution.imagePAR = new NvsRational(1, 1);
        MeicamTimeline timeline = EditorEngine.getInstance().createSingleClipTimelineExt(resolution);
        if (timeline == null) {
            return null;
        }
        int clipCount = 0;
        for (LMeicamVideoTrack localTrack : data.getMeicamVideoTrackList()) {
            MeicamVideoTrack track = timeline.appendVideoTrack();
            if (track == null) {
                continue;
            }
            localTrack.setCommondData(track);
            if (localTrack.getVideoClipList() == null) {
                continue;
            }
            for (LMeicamVideoClip localClip : localTrack.getVideoClipList()) {
                MeicamVideoClip clip = track.addVideoClip(localClip.getFilePath(), localClip.getInPoint(),
                        localClip.getTrimIn(), localClip.getTrimOut());
                if (clip != null) {
                    clip.recoverFromLocalData(localClip);
                    clipCount++;
                }
            }
        }
        if (clipCount == 0) {
            timeline.removeTimeline(EditorEngine.getInstance().getStreamingContext());
            return null;
        }
        timeline.setMakeRatio(data.getMakeRatio());
        timeline.setProjectName(draftData.getFileName() != null ? draftData.getFileName() : data.getProjectName());
        timeline.setLastModifiedTime(data.getLastModifiedTime());
        timeline.setCoverImagePath(draftData.getCoverPath() != null ? draftData.getCoverPath() : data.getCoverImagePath());
        return timeline;
    }
}
