package com.veltatix.video.engine.command;

import com.veltatix.video.engine.bean.MeicamTrackVideoFx;

/**
 * Static entry points that change an effect over a span of a video track: its span and the
 * timeline effects it is bound to.
 */
public class TrackVideoFxCommand {

    public static void bindTimelineFxTag(MeicamTrackVideoFx fx, String timelineCreateTag, boolean... needSaveOperate) {
        fx.bindTimelineFxTag(timelineCreateTag);
    }

    public static void changeInPoint(MeicamTrackVideoFx fx, long inPoint, boolean... needSaveOperate) {
        fx.setInPoint(inPoint);
    }

    public static void changeOutPoint(MeicamTrackVideoFx fx, long outPoint, boolean... needSaveOperate) {
        fx.setOutPoint(outPoint);
    }
}
