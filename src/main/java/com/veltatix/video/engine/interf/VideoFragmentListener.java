package com.veltatix.video.engine.interf;

import com.meicam.sdk.NvsTimeline;

/**
 * Told by the preview fragment how playback goes, and asked to connect the timeline to the live
 * window.
 */
public interface VideoFragmentListener {
    void playBackEOF(NvsTimeline timeline);

    void playStopped(NvsTimeline timeline);

    void playbackTimelinePosition(NvsTimeline timeline, long stamp);

    void streamingEngineStateChanged(int state);

    void onSeekingTimelinePosition(NvsTimeline timeline, long timestamp);

    void connectTimelineWithLiveWindow();
}
