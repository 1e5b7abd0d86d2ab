/*
 * Registers one process-wide EventBus subscriber that, when it claims a native logout-prepare
 * event, asks trajectory recording and trail navigation to prepare for the auth change. The event
 * is completed once both parts report or after 30 seconds, whichever comes first. The parts report
 * through a PreparationBarrier counting two completions, where success, an error callback and a
 * throwing invocation each count once. A shared completed flag lets only the first of barrier and
 * timeout call event.complete.
 */
package com.videogo.map.logout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.videogo.eventbus.mixedevent.NativeLogoutPrepareEvent;
import com.videogo.map.trailnavi.runtime.TrailNavigationRuntime;
import com.videogo.map.trajectory.TrajectorySDK;
import com.videogo.map.trajectory.model.TrajectoryStopResult;
import com.videogo.util.LogUtil;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class NativeLogoutPreparationHandler {
    private static final String TAG = "NativeLogoutPreparation";
    private static final long PREPARE_TIMEOUT_MILLIS = 30_000L;
    /**
     * Volatile for the unlocked first check in install; instance is published only after EventBus
     * registration.
     */
    public static volatile NativeLogoutPreparationHandler instance;

    public final Context appContext;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NativeLogoutPreparationHandler(@NonNull Context context) {
        Context applicationContext = context.getApplicationContext();
        // Falls back to the given context when it has no application context.
        this.appContext = applicationContext != null ? applicationContext : context;
    }

    public static void install(@NonNull Context context) {
        if (instance != null) {
            return;
        }
        synchronized (NativeLogoutPreparationHandler.class) {
            if (instance == null) {
                NativeLogoutPreparationHandler handler = new NativeLogoutPreparationHandler(context);
                EventBus.getDefault().register(handler);
                instance = handler;
            }
        }
    }

    /**
     * POSTING delivers on the thread that posted the event, so both parts are started on that
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onNativeLogoutPrepare(@NonNull NativeLogoutPrepareEvent event) {
        // When tryClaim returns false this handler does nothing with the event.
        if (!event.tryClaim()) {
            return;
        }
        prepare(event);
    }

    private void prepare(@NonNull NativeLogoutPrepareEvent event) {
        AtomicBoolean completed = new AtomicBoolean(false);
        Runnable complete = new Runnable() {
            @Override
            public void run() {
                // compareAndSet ensures event.complete runs once even if the timeout and the
                // barrier both fire.
                if (completed.compareAndSet(false, true)) {
                    event.complete();
                }
            }
        };
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                LogUtil.w(TAG, "native logout prepare timed out");
                complete.run();
            }
        };
        // The timeout is armed before either part starts, so a part that never calls back still
        // lets the event complete after 30000 ms.
        mainHandler.postDelayed(timeout, PREPARE_TIMEOUT_MILLIS);

        // The part count of 2 matches the two completePart names used below.
        PreparationBarrier barrier = new PreparationBarrier(2, new Runnable() {
            @Override
            public void run() {
                mainHandler.removeCallbacks(timeout);
                complete.run();
            }
        });

        try {
            TrajectorySDK.initialize(appContext);
            TrajectorySDK.prepareForAuthChange(new TrajectorySDK.Callback<TrajectoryStopResult>() {
                @Override
                public void onSuccess(TrajectoryStopResult result) {
                    barrier.completePart("trajectory", null);
                }

                @Override
                public void onError(@NonNull TrajectorySDK.TrajectoryException error) {
                    barrier.completePart("trajectory", error.getCode());
                }
            });
        } catch (Throwable error) {
            LogUtil.w(TAG, "prepare trajectory for logout failed: " + error.getMessage());
            // A throwing call still counts as a finished part, so the barrier can reach zero
            // instead of waiting for the timeout.
            barrier.completePart("trajectory", "INVOKE_FAILED");
        }

        try {
            TrailNavigationRuntime.getInstance(appContext)
                    .prepareForAuthChange(new TrailNavigationRuntime.CommandCallback() {
                        @Override
                        public void success(@NonNull Map<String, Object> response) {
                            barrier.completePart("navigation", null);
                        }

                        @Override
                        public void error(@NonNull String code, @NonNull String message) {
                            barrier.completePart("navigation", code);
                        }
                    });
        } catch (Throwable error) {
            LogUtil.w(TAG, "prepare navigation for logout failed: " + error.getMessage());
            // Same rule as for the trajectory part: the failure is counted so the barrier is not
            // left one short.
            barrier.completePart("navigation", "INVOKE_FAILED");
        }
    }

    /**
     * Counts down completePart calls and runs the callback once when the count reaches zero; after
     * that, further calls are ignored.
     */
    public static final class PreparationBarrier {
        public final AtomicBoolean completed = new AtomicBoolean(false);
        public final Runnable onAllPartsComplete;
        public int pendingParts;

        public PreparationBarrier(int partCount, @NonNull Runnable onAllPartsComplete) {
            this.pendingParts = partCount;
            this.onAllPartsComplete = onAllPartsComplete;
        }

        /**
         * synchronized keeps the decrement atomic when the two parts report from different
         * threads.
         */
        public synchronized void completePart(@NonNull String partName, String errorCode) {
            if (completed.get()) {
                return;
            }
            if (errorCode == null) {
                LogUtil.i(TAG, partName + " logout prepare completed");
            } else {
                LogUtil.w(TAG, partName + " logout prepare failed: " + errorCode);
            }
            // Calls are counted, not distinct names: with a count of 2, trajectory reporting
            // leaves 1 and navigation then leaves 0, which runs the callback.
            pendingParts--;
            if (pendingParts <= 0 && completed.compareAndSet(false, true)) {
                onAllPartsComplete.run();
            }
        }
    }
}
