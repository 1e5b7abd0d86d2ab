/*
 * Forwards navigation runtime events to a Flutter event channel and keeps at most one runtime
 * listener registered at a time. Each event is posted to the main thread. It is delivered only if
 * its listener is still the current one, which is checked under lock together with the sink.
 * Runtime add and remove calls are made outside the lock.
 */
package com.videogo.map.trailnavi.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.videogo.map.trailnavi.runtime.TrailNavigationRuntime;
import com.videogo.util.LogUtil;

import io.flutter.plugin.common.EventChannel;

import java.util.Map;

public final class TrailNaviEventStream implements EventChannel.StreamHandler {
    public final TrailNavigationRuntime navigationRuntime;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Object lock = new Object();

    @Nullable
    private EventChannel.EventSink sink;

    @Nullable
    private TrailNavigationRuntime.EventListener listener;

    public TrailNaviEventStream(@NonNull Context context) {
        this.navigationRuntime = TrailNavigationRuntime.getInstance(context);
    }

    @Override
    public void onListen(@Nullable Object arguments, @NonNull EventChannel.EventSink eventSink) {
        // Drops any earlier subscription first, so a second onListen replaces the listener rather
        // than adding another.
        detach();
        TrailNavigationRuntime.EventListener newListener = new TrailNavigationRuntime.EventListener() {
            @Override
            public void onEvent(@NonNull Map<String, Object> payload) {
                // Pass this listener itself so events from a replaced listener are dropped.
                TrailNavigationRuntime.EventListener self = this;
                mainHandler.post(() -> deliver(self, payload));
            }
        };
        synchronized (lock) {
            sink = eventSink;
            listener = newListener;
        }
        navigationRuntime.addListener(newListener);
    }

    @Override
    public void onCancel(@Nullable Object arguments) {
        detach();
    }

    /**
     * Clears sink and listener together under the lock, so a delivery already queued on the main
     * thread finds no match and is dropped.
     */
    public void detach() {
        TrailNavigationRuntime.EventListener staleListener;
        synchronized (lock) {
            staleListener = listener;
            listener = null;
            sink = null;
        }
        if (staleListener != null) {
            navigationRuntime.removeListener(staleListener);
        }
    }

    private void deliver(@Nullable TrailNavigationRuntime.EventListener sourceListener, @NonNull Map<String, Object> payload) {
        EventChannel.EventSink currentSink;
        synchronized (lock) {
            // An event posted by a listener that detach or a later onListen has replaced is
            // discarded, even though it was already queued.
            if (sourceListener == null || sourceListener != listener) {
                return;
            }
            currentSink = sink;
        }
        if (currentSink == null) {
            return;
        }
        try {
            currentSink.success(TrailNavigationRuntime.deepCopyMap(payload));
        } catch (RuntimeException exception) {
            LogUtil.e("TrailNaviEventStream", "event sink failed: " + exception);
            detachListener(sourceListener);
        }
    }

    private void detachListener(@NonNull TrailNavigationRuntime.EventListener staleListener) {
        synchronized (lock) {
            if (listener != staleListener) {
                return;
            }
            listener = null;
            sink = null;
        }
        navigationRuntime.removeListener(staleListener);
    }
}
