package com.veltatix.video.engine.interf;

/**
 * A VideoFragmentListener that may take over taps on the preview: true from a method means the
 * tap was handled there and the fragment does nothing more.
 */
public interface VideoFragmentListenerWithClick extends VideoFragmentListener {
    boolean clickPlayButtonByOthers();

    boolean clickLiveWindowByOthers();
}
