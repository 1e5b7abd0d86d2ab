package com.veltatix.video.myvideo.edit.record;

import com.veltatix.video.engine.bean.BaseInfo;

/**
 * One voice of the change-voice menu, as record/record.json lists it: its name and the audio
 * effect that gives it.
 */
public class AudioFxInfo extends BaseInfo {
}
