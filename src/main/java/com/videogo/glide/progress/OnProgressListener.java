package com.videogo.glide.progress;

import android.view.View;

/**
 * Told how much of an image the loader has read.
 */
public interface OnProgressListener {

    void onProgress(String url, long bytesRead, long totalBytes, boolean isDone, View view);
}
