package com.veltatix.video.engine.adapter;

import com.meicam.sdk.NvsObject;

/**
 * A part of the editor's model that is saved to a draft (L) form and restored from it, or read
 * back from the SDK's object.
 *
 * @param <L> the saved form
 */
public interface TimelineDataParserAdapter<L> {
    L parseToLocalData();

    void recoverFromLocalData(L local);

    void recoverFromTimelineData(NvsObject object);
}
