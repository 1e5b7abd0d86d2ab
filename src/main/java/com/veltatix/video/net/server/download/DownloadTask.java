package com.veltatix.video.net.server.download;

import com.veltatix.video.net.model.Progress;

import okhttp3.Call;

/**
 * A download under way, kept by its tag until it ends: its request and where it stands.
 */
public class DownloadTask {
    public final String tag;
    public final Progress progress;
    final Call call;

    public DownloadTask(String tag, Progress progress, Call call) {
        this.tag = tag;
        this.progress = progress;
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }
}
