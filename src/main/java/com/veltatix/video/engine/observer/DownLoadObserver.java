/*
 * Download callback base with empty defaults; T types the payload of the DownloadParam passed to
 * onSuccess, so subclasses override only what they need.
 */
package com.veltatix.video.engine.observer;

import com.veltatix.video.engine.DownloadManager;

public class DownLoadObserver<T> {
    public void onStateChanged(int downloadItemState){}
    public void onProgress(String tag, int progress){}
    public void onSuccess(String tag, DownloadManager.DownloadParam<T> param, DownloadManager.Param baseParam){}
    public void onFailed(String tag,DownloadManager.Param baseParam){}
}
