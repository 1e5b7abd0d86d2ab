package com.veltatix.video.engine.interf;

import com.veltatix.video.engine.bean.KeyFrameProcessor;

/**
 * A part of the model with key frames.
 *
 * @param <T> the SDK object that the key frames are set on
 */
public interface IKeyFrameProcessor<T> {
    KeyFrameProcessor<T> keyFrameProcessor();
}
