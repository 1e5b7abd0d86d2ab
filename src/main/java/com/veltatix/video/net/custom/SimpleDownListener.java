package com.veltatix.video.net.custom;

import com.veltatix.video.net.model.Progress;

import java.io.File;

/**
 * Told on the main thread how a download goes; only the end must be handled.
 */
public abstract class SimpleDownListener {
    private final Object tag;

    public SimpleDownListener(Object tag) {
        this.tag = tag;
    }

    public void onProgress(Progress progress) {
    }

    public void onError(Progress progress) {
    }

    public abstract void onFinish(File file, Progress progress);
}
