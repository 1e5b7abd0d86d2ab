/*
 * Broadcasts download state, progress, success and failure to registered DownLoadObserver
 * instances. Unlike ConvertFileObservable, it always hands delivery to ThreadUtils.runOnUiThread
 * whatever the calling thread. It keeps the base class registration, which throws on a duplicate
 * or unknown observer.
 */
package com.veltatix.video.engine.observer;

import android.database.Observable;

import com.veltatix.video.base.utils.ThreadUtils;
import com.veltatix.video.engine.DownloadManager;

public class DownloadObservable extends Observable<DownLoadObserver>{
    public void notifyStateChanged(final int state){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Iterates from the last index down, so an observer that removes itself during its
                // callback does not cause the next one to be skipped.
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    DownLoadObserver observer = mObservers.get(i);
                    observer.onStateChanged(state);
                }
            }
        });

    }
    public void notifyProgress(final String key, final int per){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    DownLoadObserver observer = mObservers.get(i);
                    observer.onProgress(key, per);
                }
            }
        });
    }
    /**
     * Observers are stored as raw DownLoadObserver, so param reaches each onSuccess without any
     * check that its type matches that observer's T.
     */
    public void notifySuccess(final String key, final DownloadManager.DownloadParam param, final DownloadManager.Param baseParam){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    DownLoadObserver observer = mObservers.get(i);
                    observer.onSuccess(key, param,baseParam);
                }
            }
        });
    }
    public void notifyFailed(final String key, final DownloadManager.Param baseParam){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    DownLoadObserver observer = mObservers.get(i);
                    observer.onFailed(key,baseParam);
                }
            }
        });
    }

}
