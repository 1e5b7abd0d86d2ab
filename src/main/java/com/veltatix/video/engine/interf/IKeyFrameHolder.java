package com.veltatix.video.engine.interf;

import android.util.Pair;

import com.veltatix.video.engine.bean.MeicamKeyFrame;

/**
 * Holds the key frames of one effect, clip, caption or sticker.
 */
public interface IKeyFrameHolder {
    Pair<MeicamKeyFrame, MeicamKeyFrame> getFramePair(String key, long atTime);
}
