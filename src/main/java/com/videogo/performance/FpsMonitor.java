/*
 * Measures frame rate on the main thread from Choreographer frame callbacks and submits mean
 * values as events. One self-reposting frame callback feeds each frame time into an app-wide
 * Window for the tracked visible activity and, while a page is named, into a page Window.
 * Lifecycle calls switch or end the tracked activity and page; ending a page reports its mean as
 * pfps, and going to background reports the app mean as afps. The lifecycle entry points throw
 * when called off the main thread.
 */
package com.videogo.performance;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Choreographer;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONObject;

final class FpsMonitor {
    public final PerformanceService service;
    public final Choreographer choreographer;
    /**
     * Accumulates samples across activity switches and pauses; only onBackground reports and
     * resets it.
     */
    public final Window appWindow = new Window();
    /**
     * Holds samples for the current page only; endPage reports and resets it.
     */
    public final Window pageWindow = new Window();
    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    public WeakReference<Activity> pageActivityRef = new WeakReference<>(null);
    /**
     * Lets pages of the same name from different owners be told apart; null for pages from
     * onPageAttached.
     */
    public Object pageOwner;
    public String pageName;
    /**
     * True while frameCallback is posted; onFrame returns at once when it is false.
     */
    public boolean frameCallbackPosted;

    /**
     * Choreographer.getInstance returns the calling thread's instance, so construction must happen
     * on the main thread.
     */
    public FpsMonitor(PerformanceService service, Handler mainHandler) {
        if (service == null || mainHandler == null) {
            throw new IllegalArgumentException("FPS dependencies required");
        }
        checkMainThread();
        this.service = service;
        this.choreographer = Choreographer.getInstance();
    }

    /**
     * Switching to another activity ends the page and drops the app window's partial span but
     * keeps its samples; the frame callback is posted at most once.
     */
    public void onActivityVisible(Activity activity) {
        checkMainThread();
        if (!service.isPrivacyAgreed() || !service.isVisible(activity)) {
            return;
        }
        if (activityRef.get() != activity) {
            endPage("host-changed");
            appWindow.clearTiming();
            activityRef = new WeakReference<>(activity);
        }
        if (!frameCallbackPosted) {
            frameCallbackPosted = true;
            choreographer.postFrameCallback(frameCallback);
        }
    }

    /**
     * Ignored for any activity other than the tracked one, so pausing an earlier activity cannot
     * stop tracking the current one.
     */
    public void onActivityPaused(Activity activity) {
        checkMainThread();
        if (activityRef.get() != activity) return;
        stopFrameTracking();
        endPage("paused-or-unfocused");
        activityRef.clear();
    }

    /**
     * Reports the app-wide mean for everything since the last reset, then starts over.
     */
    public void onBackground() {
        checkMainThread();
        stopFrameTracking();
        endPage("background");
        reportWindow("afps", "app", appWindow, "background");
        appWindow.reset();
        activityRef.clear();
    }

    public void onPageAttached(Activity activity, String pageName) {
        checkMainThread();
        trackPage(activity, null, pageName);
    }

    /**
     * An owner is required here because onPageHidden and onEngineDetached match against it.
     */
    public void onPageVisible(Activity activity, Object owner, String pageName) {
        checkMainThread();
        if (owner == null) return;
        trackPage(activity, owner, pageName);
    }

    public void onPageHidden(Activity activity, Object owner, String pageName) {
        checkMainThread();
        // Activity, owner and name must all match, so a late hide for another page is ignored.
        if (pageActivityRef.get() == activity && pageOwner == owner &&
                pageName != null && pageName.equals(this.pageName)) {
            endPage("flutter-hidden");
        }
    }

    public void onEngineDetached(Activity activity, Object owner) {
        checkMainThread();
        // Ends the owner's page on that activity whatever its name.
        if (pageActivityRef.get() == activity && pageOwner == owner) {
            endPage("engine-detached");
        }
    }

    public final Choreographer.FrameCallback frameCallback =
            frameTimeNanos -> onFrame(frameTimeNanos);

    /**
     * Each frame adds to the app window, counts for the page only while the page belongs to the
     * frame's activity, and reposts itself; losing consent or visibility stops the loop until
     * onActivityVisible posts it again.
     */
    public final void onFrame(long frameTimeNanos) {
        checkMainThread();
        if (!frameCallbackPosted) return;
        final Activity frameActivity = activityRef.get();
        if (!service.isPrivacyAgreed() || !service.isVisible(frameActivity)) {
            stopFrameTracking();
            endPage("visibility-lost");
            activityRef.clear();
            return;
        }
        appWindow.addFrame(frameTimeNanos);
        // A page whose activity is no longer the tracked one is ended before this frame could
        // count for it.
        if (pageName != null && pageActivityRef.get() != frameActivity) {
            endPage("host-changed");
        }
        if (pageName != null) pageWindow.addFrame(frameTimeNanos);
        choreographer.postFrameCallback(frameCallback);
    }

    /**
     * Makes the activity the tracked one, then returns if activity, owner and name match the
     * current page. Otherwise the old page is ended, and the new one is tracked only if its name
     * is valid and not a map page, leaving no page tracked otherwise.
     */
    public final void trackPage(Activity activity, Object owner, String pageName) {
        if (!service.isPrivacyAgreed() || !service.isVisible(activity)) {
            return;
        }
        onActivityVisible(activity);
        if (pageActivityRef.get() == activity && pageOwner == owner && pageName != null &&
                pageName.equals(this.pageName)) {
            return;
        }
        endPage("page-changed");
        if (isValidPageName(pageName) && !isMapPage(pageName)) {
            pageActivityRef = new WeakReference<>(activity);
            pageOwner = owner;
            this.pageName = pageName;
        }
    }

    /**
     * Only the app window's timing is cleared, so the next frame starts a new one-second span
     * while its samples are kept.
     */
    public final void stopFrameTracking() {
        choreographer.removeFrameCallback(frameCallback);
        frameCallbackPosted = false;
        appWindow.clearTiming();
    }

    /**
     * With no page tracked nothing is reported and the page state is only cleared.
     */
    public final void endPage(String reason) {
        if (pageName != null) reportWindow("pfps", pageName, pageWindow, reason);
        pageName = null;
        pageOwner = null;
        pageActivityRef.clear();
        pageWindow.reset();
    }

    /**
     * The mean is integer division of the summed per-second rates: samples 58, 60 and 61 give 179
     * / 3 = 59. A window with no completed second is not reported.
     */
    public final void reportWindow(String event, String name, Window window, String reason) {
        if (!service.isPrivacyAgreed() || window.sampleCount == 0L) return;
        final JSONObject record = service.eventContext.buildEvent(
                event, window.totalFps / window.sampleCount, name, true);
        if (record == null) return;
        service.eventPipeline.submitEvents(record);
        Log.i("[FPS/Monitor]", "event=" + event + " samples=" +
                window.sampleCount + " mean=" + (window.totalFps / window.sampleCount) +
                " reason=" + reason);
    }

    /**
     * Accepts an optional leading slash followed by letters, digits, underscore, dot, slash or
     * hyphen, up to 200 characters: home/settings passes, home page does not.
     */
    public static boolean isValidPageName(String value) {
        return value != null && value.length() <= 200 &&
                value.matches("/?[A-Za-z0-9_./-]+");
    }

    public static boolean isMapPage(String value) {
        // The first prefix list is tested against each slash-separated segment, so /app/Map_View
        // matches map_; the second only against the start of the whole string, so a leading slash
        // keeps those from matching.
        final String lower = value.toLowerCase(Locale.ROOT);
        for (String segment : lower.split("/")) {
            for (String prefix : new String[]{"talvitro_route", "route", "talvitro_map",
                    "map_", "track_", "trail_", "my_routes_"}) {
                if (segment.startsWith(prefix)) return true;
            }
        }
        for (String prefix : new String[]{"aktroute", "akttrack", "aktmap", "ysroute",
                "ystrack", "ysmap", "bmk"}) {
            if (lower.startsWith(prefix)) return true;
        }
        return false;
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("FPS requires main thread");
        }
    }

    // Averages per-second frame rates sampled from Choreographer frame times.
    public static final class Window {
        public boolean started;
        /**
         * Frame time that starts the current span; frameCount counts frames after it.
         */
        public long lastFrameNanos;
        public long frameCount;
        public long totalFps;
        public long sampleCount;

        public void reset() {
            clearTiming();
            totalFps = 0L;
            sampleCount = 0L;
        }

        /**
         * Drops the partial span but keeps totalFps and sampleCount.
         */
        public void clearTiming() {
            started = false;
            lastFrameNanos = 0L;
            frameCount = 0L;
        }

        /**
         * A negative time clears the span; the first frame, or one earlier than the anchor, only
         * sets the anchor. Later frames are counted until at least one second has elapsed, then
         * the rounded rate becomes one sample and the span restarts at that frame: 61 frames over
         * 1,016,000,000 ns give round(60.04) = 60.
         */
        public void addFrame(long frameTimeNanos) {
            if (frameTimeNanos < 0L) {
                clearTiming();
                return;
            }
            if (!started || frameTimeNanos < lastFrameNanos) {
                started = true;
                lastFrameNanos = frameTimeNanos;
                frameCount = 0L;
                return;
            }
            // A span whose frame count would overflow is abandoned.
            if (frameCount == Long.MAX_VALUE) {
                clearTiming();
                return;
            }
            frameCount++;
            final long elapsed = frameTimeNanos - lastFrameNanos;
            if (elapsed < 1_000_000_000L) return;
            final long fps = Math.round((double) frameCount * 1_000_000_000D / elapsed);
            // A sample that would overflow totalFps or sampleCount is dropped, but the span still
            // restarts.
            if (fps >= 0L && totalFps <= Long.MAX_VALUE - fps &&
                    sampleCount < Long.MAX_VALUE) {
                totalFps += fps;
                sampleCount++;
            }
            lastFrameNanos = frameTimeNanos;
            frameCount = 0L;
        }
    }
}
