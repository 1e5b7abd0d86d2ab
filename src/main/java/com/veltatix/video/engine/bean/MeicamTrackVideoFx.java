package com.veltatix.video.engine.bean;

import com.meicam.sdk.NvsVideoFx;
import com.veltatix.video.engine.local.LMeicamVideoFx;

/**
 * An effect over a span of a video track, the copy of a timeline effect that is bound to the
 * track. Its span is kept in the track's time.
 */
public class MeicamTrackVideoFx extends MeicamVideoFx {
    public MeicamTrackVideoFx(NvsVideoFx object, String type, String desc, long inPoint, long duration) {
        super(object, type, "trackVideoFx", desc);
        this.classType = "trackVideoFx";
        setInPoint(inPoint);
        setOutPoint(inPoint + duration);
    }

    @Override
    public LMeicamVideoFx parseToLocalData() {
        LMeicamVideoFx local = super.parseToLocalData();
        local.classType = classType;
        return local;
    }

    @Override
    public MeicamTrackVideoFx clone() {
        MeicamTrackVideoFx copy = new MeicamTrackVideoFx(null, type, desc, getInPoint(), getOutPoint() - getInPoint());
        copy.copyData(this);
        copy.setCreateTag(getCreateTag());
        return copy;
    }
}
