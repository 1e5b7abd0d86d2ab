package com.veltatix.engine.interf;

/**
 * The cut-same code's name for the preview listener of com.veltatix.video.engine.interf.
 */
public interface VideoFragmentListenerWithClick extends com.veltatix.video.engine.interf.VideoFragmentListenerWithClick {
}
