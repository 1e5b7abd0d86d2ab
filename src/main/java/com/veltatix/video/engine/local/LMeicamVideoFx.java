package com.veltatix.video.engine.local;

/**
 * The saved form of an effect on a clip: the same fields as a track effect, under its own class
 * type.
 */
public class LMeicamVideoFx extends LMeicamTrackVideoFx {
    public LMeicamVideoFx() {
        classType = "videoFx";
    }

    public LMeicamVideoFx(String type, String desc) {
        super(type, desc);
        classType = "videoFx";
    }

    public String getClassType() {
        return classType;
    }
}
