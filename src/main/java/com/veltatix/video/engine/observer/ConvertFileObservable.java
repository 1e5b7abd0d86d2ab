/*
 * Sends conversion progress, finish and cancel events to registered ConvertFileObserver instances
 * on the main thread. Each notify method checks the current looper: on the main looper it calls
 * observers directly, otherwise it hands the same loop to ThreadUtils.runOnUiThread. Registration
 * ignores duplicates, and unregistering skips observers that are absent.
 */
package com.veltatix.video.engine.observer;

import android.database.Observable;
import android.os.Looper;

import com.veltatix.video.base.utils.ThreadUtils;
import com.veltatix.video.engine.util.IConvertManager;

public class ConvertFileObservable extends Observable<ConvertFileObserver> {

    @Override
    public void registerObserver(ConvertFileObserver observer) {
        // The Android Observable base throws IllegalStateException when the same observer is
        // registered twice, so the contains check turns a duplicate into a no-op.
        if (!mObservers.contains(observer)) {
            super.registerObserver(observer);
        }
    }

    @Override
    public void unregisterObserver(ConvertFileObserver observer) {
        // Likewise avoids the IllegalStateException the base class throws for an observer that was
        // never registered.
        if (mObservers.contains(observer)) {
            super.unregisterObserver(observer);
        }
    }

    public void onConvertCancel() {
        // When called from the main thread, delivery happens before this method returns; from any
        // other thread it happens whenever the posted Runnable runs.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // Walking from the last index down means an observer that unregisters itself inside
            // its callback only shifts entries already visited, so none is skipped.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                ConvertFileObserver observer = mObservers.get(i);
                observer.onConvertCancel();
            }
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = mObservers.size() - 1; i >= 0; i--) {
                        ConvertFileObserver observer = mObservers.get(i);
                        observer.onConvertCancel();
                    }
                }
            });
        }
    }

    public void onConvertFinish(IConvertManager.ConvertParam convertParam, boolean isSuccess) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                ConvertFileObserver observer = mObservers.get(i);
                observer.onConvertFinish(convertParam, isSuccess);
            }
        } else {
            // convertParam and isSuccess are captured by the Runnable, so observers get the values
            // from this call even when delivery is deferred.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = mObservers.size() - 1; i >= 0; i--) {
                        ConvertFileObserver observer = mObservers.get(i);
                        observer.onConvertFinish(convertParam, isSuccess);
                    }
                }
            });
        }
    }

    public void onConvertProgress(float progress) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                ConvertFileObserver observer = mObservers.get(i);
                observer.onConvertProgress(progress);
            }
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = mObservers.size() - 1; i >= 0; i--) {
                        ConvertFileObserver observer = mObservers.get(i);
                        observer.onConvertProgress(progress);
                    }
                }
            });
        }
    }
}
