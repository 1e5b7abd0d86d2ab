/*
 * Relays streaming engine events to registered EngineCallbackObserver instances: compile,
 * playback, seek, asset package installation and upgrade, grabbed images and engine state. Each
 * method wraps its loop in a Runnable given to ThreadUtils.runOnUiThread. Inside the loop every
 * observer first receives the shared callback tag, and then only observers whose isActive returns
 * true receive the event itself. The tag is a single field shared by all events, so observers see
 * whatever value it holds when a Runnable runs.
 */
package com.veltatix.video.engine.observer;

import android.database.Observable;
import android.graphics.Bitmap;

import com.meicam.sdk.NvsTimeline;
import com.veltatix.video.base.utils.ThreadUtils;

/**
 * Description:主要创建的初衷就是为了处理engine相关的回调事件(NvsStreamingContext.StreamingEngineCallback)
 */
public class EngineCallbackObservable extends Observable<EngineCallbackObserver> {
    /**
     * Read inside each posted Runnable rather than captured. A setCallbackFromTag call made after
     * an event is posted but before it runs therefore changes the tag that event's observers
     * receive; for example, posting onPlaybackStopped while the tag is A and then setting B
     * delivers B.
     */
    private String mCallbackFromTag;

    public String getCallbackFromTag() {
        return mCallbackFromTag;
    }

    /**
     * Takes effect for every event whose Runnable runs after this call, including events already
     * posted.
     */
    public void setCallbackFromTag(String callbackFromTag) {
        mCallbackFromTag = callbackFromTag;
    }

    public void onCompileCompleted(final NvsTimeline nvsTimeline, final boolean isCanceled) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The for-each walks the observer list through its iterator in registration order.
                // Registering or unregistering an observer from inside one of these callbacks can
                // make that iterator throw ConcurrentModificationException, which the descending
                // index loops in the asset and image methods do not.
                for (EngineCallbackObserver observer : mObservers) {
                    // Runs before the isActive check, so even inactive observers receive the
                    // current tag.
                    observer.setCallbackFromTag(mCallbackFromTag);
                    // isActive gates only the event call; an inactive observer stays registered
                    // and gets later events once it reports active again.
                    if (observer.isActive()) {
                        observer.onCompileCompleted(nvsTimeline, isCanceled);
                    }
                }
            }
        });

    }

    /**
     * Same pattern as onCompileCompleted: capture the arguments as finals, post, set the tag on
     * every observer, and deliver to the active ones.
     */
    public void onCompileFailed(final NvsTimeline nvsTimeline) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (EngineCallbackObserver observer : mObservers) {
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onCompileFailed(nvsTimeline);
                    }
                }
            }
        });

    }

    public void onCompileFinished(final NvsTimeline nvsTimeline) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (EngineCallbackObserver observer : mObservers) {
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onCompileFinished(nvsTimeline);
                    }
                }
            }
        });

    }

    public void onCompileProgress(final NvsTimeline nvsTimeline, final int progress) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (EngineCallbackObserver observer : mObservers) {
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onCompileProgress(nvsTimeline, progress);
                    }
                }
            }
        });

    }

    /**
     * Uses a descending index loop instead of for-each, so observers are called last-registered
     * first, and one that unregisters itself during the callback does not disturb the walk.
     */
    public void onFinishAssetPackageInstallation(final String packageId, final String packageFilePath, final int error, final int progress) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    EngineCallbackObserver observer = mObservers.get(i);
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onFinishAssetPackageInstallation(packageId, packageFilePath, error, progress);
                    }
                }
            }
        });

    }

    /**
     * error and progress are forwarded unchanged; the error value is not checked here before
     * observers see it.
     */
    public void onFinishAssetPackageUpgrading(final String packageId, final String packageFilePath, final int error, final int progress) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    EngineCallbackObserver observer = mObservers.get(i);
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onFinishAssetPackageUpgrading(packageId, packageFilePath, error, progress);
                    }
                }
            }
        });

    }

    public void onFirstVideoFramePresented(final NvsTimeline nvsTimeline) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (EngineCallbackObserver observer : mObservers) {
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onFirstVideoFramePresented(nvsTimeline);
                    }
                }
            }
        });

    }

    /**
     * The same Bitmap reference goes to every active observer; nothing here copies it, so one
     * observer's changes to it are visible to the rest.
     */
    public void onImageGrabbedArrived(final Bitmap grabImage, final long timeStamp) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    EngineCallbackObserver observer = mObservers.get(i);
                    observer.setCallbackFromTag(mCallbackFromTag);

                    if (observer.isActive()) {
                        observer.onImageGrabbedArrived(grabImage, timeStamp);
                    }
                }
            }
        });

    }

    /**
     * Delivered in forward order like the compile events, unlike the reverse order used for asset
     * packages and grabbed images.
     */
    public void onPlaybackEOF(final NvsTimeline nvsTimeline) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (EngineCallbackObserver observer : mObservers) {
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onPlaybackEOF(nvsTimeline);
                    }
                }
            }
        });

    }

    public void onPlaybackPreloadingCompletion(final NvsTimeline nvsTimeline) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (EngineCallbackObserver observer : mObservers) {
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onPlaybackPreloadingCompletion(nvsTimeline);
                    }
                }
            }
        });

    }

    public void onPlaybackStopped(final NvsTimeline nvsTimeline) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (EngineCallbackObserver observer : mObservers) {
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onPlaybackStopped(nvsTimeline);
                    }
                }
            }
        });

    }

    /**
     * Each call posts its own Runnable carrying its own position, so a burst of position updates
     * reaches observers as separate deliveries, none merged.
     */
    public void onPlaybackTimelinePosition(final NvsTimeline nvsTimeline, final long position) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (EngineCallbackObserver observer : mObservers) {
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onPlaybackTimelinePosition(nvsTimeline, position);
                    }
                }
            }
        });

    }

    public void onSeekingTimelinePosition(final NvsTimeline nvsTimeline, final long position) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (EngineCallbackObserver observer : mObservers) {
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onSeekingTimelinePosition(nvsTimeline, position);
                    }
                }
            }
        });

    }

    /**
     * state is forwarded as the raw int; mapping it to a meaning is left to the observers.
     */
    public void onStreamingEngineStateChanged(final int state) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (EngineCallbackObserver observer : mObservers) {
                    observer.setCallbackFromTag(mCallbackFromTag);
                    if (observer.isActive()) {
                        observer.onStreamingEngineStateChanged(state);
                    }
                }
            }
        });
    }

}
