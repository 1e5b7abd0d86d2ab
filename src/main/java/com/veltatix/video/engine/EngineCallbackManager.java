/*
 * Connects the editing engine's streaming context to application observers. A single lazily
 * created instance builds one listener per compile, playback, seek, frame-grab, engine-state and
 * asset-package event, and each listener forwards its event to a shared observable that holds the
 * registered observers and a current source tag. These listeners are bound to the context in the
 * constructor, and bound again on the next observer registration after markCallbackOverridden.
 * Web-wait, hardware, playback-exception and media-error callbacks are installed separately on the
 * UI thread and only write log lines. Any engine-supplied text in those lines first goes through a
 * sanitizer that redacts credentials, shortens URIs and paths and caps the length.
 */
package com.veltatix.video.engine;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meicam.sdk.NvsAssetPackageManager;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.ThreadUtils;
import com.veltatix.video.engine.observer.EngineCallbackObservable;
import com.veltatix.video.engine.observer.EngineCallbackObserver;

import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//视频引擎回调管理类
public class EngineCallbackManager {
    /**
     * Uptime at which the open video wait began, or 0 when none is open; it is atomic because
     * successive web callbacks read and reset it.
     */
    private final AtomicLong mVideoWebWaitStartUptime = new AtomicLong();
    /**
     * Audio counterpart of the video wait start, with the same 0-means-closed rule.
     */
    private final AtomicLong mAudioWebWaitStartUptime = new AtomicLong();
    /**
     * Picks the video or audio start slot, opens or closes a wait in it, and logs the elapsed
     * time.
     */
    private final NvsStreamingContext.WebCallback mDiagnosticWebCallback = (isVideoWaiting, isWaiting) -> {
        long now = SystemClock.uptimeMillis();
        AtomicLong start = isVideoWaiting ? mVideoWebWaitStartUptime : mAudioWebWaitStartUptime;
        long waitStart;
        if (isWaiting) {
            // Only the first waiting=true call sets the start, so repeats keep it: waiting at
            // 1000, again at 1200, end at 1500 logs waitMs=500.
            start.compareAndSet(0L, now);
            waitStart = start.get();
        } else {
            // Reads the start and resets it to 0 in one step, closing the wait for the next one.
            waitStart = start.getAndSet(0L);
        }
        // waitMs is -1 when no start was recorded; max clamps a negative difference to 0.
        logDiagnostic("webWait", "isVideo=" + isVideoWaiting + " waiting=" + isWaiting + " waitMs=" + (waitStart > 0L ? Math.max(0L, now - waitStart) : -1L), false);
    };
    /**
     * Logged as a warning; the info text is sanitized because it comes from the engine.
     */
    private final NvsStreamingContext.HardwareErrorCallback mDiagnosticHardwareCallback = (errorType, errorInfo) -> logDiagnostic("hardwareError", "type=" + errorType + " info=" + sanitizeDiagnosticText(errorInfo), true);
    /**
     * The timeline appears only by its identity hash, so its contents never reach the log.
     */
    private final NvsStreamingContext.PlaybackExceptionCallback mDiagnosticPlaybackCallback = (timeline, type, info) -> logDiagnostic("playbackException", "timeline=" + System.identityHashCode(timeline) + " type=" + type + " info=" + sanitizeDiagnosticText(info), true);
    private final NvsStreamingContext.MediaErrorCallback mDiagnosticMediaCallback = (mediaError) -> {
        // A null error still leaves a warning line rather than failing on field access.
        if (mediaError == null) logDiagnostic("mediaError", "error=null", true);
        else
            logDiagnostic("mediaError", "type=" + mediaError.errorType + " isHardwareError=" + mediaError.isHardwareError + " info=" + sanitizeDiagnosticText(mediaError.errorInfo), true);
    };
    private final NvsStreamingContext.CompileCallback mCompileCallback;
    private final NvsStreamingContext.CompileCallback2 mCompileCallback2;
    private final NvsStreamingContext.ImageGrabberCallback mImageGrabberCallback;
    private final NvsStreamingContext.PlaybackCallback mPlaybackCallback;
    private final NvsStreamingContext.PlaybackCallback2 mPlaybackCallback2;
    private final NvsStreamingContext.StreamingEngineCallback mStreamingEngineCallback;
    private final NvsStreamingContext.SeekingCallback mStreamingSeekingCallback;
    private final NvsAssetPackageManager.AssetPackageManagerCallback mAssetPackageManagerCallback;
    private final EngineCallbackObservable mCallbackObservable;
    private final NvsStreamingContext mNvsStreamingContext;
    /**
     * Set by markCallbackOverridden and cleared after the next registration rebinds the listeners.
     */
    private boolean mCallbackOverridden = false;

    /**
     * Returns the one instance, built on first call through the holder class.
     */
    public static EngineCallbackManager get() {
        return Holder.INSTANCE;
    }

    public static final class Holder {
        /**
         * JVM class initialization runs this once, on first access to Holder, so construction is
         * lazy and not repeated.
         */
        private static final EngineCallbackManager INSTANCE = new EngineCallbackManager();

        private Holder() {
        }
    }

    /**
     * Builds the forwarding listeners first; they read mCallbackObservable only when an event
     * fires, so its later assignment is not yet needed.
     */
    private EngineCallbackManager() {
        mCompileCallback = new NvsStreamingContext.CompileCallback() {
            @Override
            public void onCompileFailed(NvsTimeline timeline) {
                mCallbackObservable.onCompileFailed(timeline);
            }

            @Override
            public void onCompileFinished(NvsTimeline timeline) {
                mCallbackObservable.onCompileFinished(timeline);
            }

            @Override
            public void onCompileProgress(NvsTimeline timeline, int progress) {
                mCallbackObservable.onCompileProgress(timeline, progress);
            }

        };
        mCompileCallback2 = new NvsStreamingContext.CompileCallback2() {
                    @Override
                    public void onCompileCompleted(NvsTimeline timeline, boolean success) {
                        mCallbackObservable.onCompileCompleted(timeline, success);
                    }

        };
        mImageGrabberCallback = new NvsStreamingContext.ImageGrabberCallback() {
            @Override
            public void onImageGrabbedArrived(Bitmap bitmap, long timestamp) {
                mCallbackObservable.onImageGrabbedArrived(bitmap, timestamp);
            }
        };
        mPlaybackCallback = new NvsStreamingContext.PlaybackCallback() {
                    @Override
                    public void onPlaybackEOF(NvsTimeline timeline) {
                        mCallbackObservable.onPlaybackEOF(timeline);
                    }

                    @Override
                    public void onPlaybackPreloadingCompletion(NvsTimeline timeline) {
                        mCallbackObservable.onPlaybackPreloadingCompletion(timeline);
                    }

                    @Override
                    public void onPlaybackStopped(NvsTimeline timeline) {
                        mCallbackObservable.onPlaybackStopped(timeline);
                    }
        };
        mPlaybackCallback2 = new NvsStreamingContext.PlaybackCallback2() {
                    @Override
                    public void onPlaybackTimelinePosition(NvsTimeline timeline, long position) {
                        mCallbackObservable.onPlaybackTimelinePosition(timeline, position);
                    }
        };
        mStreamingEngineCallback = new NvsStreamingContext.StreamingEngineCallback() {
            @Override
            public void onFirstVideoFramePresented(NvsTimeline nvsTimeline) {
                mCallbackObservable.onFirstVideoFramePresented(nvsTimeline);
            }

                    @Override
            public void onStreamingEngineStateChanged(int state) {
                mCallbackObservable.onStreamingEngineStateChanged(state);
            }
        };
        mStreamingSeekingCallback = new NvsStreamingContext.SeekingCallback() {

                    @Override
                    public void onSeekingTimelinePosition(NvsTimeline timeline, long position) {
                        mCallbackObservable.onSeekingTimelinePosition(timeline, position);
                    }
        };
        mAssetPackageManagerCallback = new NvsAssetPackageManager.AssetPackageManagerCallback() {
            @Override
            public void onFinishAssetPackageInstallation(String packageId, String errorDescription, int fromVersion, int toVersion) {
                mCallbackObservable.onFinishAssetPackageInstallation(packageId, errorDescription, fromVersion, toVersion);
            }

                    @Override
                    public void onFinishAssetPackageUpgrading(String packageId, String errorDescription, int fromVersion, int toVersion) {
                        mCallbackObservable.onFinishAssetPackageUpgrading(packageId, errorDescription, fromVersion, toVersion);
                    }

        };
        // The observable must exist before the next step binds the listeners, or an early event
        // would reach a null field.
        mCallbackObservable = new EngineCallbackObservable();
        // If the engine gives no context, neither binding step below does anything.
        mNvsStreamingContext = EditorEngine.getInstance().getStreamingContext();
        setStreamingContextCallback();
        installDiagnosticCallbacks();
    }

    //标记回调已被覆盖，下次注册观察者时重新绑定回调
    public void markCallbackOverridden() {
        mCallbackOverridden = true;
    }

    /**
     * Rebinds all listeners first when the flag is set, so the new observer receives events again.
     * Any exception is logged and not rethrown.
     */
    public void registerCallbackObserver(EngineCallbackObserver observer) {
        try {
            if (mCallbackOverridden) {
                setStreamingContextCallback();
                mCallbackOverridden = false;
            }
            mCallbackObservable.registerObserver(observer);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    //取消订阅观察者
    public void unregisterCallbackObserver(EngineCallbackObserver observer) {
        try {
            mCallbackObservable.unregisterObserver(observer);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Clears the observable's tag only if it still equals fromTag, so a tag set later by another
     * caller survives; a null or empty fromTag skips the check.
     */
    public void unregisterCallbackObserverRemoveTag(EngineCallbackObserver observer,
                                                               String fromTag) {
        try {
            if (!TextUtils.isEmpty(fromTag)) {
                if (fromTag.equals(mCallbackObservable.getCallbackFromTag())) {
                    mCallbackObservable.setCallbackFromTag("");
                }
            }
            mCallbackObservable.unregisterObserver(observer);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Replaces the current source tag held by the observable; the remove-tag variant later
     * compares against this value.
     */
    public void setCurrentCallbackTag(String fromTag) {
        mCallbackObservable.setCallbackFromTag(fromTag);
    }

    /**
     * Rebinds only the frame-grab listener, leaving the others as they are.
     */
    public void setImageGrabberCallback() {
        if (mNvsStreamingContext != null) {
            mNvsStreamingContext.setImageGrabberCallback(mImageGrabberCallback);
        }
    }

    /**
     * Binds every forwarding listener to the context. The constructor calls it, and so does the
     * next registration after an override.
     */
    private void setStreamingContextCallback() {
        if (mNvsStreamingContext != null) {
            mNvsStreamingContext.setCompileCallback(mCompileCallback);
            mNvsStreamingContext.setCompileCallback2(mCompileCallback2);
            mNvsStreamingContext.setImageGrabberCallback(mImageGrabberCallback);
            mNvsStreamingContext.setPlaybackCallback(mPlaybackCallback);
            mNvsStreamingContext.setPlaybackCallback2(mPlaybackCallback2);
            mNvsStreamingContext.setStreamingEngineCallback(mStreamingEngineCallback);
            mNvsStreamingContext.setSeekingCallback(mStreamingSeekingCallback);
            // Asset install and upgrade results go through the asset package manager rather than
            // the context itself.
            mNvsStreamingContext.getAssetPackageManager().setCallbackInterface(mAssetPackageManagerCallback);
        }
    }

    /**
     * Posts the installation to the UI thread. The local copy keeps the lambda tied to this
     * context.
     */
    private void installDiagnosticCallbacks() {
        NvsStreamingContext context = mNvsStreamingContext;
        if (context == null) return;
        try {
            ThreadUtils.runOnUiThread(() -> {
                // Each install is wrapped on its own, so one failing still lets the remaining
                // three run.
                installDiagnosticCallback("web", () -> context.setWebCallback(mDiagnosticWebCallback));
                installDiagnosticCallback("hardware", () -> context.setHardwareErrorCallback(mDiagnosticHardwareCallback));
                installDiagnosticCallback("playback", () -> context.setPlaybackExceptionCallback(mDiagnosticPlaybackCallback));
                installDiagnosticCallback("media", () -> context.setMediaErrorCallback(mDiagnosticMediaCallback));
            });
        } catch (Throwable ignored) {
            // Reached only if posting to the UI thread throws; the callbacks are then not
            // installed.
            logDiagnostic("install", "dispatch failed", true);
        }
    }

    /**
     * Runs one installer and logs success at info or the exception's class name at warning;
     * nothing propagates.
     */
    private static void installDiagnosticCallback(String name, Runnable installer) {
        try {
            installer.run();
            logDiagnostic("install", "callback=" + name, false);
        } catch (Throwable throwable) {
            logDiagnostic("install", "callback=" + name + " failed=" + throwable.getClass().getSimpleName(), true);
        }
    }

    /**
     * Swallows every throwable, so a logging fault can never escape into an engine callback.
     */
    private static void logDiagnostic(String event, String detail, boolean warning) {
        try {
            Thread thread = Thread.currentThread();
            // Uptime and thread name/id let lines from different callback threads be ordered and
            // told apart.
            String message = "[" + "VeltatixDiag" + "] event=" + event + " uptMs=" + SystemClock.uptimeMillis() + " thread=" + thread.getName() + "/" + thread.getId() + " " + detail;
            if (warning) LogUtils.wTag("VeltatixDiag", message);
            else LogUtils.iTag("VeltatixDiag", message);
        } catch (Throwable ignored) {
        }
    }

    private static final String DIAGNOSTIC_TAG = "VeltatixDiag";
    private static final Pattern DIAGNOSTIC_URI = Pattern.compile("\\b[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s\\\"'<>]+");
    /**
     * The lookbehind rejects a slash that follows a letter, digit or underscore, so "a/b" is left
     * alone while " /sdcard/x" matches.
     */
    private static final Pattern DIAGNOSTIC_PATH = Pattern.compile("(?<![a-zA-Z0-9_])/(?:[^\\s\\\"'<>]+)");
    /**
     * Case-insensitive key followed by : or =, then a quoted value, an optional Bearer prefix, or
     * a run up to a space, comma or semicolon.
     */
    private static final Pattern DIAGNOSTIC_SECRET = Pattern.compile("(?i)\\b(access[_-]?token|refresh[_-]?token|token|session(?:id)?|authorization|password|secret|signature|credential|cookie)\\s*[\\\"']?\\s*[:=]\\s*(?:\\\"[^\\\"]*\\\"|'[^']*'|(?:Bearer\\s+)?[^\\s,;]+)");

    /**
     * Null or empty gives "none". Otherwise there are three passes: credentials, then URIs, then
     * bare paths.
     */
    private static String sanitizeDiagnosticText(String value) {
        if (TextUtils.isEmpty(value)) return "none";
        try {
            // "Token: abc" becomes "Token=<redacted>", keeping the key as written.
            String sanitized = DIAGNOSTIC_SECRET.matcher(value).replaceAll("$1=<redacted>");
            Matcher uri = DIAGNOSTIC_URI.matcher(sanitized);
            StringBuffer withoutUri = new StringBuffer();
            while (uri.find()) {
                String matchedUri = uri.group();
                int separator = matchedUri.indexOf("://");
                uri.appendReplacement(withoutUri, Matcher.quoteReplacement(matchedUri.substring(0, separator) + ":" + diagnosticBasename(matchedUri)));
            }
            uri.appendTail(withoutUri);
            Matcher path = DIAGNOSTIC_PATH.matcher(withoutUri.toString());
            StringBuffer result = new StringBuffer();
            // " /data/x/a.mp4" becomes " file:a.mp4".
            while (path.find())
                path.appendReplacement(result, Matcher.quoteReplacement("file:" + diagnosticBasename(path.group())));
            path.appendTail(result);
            // Line breaks become spaces so one event stays on one log line.
            String compact = result.toString().replace('\n', ' ').replace('\r', ' ');
            // Keeps at most 768 characters and marks a cut with "...".
            return compact.length() > 768 ? compact.substring(0, 768) + "..." : compact;
        } catch (Throwable ignored) {
            // Any failure drops the whole text rather than logging it unsanitized.
            return "<redacted>";
        }
    }

    /**
     * Gives the last path segment of a URI or path, without query or fragment, e.g. "/a/b.mp4#t"
     * gives "b.mp4".
     */
    private static String diagnosticBasename(String value) {
        int end = value.indexOf('?');
        int fragment = value.indexOf('#');
        if (end < 0) end = value.length();
        if (fragment >= 0) end = Math.min(end, fragment);
        String withoutQueryOrFragment = value.substring(0, end);
        int authorityStart = 0;
        int schemeEnd = withoutQueryOrFragment.indexOf("://");
        // For a URI, the path starts at the first slash after "://". Without "://" the whole
        // string is treated as the path.
        if (schemeEnd >= 0) authorityStart = withoutQueryOrFragment.indexOf('/', schemeEnd + 3);
        if (authorityStart < 0) return "<host>";

        String rawPath = withoutQueryOrFragment.substring(authorityStart);
        String path = Uri.decode(rawPath);
        int pathEnd = path.indexOf('?');
        int pathFragment = path.indexOf('#');
        if (pathEnd < 0) pathEnd = path.length();
        if (pathFragment >= 0) pathEnd = Math.min(pathEnd, pathFragment);
        path = path.substring(0, pathEnd);

        int slash = path.lastIndexOf('/');
        String basename = path.substring(slash + 1);
        // A trailing slash leaves an empty segment, reported as "<directory>".
        return TextUtils.isEmpty(basename) ? "<directory>" : basename;
    }

    public void setAuxiliaryStreamingContextCallback(NvsStreamingContext nvsStreamingContext) {
    }
}
