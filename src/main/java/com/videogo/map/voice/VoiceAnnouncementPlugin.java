/*
 * Turns text from a Flutter method channel into spoken announcements, using either the Android
 * system TextToSpeech engine or an offline engine reached through OfflineTtsRouter. Calls enter
 * through onMethodCall and move to the main thread. From there speak picks the offline path when
 * the router asks for it and the system path otherwise, and a failure on one path can replay the
 * same text on the other. The pending map, the single queued announcement, the active offline
 * request id, the audio-focus flags and the engine generation are all changed only from
 * main-thread code reached through runOnMain or mainHandler. Start-up of the system engine retries
 * through the installed engine packages, and detach stops and releases everything.
 */
package com.videogo.map.voice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvitro.offlinetts.OfflineTtsParams;
import com.talvitro.offlinetts.OfflineTtsRouter;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.LogUtil;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 原生语音播报插件。Meizu设备的中文播报走离线TTS，系统TTS不可用时也切换离线TTS。
 */
public final class VoiceAnnouncementPlugin implements MethodChannel.MethodCallHandler {
    /**
     * Both ends of the MethodChannel must use this exact name, or calls from the Flutter side
     * never reach onMethodCall.
     */
    public static final String CHANNEL = "ez_talvitro/voice_announcement";
    private static final String TAG = "VoiceAnnouncementPlugin";
    /**
     * Source tag passed to OfflineTtsRouter.reportSystemTtsSuccess when a system utterance
     * completes.
     */
    private static final String VOICE_SOURCE = "VOICE";
    private static final String INVALID_ARGUMENT = "INVALID_ARGUMENT";

    private static final String METHOD_SPEAK = "speak";
    private static final String METHOD_SPEAK_AWAIT = "speakAwait";
    private static final String METHOD_STOP = "stop";
    private static final String METHOD_PREPARE = "prepare";
    private static final String METHOD_DOWNLOAD_PACK = "downloadOfflineVoicePack";
    private static final String METHOD_PACK_STATUS = "getOfflineVoicePackStatus";
    private static final String METHOD_GET_TUNING = "getOfflineTtsTuning";
    private static final String METHOD_SET_PARAMS = "setOfflineTtsParams";
    private static final String METHOD_RESET_PARAMS = "resetOfflineTtsParams";
    private static final String METHOD_FORCE_OFFLINE = "setOfflineTtsForceOffline";

    private static final String ARG_TEXT = "text";
    private static final String ARG_INTERRUPT = "interrupt";
    private static final String ARG_TIMEOUT_POLICY = "timeoutPolicy";
    private static final String TIMEOUT_POLICY_ADAPTIVE_LONG_TEXT = "adaptiveLongText";
    /**
     * Age limit for the single queued announcement. When flushQueuedAnnouncement, speakOffline or
     * onSystemEngineUnavailable finds it older than 17 s, it is resolved "failed" instead of being
     * spoken late.
     */
    private static final int OFFLINE_REQUEST_STALE_MS = 17000;
    /** 自适应超时上限 */
    private static final long ADAPTIVE_TIMEOUT_MAX_MS = 45000;
    /** 自适应超时按每字符预估的时长 */
    private static final long ADAPTIVE_TIMEOUT_MS_PER_CHAR = 300;
    /**
     * Base completion timeout for a system utterance. completionTimeoutMs can only raise it, when
     * adaptive timeout is on.
     */
    private static final long UTTERANCE_TIMEOUT_MS = 8000;
    /**
     * Base completion timeout for an offline utterance. It is longer than the system one and is
     * raised the same way by completionTimeoutMs.
     */
    private static final long OFFLINE_UTTERANCE_TIMEOUT_MS = 20000;
    /**
     * Audio focus is released this long after the queue drains. A new announcement inside that
     * window cancels the release and reuses the focus already held.
     */
    private static final long FOCUS_RELEASE_DELAY_MS = 400;
    /**
     * If neither init callback arrives within this time after the engine is created, onInitTimeout
     * restarts start-up with the next engine.
     */
    private static final long INIT_TIMEOUT_MS = 5000;

    /**
     * Every state change is funnelled onto the main looper through this handler, so the fields
     * below need no locking.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One counter serves both id families ("voice-" and "voice-offline-"), so keys in
     * pendingAnnouncements never collide.
     */
    private final AtomicLong utteranceSeq = new AtomicLong();
    private final Context ttsContext;
    @Nullable
    private final AudioManager audioManager;
    /**
     * Focus changes are not handled here. They are forwarded to dispatchAudioFocusChange, which
     * moves them onto the main thread.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusChangeListener =
            focusChange -> dispatchAudioFocusChange(focusChange);
    @Nullable
    private MethodChannel channel;
    @Nullable
    private TextToSpeech textToSpeech;
    /**
     * ready becomes true only after a successful init callback, and is cleared on every restart
     * and on release. Only then may speakWithSystemEngine call speakNow instead of queueing.
     */
    public boolean ready;
    /**
     * released is set once in releaseOnMain, and every later entry point checks it and bails.
     */
    public boolean released;
    /**
     * Number of restarts since the last successful init. restartTextToSpeech gives up once it has
     * reached 2.
     */
    public int retryCount;
    /**
     * generation is incremented for each engine creation, and any init callback or init timeout
     * carrying an older value is ignored.
     */
    public long generation;
    /**
     * initFailed is set when no engine could be started. The next system speak resets the retry
     * state and tries the whole start-up again.
     */
    public boolean initFailed;
    /**
     * audioFocusHeld tracks whether this plugin believes it holds focus, and audioFocusLost marks
     * a loss reported while holding it. requestAudioFocus reuses focus only when held and not
     * lost.
     */
    public boolean audioFocusHeld;
    public boolean audioFocusLost;
    @Nullable
    private AudioFocusRequest audioFocusRequest;
    @Nullable
    private Runnable abandonFocusRunnable;
    // 引擎初始化阶段到达的播报，就绪后回放
    @Nullable
    private QueuedAnnouncement queuedAnnouncement;
    /**
     * Runnable of the current init timeout, kept so a timely init callback or a restart can cancel
     * it.
     */
    @Nullable
    private Runnable initializationTimeoutRunnable;
    // 在飞的播报，LinkedHashMap保持入队顺序
    @NonNull
    private final LinkedHashMap<String, PendingAnnouncement> pendingAnnouncements = new LinkedHashMap<>();
    // 离线TTS引擎串行，同一时刻只有一条在飞，其余留在pendingAnnouncements
    public long offlineRequestId = 0L;
    /**
     * Installed TTS service packages, deduplicated, in the order the package manager returned
     * them.
     */
    @NonNull
    private final List<String> ttsEnginePackages = new ArrayList<>();
    /**
     * engineIndex 0 selects the system default engine and n selects ttsEnginePackages[n - 1]. With
     * packages [A, B]: 0 is the default, 1 is A, 2 is B, and advanceEngineIndex stops at 2.
     */
    public int engineIndex;

    /**
     * The router is acquired here and released in releaseOnMain. The engine is started through
     * runOnMain, so it starts inline when built on the main thread and is posted otherwise.
     */
    public VoiceAnnouncementPlugin(@NonNull Context context, @NonNull BinaryMessenger messenger) {
        // 优先使用Application上下文
        Context appContext = context.getApplicationContext();
        // getApplicationContext may return null, so the passed context is kept as a fallback.
        this.ttsContext = appContext != null ? appContext : context;
        this.audioManager = (AudioManager) ttsContext.getSystemService(Context.AUDIO_SERVICE);
        OfflineTtsRouter.acquire(ttsContext);
        if (OfflineTtsRouter.isTargetDevice()) {
            logInfo("[init] Meizu device detected, Chinese announcements use offline TTS");
        }
        channel = new MethodChannel(messenger, CHANNEL);
        channel.setMethodCallHandler(this);
        runOnMain(this::startTtsEngine);
    }

    /**
     * Starts one connection attempt. An empty engine list is treated as final, with no retry, and
     * goes straight to onSystemEngineUnavailable. A constructor exception goes to
     * restartTextToSpeech, which may call back into this method with the next engine.
     */
    public final void startTtsEngine() {
        if (released) {
            return;
        }
        if (!queryTtsEngines()) {
            initFailed = true;
            ready = false;
            logError("[init] failed reason=NO_TTS_ENGINE");
            onSystemEngineUnavailable("NO_TTS_ENGINE");
            return;
        }
        initFailed = false;
        ready = false;
        // The generation is bumped before the engine is created, so a late callback from the
        // previous engine no longer matches and is dropped.
        final long callbackGeneration = ++generation;
        String packageName = selectedEnginePackage();
        logInfo("[init] connecting to system TTS engine generation=" + callbackGeneration
                + " retry=" + retryCount + " engine=" + describeSelectedEngine());
        try {
            TextToSpeech engine;
            // With no package selected (engineIndex 0) the platform default engine is used.
            // Otherwise the named package is requested.
            if (packageName == null) {
                engine = new TextToSpeech(ttsContext, status -> onDefaultEngineInit(callbackGeneration, status));
            } else {
                engine = new TextToSpeech(
                        ttsContext,
                        status -> onNamedEngineInit(callbackGeneration, status),
                        packageName);
            }
            textToSpeech = engine;
            // The timeout is armed only after textToSpeech is assigned, because handleInitStatus
            // and onInitTimeout read that field.
            scheduleInitTimeout(callbackGeneration);
        } catch (RuntimeException error) {
            logError("[init] create failed engine=" + describeSelectedEngine() + " error=" + error);
            restartTextToSpeech("CREATE_EXCEPTION");
        }
    }

    private void onDefaultEngineInit(long callbackGeneration, int status) {
        dispatchInitStatus(callbackGeneration, status);
    }

    private void onNamedEngineInit(long callbackGeneration, int status) {
        dispatchInitStatus(callbackGeneration, status);
    }

    /**
     * The init listener may run on a non-main thread, so the status is handled on the main thread
     * like every other state change.
     */
    public final void dispatchInitStatus(long callbackGeneration, int status) {
        runOnMain(() -> handleInitStatus(callbackGeneration, status));
    }

    /**
     * The checks run in order: stale generation, then released, then missing engine. Only a
     * current, live engine cancels the init timeout. A failed status triggers a retry, and a
     * success configures the engine and then replays the queued announcement.
     */
    private void handleInitStatus(long callbackGeneration, int status) {
        if (callbackGeneration != generation) {
            logWarn("[init] ignored stale callback generation=" + callbackGeneration
                    + " activeGeneration=" + generation);
            return;
        }
        if (released) {
            return;
        }
        TextToSpeech engine = textToSpeech;
        if (engine == null) {
            return;
        }
        cancelInitTimeout();
        if (status != TextToSpeech.SUCCESS) {
            logError("[init] failed status=" + status + " reason=NO_USABLE_TTS_ENGINE");
            restartTextToSpeech("INIT_STATUS_" + status);
            return;
        }
        // A success resets the retry budget, so a later failure again gets two restarts.
        retryCount = 0;
        logInfo("[init] engine connected default=" + describeDefaultEngine());
        configureLanguage();
        engine.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        // The progress callbacks run off the main thread. Each one drops null ids and moves to the
        // main thread before touching pendingAnnouncements.
        engine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                if (utteranceId == null) {
                    return;
                }
                runOnMain(() -> onUtteranceStarted(utteranceId));
            }

            @Override
            public void onDone(String utteranceId) {
                if (utteranceId == null) {
                    return;
                }
                runOnMain(() -> onUtteranceCompleted(utteranceId));
            }

            @Override
            public void onError(String utteranceId) {
                if (utteranceId == null) {
                    return;
                }
                runOnMain(() -> onUtteranceError(utteranceId));
            }

            @Override
            public void onError(String utteranceId, int errorCode) {
                if (utteranceId == null) {
                    return;
                }
                runOnMain(() -> onUtteranceErrorCode(utteranceId, errorCode));
            }

            // Success is reported only while the id is still pending. A completion that arrives
            // after a timeout or an interrupt already resolved the id is not counted.
            private void onUtteranceCompleted(String id) {
                if (pendingAnnouncements.containsKey(id)) {
                    OfflineTtsRouter.reportSystemTtsSuccess(VOICE_SOURCE);
                }
                finish(id, "COMPLETED", "completed");
            }

            private void onUtteranceError(String id) {
                onSystemUtteranceFailed(id, "ERROR");
            }

            private void onUtteranceErrorCode(String id, int errorCode) {
                onSystemUtteranceFailed(id, "ERROR_" + errorCode);
            }

            // started lets onSystemUtteranceFailed avoid counting a timeout as an engine failure
            // once speech has actually begun.
            private void onUtteranceStarted(String id) {
                PendingAnnouncement announcement = pendingAnnouncements.get(id);
                if (announcement != null) {
                    announcement.started = true;
                }
            }

        });
        // ready must be true before the flush. If the flush falls back from offline to
        // speakWithSystemEngine, it then speaks at once instead of queueing the text again.
        ready = true;
        logInfo("[init] ready channel=" + CHANNEL);
        flushQueuedAnnouncement();
    }

    /**
     * The "speak" reply is only the accept boolean. "speakAwait" keeps the Result and replies
     * later with "completed", "interrupted" or "failed". The stop and pack-status replies go
     * through the main thread, while the prepare and tuning methods reply on the calling thread.
     */
    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (METHOD_SPEAK.equals(call.method)) {
            String text = normalizedText(call, METHOD_SPEAK, result);
            if (text == null) {
                return;
            }
            // Adaptive timeout is on only when the timeoutPolicy argument equals
            // "adaptiveLongText" exactly.
            boolean adaptiveTimeout = hasAdaptiveTimeoutPolicy(call);
            runOnMain(() -> replySpeak(result, text, adaptiveTimeout));
        } else if (METHOD_SPEAK_AWAIT.equals(call.method)) {
            String text = normalizedText(call, METHOD_SPEAK_AWAIT, result);
            if (text == null) {
                return;
            }
            // A missing or non-Boolean interrupt argument means false, so the text is added behind
            // current speech.
            boolean interrupt = Boolean.TRUE.equals(call.<Boolean>argument(ARG_INTERRUPT));
            boolean adaptiveTimeout = hasAdaptiveTimeoutPolicy(call);
            runOnMain(() -> speakAndAwait(text, interrupt, adaptiveTimeout, result));
        } else if (METHOD_STOP.equals(call.method)) {
            runOnMain(() -> replyStop(result));
        } else if (METHOD_PACK_STATUS.equals(call.method)) {
            runOnMain(() -> replyOfflinePackStatus(result));
        } else if (METHOD_DOWNLOAD_PACK.equals(call.method)) {
            // 下载离线语音包，结果在主线程回复
            String url = call.argument("onnxUrl");
            // The reply is deferred until the router's callback, which is moved onto the main
            // thread before the message is returned.
            OfflineTtsRouter.downloadVoicePack(
                    "SETTINGS_CARD",
                    url,
                    message -> runOnMain(() -> replySuccess(result, message)));
        } else if (METHOD_PREPARE.equals(call.method)) {
            // 预加载离线模型，返回是否走离线路由
            boolean offlineRoute = OfflineTtsRouter.isTargetDevice()
                    || OfflineTtsRouter.isSystemTtsUnavailable();
            logInfo("[prepare] offlineRoute=" + offlineRoute
                    + " route=" + OfflineTtsRouter.describeRoute());
            // The preload runs whether or not the offline route is active, and the reply reports
            // only the route decision.
            OfflineTtsRouter.preload("FLUTTER_PREPARE");
            result.success(offlineRoute);
        } else if (METHOD_GET_TUNING.equals(call.method)) {
            result.success(offlineTtsTuningState());
        } else if (METHOD_SET_PARAMS.equals(call.method)) {
            // Anything that is not a Map is rejected with INVALID_ARGUMENT before the router is
            // touched.
            Object raw = call.argument("params");
            if (!(raw instanceof Map)) {
                result.error(INVALID_ARGUMENT, "setOfflineTtsParams requires a params map.", null);
                return;
            }
            // The new params are built from the given map together with the current params, and
            // the reply is the refreshed tuning snapshot.
            OfflineTtsRouter.updateParams(
                    OfflineTtsParams.fromMap((Map) raw, OfflineTtsRouter.currentParams()));
            result.success(offlineTtsTuningState());
        } else if (METHOD_RESET_PARAMS.equals(call.method)) {
            OfflineTtsRouter.resetParams();
            result.success(offlineTtsTuningState());
        } else if (METHOD_FORCE_OFFLINE.equals(call.method)) {
            // 调试开关：强制走离线TTS
            boolean enabled = Boolean.TRUE.equals(call.argument("enabled"));
            OfflineTtsRouter.setDebugForceOffline(enabled);
            result.success(offlineTtsTuningState());
        } else {
            result.notImplemented();
        }
    }

    /**
     * Any other value, or no value, keeps the fixed base timeouts.
     */
    private boolean hasAdaptiveTimeoutPolicy(@NonNull MethodCall call) {
        return TIMEOUT_POLICY_ADAPTIVE_LONG_TEXT.equals(call.<String>argument(ARG_TIMEOUT_POLICY));
    }

    /**
     * Returns the trimmed text, or null after replying INVALID_ARGUMENT. On null the caller must
     * stop, because the Result has already been answered. For example, "  hi " becomes "hi", while
     * null or "   " is rejected.
     */
    @Nullable
    private String normalizedText(
            @NonNull MethodCall call,
            @NonNull String method,
            @NonNull MethodChannel.Result result) {
        String text = call.argument(ARG_TEXT);
        text = text == null ? "" : text.trim();
        if (text.isEmpty()) {
            logError("[" + method + "] rejected reason=EMPTY_TEXT");
            result.error(INVALID_ARGUMENT, "Voice announcement requires non-empty text.", null);
            return null;
        }
        return text;
    }

    /**
     * Fire-and-forget path. It always interrupts current speech and passes no await Result, so the
     * reply is whether the text was accepted.
     */
    private void replySpeak(
            @NonNull MethodChannel.Result result, @NonNull String text, boolean adaptiveTimeout) {
        result.success(speak(text, true, adaptiveTimeout, null));
    }

    /**
     * The Result is handed to speak and answered once the utterance resolves. No reply is sent
     * here.
     */
    private void speakAndAwait(
            @NonNull String text,
            boolean interrupt,
            boolean adaptiveTimeout,
            @NonNull MethodChannel.Result result) {
        speak(text, interrupt, adaptiveTimeout, result);
    }

    /**
     * stopSpeaking always returns true, so the reply is always true.
     */
    private void replyStop(@NonNull MethodChannel.Result result) {
        result.success(stopSpeaking());
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private Map<String, Object> offlineTtsTuningState() {
        Map<String, Object> state = new HashMap<>();
        state.put("params", OfflineTtsRouter.currentParams().toMap());
        state.put("defaults", OfflineTtsParams.DEFAULT.toMap());
        state.put("forceOffline", OfflineTtsRouter.isDebugForceOffline());
        state.put("route", OfflineTtsRouter.describeRoute());
        state.put("offlineRouteActive", OfflineTtsRouter.isOfflineRouteRequired());
        state.put("offlineEngineUnavailable", OfflineTtsRouter.isOfflineEngineUnavailable());
        state.put("modelReady", OfflineTtsRouter.isModelReady());
        return state;
    }

    private void replyOfflinePackStatus(@NonNull MethodChannel.Result result) {
        result.success(offlineVoicePackStatus());
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private Map<String, Object> offlineVoicePackStatus() {
        String state;
        if (released) {
            state = "system";
        } else if (OfflineTtsRouter.isModelReady()) {
            state = "ready";
        } else if (OfflineTtsRouter.isModelDownloading()) {
            state = "downloading";
        } else if (OfflineTtsRouter.isOfflineRouteRequired()) {
            state = "needDownload";
        } else if (ready || initFailed) {
            state = "system";
        } else {
            state = "pending";
        }
        Map<String, Object> payload = new HashMap<>();
        payload.put("state", state);
        payload.put("totalBytes", OfflineTtsRouter.modelTotalBytes());
        payload.put("downloadedBytes", OfflineTtsRouter.modelDownloadedBytes());
        return payload;
    }

    private static void replySuccess(@NonNull MethodChannel.Result result, @NonNull String payload) {
        result.success(payload);
    }

    /**
     * Does nothing for fire-and-forget calls, which have no await Result.
     */
    private void replyImmediate(@Nullable MethodChannel.Result result, @NonNull String payload) {
        if (result != null) {
            result.success(payload);
        }
    }

    /**
     * Returns whether the text was accepted. The await Result, when present, is answered later or
     * immediately on failure.
     */
    private boolean speak(
            @NonNull String text,
            boolean interrupt,
            boolean adaptiveTimeout,
            @Nullable MethodChannel.Result awaitResult) {
        if (released) {
            logWarn("[speak] skipped reason=RELEASED");
            replyImmediate(awaitResult, "failed");
            return false;
        }
        if (OfflineTtsRouter.shouldUse(text)) {
            return speakOffline(text, interrupt, adaptiveTimeout, awaitResult);
        }
        return speakWithSystemEngine(text, interrupt, true, adaptiveTimeout, awaitResult);
    }

    /**
     * Offline entry point. It cancels any pending focus release and, when interrupting, resolves
     * the queued and all pending announcements (system and offline) as "interrupted" and stops
     * both engines. It then takes focus and enqueues the text behind any queued offline-capable
     * announcement.
     */
    private boolean speakOffline(
            @NonNull String text,
            boolean interrupt,
            boolean adaptiveTimeout,
            @Nullable MethodChannel.Result awaitResult) {
        if (abandonFocusRunnable != null) {
            mainHandler.removeCallbacks(abandonFocusRunnable);
            abandonFocusRunnable = null;
        }
        if (interrupt) {
            QueuedAnnouncement interrupted = queuedAnnouncement;
            queuedAnnouncement = null;
            if (interrupted != null) {
                interrupted.resolve("interrupted");
            }
            resolveAllPending("interrupted", "INTERRUPTED_BY_NEW_OFFLINE");
            stopOfflineRequest();
            TextToSpeech engine = textToSpeech;
            if (engine != null && ready) {
                try {
                    engine.stop();
                } catch (RuntimeException error) {
                    logWarn("[speak] tts.stop failed error=" + error);
                }
            }
        }
        // Denied focus fails the call before anything is enqueued, so no pending entry is left
        // behind.
        if (!requestAudioFocus()) {
            logError("[speak] offline failed reason=AUDIO_FOCUS_DENIED");
            replyImmediate(awaitResult, "failed");
            return false;
        }
        // 等待系统引擎、允许离线的排队播报先转入离线队列
        QueuedAnnouncement queued = queuedAnnouncement;
        // A queued announcement allowed to go offline is moved in front of the new text, so the
        // earlier request is still spoken first. Its own interrupt flag is not applied here.
        if (queued != null && queued.allowOffline) {
            queuedAnnouncement = null;
            long age = System.currentTimeMillis() - queued.enqueuedAtMs;
            if (age > OFFLINE_REQUEST_STALE_MS) {
                logWarn("[speak] pending dropped reason=STALE ageMs=" + age);
                queued.resolve("failed");
            } else {
                // The Result is moved out of the queued object, so it is answered only through the
                // new pending entry.
                MethodChannel.Result queuedAwaitResult = queued.awaitResult;
                queued.awaitResult = null;
                enqueueOffline(queued.text, queued.adaptiveTimeout, queuedAwaitResult);
            }
        }
        return enqueueOffline(text, adaptiveTimeout, awaitResult);
    }

    /**
     * Offline entries are stored with offline true and allowOffline false. When a request is
     * already in flight the entry just waits, and startPendingOffline picks it in insertion order
     * after the current one finishes.
     */
    private boolean enqueueOffline(
            @NonNull String text, boolean adaptiveTimeout, @Nullable MethodChannel.Result awaitResult) {
        String utteranceId = "voice-offline-" + utteranceSeq.incrementAndGet();
        PendingAnnouncement announcement = new PendingAnnouncement(
                utteranceId, text, true, false, adaptiveTimeout, awaitResult);
        pendingAnnouncements.put(utteranceId, announcement);
        if (offlineRequestId > 0) {
            // 已有离线播报在飞，排队等它结束
            logInfo("[speak] offline queued id=" + utteranceId
                    + " behind=" + offlineRequestId
                    + " queued=" + pendingAnnouncements.size());
            return true;
        }
        return startOffline(announcement);
    }

    @SuppressWarnings("unchecked")
    private boolean startOffline(@NonNull PendingAnnouncement announcement) {
        String id = announcement.utteranceId;
        long requestId = OfflineTtsRouter.speak(
                announcement.text,
                new OfflineTtsRouter.Callback() {
                    @Override
                    public void onFinished(boolean completed) {
                        mainHandler.post(() -> finish(
                                id, completed ? "OFFLINE_COMPLETED" : "OFFLINE_INTERRUPTED",
                                completed ? "completed" : "interrupted"));
                    }

                    @Override
                    public void onError(@NonNull String messageKey) {
                        mainHandler.post(() -> onOfflineFailed(id, messageKey));
                    }
                });
        // The entry is removed and its Result handed over before the system retry. The retry runs
        // with allowOffline false, so a failure there cannot bounce back to offline.
        if (requestId <= 0) {
            // 离线TTS未接受，由系统TTS兜底
            logWarn("[speak] offline not accepted id=" + id + ", fallback to system TTS");
            pendingAnnouncements.remove(id);
            cancelTimeout(announcement);
            MethodChannel.Result fallbackAwaitResult = announcement.takeAwaitResult();
            // The scheduled focus release is cancelled again by speakNow if the system engine
            // takes the text.
            scheduleAbandonFocus();
            return speakWithSystemEngine(announcement.text, false, false, announcement.adaptiveTimeout, fallbackAwaitResult);
        }
        // The id is stored on both the entry and the plugin. finish and onOfflineFailed clear the
        // plugin's id only when it matches, so a late callback from an older request cannot free
        // the slot of the current one.
        announcement.offlineRequestId = requestId;
        offlineRequestId = requestId;
        scheduleOfflineTimeout(announcement);
        logInfo("[speak] accepted offline id=" + id + " requestId=" + requestId
                + " awaits=" + (announcement.awaitResult != null)
                + " route=" + OfflineTtsRouter.describeRoute()
                + " text=\"" + announcement.text + "\"");
        return true;
    }

    /**
     * Ignores callbacks for entries already resolved. Otherwise it frees the offline slot if this
     * was the active request, replays the text on the system engine with the same Result, and then
     * starts the next waiting offline entry.
     */
    private void onOfflineFailed(@NonNull String id, @NonNull String messageKey) {
        PendingAnnouncement announcement = pendingAnnouncements.get(id);
        if (released || announcement == null) {
            return;
        }
        logError("[speak] offline failed id=" + id + " error=" + messageKey + " -> fallback to system TTS");
        pendingAnnouncements.remove(id);
        cancelTimeout(announcement);
        long failedRequestId = announcement.offlineRequestId;
        if (failedRequestId > 0 && failedRequestId == offlineRequestId) {
            offlineRequestId = 0;
        }
        MethodChannel.Result fallbackAwaitResult = announcement.takeAwaitResult();
        scheduleAbandonFocus();
        speakWithSystemEngine(announcement.text, false, false, announcement.adaptiveTimeout, fallbackAwaitResult);
        startPendingOffline();
    }

    /**
     * Speaks on the system engine at once, assuming it is ready. Interrupting resolves all pending
     * entries and uses QUEUE_FLUSH, while non-interrupting uses QUEUE_ADD. A pending entry is
     * recorded only after the engine accepts the text, so a rejected call leaves no entry for a
     * timeout to act on.
     */
    private boolean speakNow(
            @NonNull String text,
            boolean interrupt,
            boolean allowOffline,
            boolean adaptiveTimeout,
            @Nullable MethodChannel.Result awaitResult) {
        TextToSpeech engine = textToSpeech;
        if (engine == null) {
            replyImmediate(awaitResult, "failed");
            return false;
        }
        // 取消定时释放音频焦点
        if (abandonFocusRunnable != null) {
            mainHandler.removeCallbacks(abandonFocusRunnable);
            abandonFocusRunnable = null;
        }
        if (interrupt) {
            // 打断在飞播报，以interrupted解析
            resolveAllPending("interrupted", "INTERRUPTED_BY_NEW");
            stopOfflineRequest();
        }
        if (!requestAudioFocus()) {
            logError("[speak] failed reason=AUDIO_FOCUS_DENIED");
            replyImmediate(awaitResult, "failed");
            return false;
        }
        String id = "voice-" + utteranceSeq.incrementAndGet();
        int result = engine.speak(
                text,
                interrupt ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD,
                null,
                id);
        // On ERROR no progress callback will follow, so the failure is reported and handled here,
        // with an offline replay when allowed and chosen by the router.
        if (result == TextToSpeech.ERROR) {
            logError("[speak] failed reason=TTS_SPEAK_ERROR engine=" + describeDefaultEngine()
                    + " allowOffline=" + allowOffline);
            OfflineTtsRouter.reportSystemTtsFailure("VOICE_SPEAK_ERROR");
            // speak失败不会有回调，直接尝试离线兜底
            if (allowOffline && OfflineTtsRouter.shouldUse(text)) {
                logWarn("[speak] system TTS unavailable, replay via offline TTS");
                return speakOffline(text, interrupt, adaptiveTimeout, awaitResult);
            }
            replyImmediate(awaitResult, "failed");
            scheduleAbandonFocus();
            return false;
        }
        PendingAnnouncement announcement = new PendingAnnouncement(
                id, text, false, allowOffline, adaptiveTimeout, awaitResult);
        pendingAnnouncements.put(id, announcement);
        scheduleTimeout(announcement);
        logInfo("[speak] accepted id=" + id + " interrupt=" + interrupt
                + " awaits=" + (awaitResult != null)
                + " queued=" + pendingAnnouncements.size() + " text=\"" + text + "\"");
        return true;
    }

    private void onSystemUtteranceFailed(@NonNull String id, @NonNull String reason) {
        PendingAnnouncement announcement = pendingAnnouncements.get(id);
        if (announcement == null || announcement.offline) {
            return;
        }
        // The head is checked before finish removes the entry, because removal changes the head.
        boolean isFirst = id.equals(firstPendingId());
        // 已开始播报或不在队首的超时不计入引擎失败
        boolean countAsFailure = !("TIMEOUT".equals(reason) && (announcement.started || !isFirst));
        logWarn("[system] utterance failed id=" + id + " reason=" + reason
                + " started=" + announcement.started
                + " headOfQueue=" + isFirst
                + " countAsFailure=" + countAsFailure
                + " engine=" + describeDefaultEngine());
        if (countAsFailure) {
            OfflineTtsRouter.reportSystemTtsFailure("VOICE_" + reason);
        }
        // Entries created by the offline fallback carry allowOffline false, so a text can only
        // move from system to offline once through this path.
        if (released || !announcement.allowOffline || !OfflineTtsRouter.shouldUse(announcement.text)) {
            logWarn("[system] utterance failed, no offline replay id=" + id
                    + " allowOffline=" + announcement.allowOffline
                    + " route=" + OfflineTtsRouter.describeRoute());
            finish(id, reason, "failed");
            return;
        }
        // 由离线TTS补播，awaitResult移交给补播
        MethodChannel.Result fallbackAwaitResult = announcement.takeAwaitResult();
        finish(id, reason, "failed");
        logWarn("[speak] system TTS unavailable, replay via offline TTS id=" + id);
        speakOffline(announcement.text, false, announcement.adaptiveTimeout, fallbackAwaitResult);
    }

    /**
     * System entry point. It restarts a failed engine, queues the text while start-up is running,
     * and speaks at once when ready.
     */
    @SuppressWarnings("unchecked")
    private boolean speakWithSystemEngine(
            @NonNull String text,
            boolean interrupt,
            boolean allowOffline,
            boolean adaptiveTimeout,
            @Nullable MethodChannel.Result awaitResult) {
        // After a previous total failure, the retry budget and engine choice are reset to the
        // system default and the text is queued before start-up, so a successful init callback
        // will flush it.
        if (initFailed) {
            logWarn("[speak] restarting engine reason=PREVIOUS_INIT_FAILURE textLength=" + text.length());
            initFailed = false;
            retryCount = 0;
            engineIndex = 0;
            QueuedAnnouncement queued = enqueueWhileEngineNotReady(text, interrupt, allowOffline, adaptiveTimeout, awaitResult);
            startTtsEngine();
            // Engine creation is synchronous, so if initFailed is still false the text waits for
            // the init callback.
            if (!initFailed) {
                return true;
            }
            // 初始化仍失败：解开仍挂着的排队播报
            QueuedAnnouncement orphan = queuedAnnouncement;
            queuedAnnouncement = null;
            if (orphan != null) {
                orphan.resolve("failed");
            }
            // If start-up failed synchronously, onSystemEngineUnavailable may already have
            // replayed the text offline. That replay is reported as accepted, and any Result still
            // left here has just been answered "failed".
            return queued.offlineReplayed;
        }
        if (textToSpeech == null) {
            logError("[speak] skipped reason=ENGINE_MISSING");
            replyImmediate(awaitResult, "failed");
            return false;
        }
        // While an engine is connecting, the text waits in the single queue slot and is reported
        // as accepted.
        if (!ready) {
            enqueueWhileEngineNotReady(text, interrupt, allowOffline, adaptiveTimeout, awaitResult);
            logWarn("[speak] queued reason=ENGINE_NOT_READY textLength=" + text.length());
            return true;
        }
        return speakNow(text, interrupt, allowOffline, adaptiveTimeout, awaitResult);
    }

    @NonNull
    private QueuedAnnouncement enqueueWhileEngineNotReady(
            @NonNull String text,
            boolean interrupt,
            boolean allowOffline,
            boolean adaptiveTimeout,
            @Nullable MethodChannel.Result awaitResult) {
        // 引擎未就绪只排一条：被取代的解析为interrupted，不静默丢弃
        QueuedAnnouncement previous = queuedAnnouncement;
        if (previous != null) {
            previous.resolve("interrupted");
        }
        QueuedAnnouncement queued = new QueuedAnnouncement(
                text, interrupt, allowOffline, adaptiveTimeout, awaitResult);
        queuedAnnouncement = queued;
        return queued;
    }

    /**
     * Called once the engine is ready. The slot is cleared first, so a nested call cannot flush it
     * twice. A fresh entry goes offline when allowed and chosen by the router, and to speakNow
     * otherwise.
     */
    public final void flushQueuedAnnouncement() {
        QueuedAnnouncement queued = queuedAnnouncement;
        queuedAnnouncement = null;
        if (queued == null) {
            return;
        }
        long age = System.currentTimeMillis() - queued.enqueuedAtMs;
        if (age > OFFLINE_REQUEST_STALE_MS) {
            // 超龄的播报丢弃并显式解析，awaitResult不悬空
            logWarn("[speak] pending dropped reason=STALE ageMs=" + age);
            queued.resolve("failed");
            return;
        }
        logInfo("[speak] flushing pending ageMs=" + age);
        MethodChannel.Result awaitResult = queued.awaitResult;
        queued.awaitResult = null;
        if (queued.allowOffline && OfflineTtsRouter.shouldUse(queued.text)) {
            speakOffline(queued.text, queued.interrupt, queued.adaptiveTimeout, awaitResult);
        } else {
            speakNow(queued.text, queued.interrupt, queued.allowOffline, queued.adaptiveTimeout, awaitResult);
        }
    }

    /**
     * Pending entries are resolved before the engines are stopped, so completion callbacks caused
     * by the stops find nothing and send no second reply. Focus is released at once instead of
     * after the delay.
     */
    public final boolean stopSpeaking() {
        boolean hadPending = !pendingAnnouncements.isEmpty();
        // 在飞与排队的播报都以interrupted解析
        resolveAllPending("interrupted", "STOP_REQUESTED");
        QueuedAnnouncement queued = queuedAnnouncement;
        queuedAnnouncement = null;
        if (queued != null) {
            queued.resolve("interrupted");
        }
        stopOfflineRequest();
        TextToSpeech engine = textToSpeech;
        if (engine != null) {
            try {
                engine.stop();
            } catch (RuntimeException error) {
                logWarn("[stopSpeaking] tts.stop failed error=" + error);
            }
        }
        if (abandonFocusRunnable != null) {
            mainHandler.removeCallbacks(abandonFocusRunnable);
            abandonFocusRunnable = null;
        }
        abandonAudioFocus();
        logInfo("[stopSpeaking] hadPending=" + hadPending);
        return true;
    }

    /**
     * Removal from pendingAnnouncements is what makes resolution happen once, since any later
     * callback for the same id finds nothing. The matching offline slot is freed, the next offline
     * entry is started, and focus release is scheduled once nothing is pending.
     */
    private void finish(@NonNull String utteranceId, @NonNull String reason, @NonNull String outcome) {
        PendingAnnouncement announcement = pendingAnnouncements.remove(utteranceId);
        if (announcement == null) {
            // 已解析过的播报迟到回调在此忽略
            return;
        }
        cancelTimeout(announcement);
        long finishedRequestId = announcement.offlineRequestId;
        if (finishedRequestId > 0 && finishedRequestId == offlineRequestId) {
            offlineRequestId = 0;
        }
        announcement.resolve(outcome);
        logInfo("[finish] id=" + utteranceId + " reason=" + reason + " outcome=" + outcome
                + " remaining=" + pendingAnnouncements.size());
        // 离线引擎串行，前一条结束后开始下一条排队的离线播报
        startPendingOffline();
        if (pendingAnnouncements.isEmpty()) {
            scheduleAbandonFocus();
        }
    }

    /**
     * Loops because startOffline can fall back to the system engine at once, which removes the
     * entry and leaves the slot at 0. Each pass either fills the slot or removes one offline
     * entry, so the loop ends. System entries are skipped because their offline flag is false.
     */
    public final void startPendingOffline() {
        while (!released && offlineRequestId == 0) {
            PendingAnnouncement next = null;
            for (PendingAnnouncement announcement : pendingAnnouncements.values()) {
                if (announcement.offline && announcement.offlineRequestId == 0) {
                    next = announcement;
                    break;
                }
            }
            if (next == null) {
                return;
            }
            startOffline(next);
        }
    }

    /**
     * The plugin's slot is cleared whether or not a request was active, so a later enqueueOffline
     * starts at once instead of queueing.
     */
    public final void stopOfflineRequest() {
        long id = offlineRequestId;
        offlineRequestId = 0;
        if (id > 0) {
            OfflineTtsRouter.stop(id);
        }
    }

    /**
     * The map is copied and cleared before any Result is answered, so code run during resolution
     * sees an empty queue. Only timeouts are cancelled here, and the callers stop the engines
     * themselves.
     */
    private void resolveAllPending(@NonNull String outcome, @NonNull String reason) {
        if (pendingAnnouncements.isEmpty()) {
            return;
        }
        List<PendingAnnouncement> snapshot = new ArrayList<>(pendingAnnouncements.values());
        pendingAnnouncements.clear();
        for (PendingAnnouncement announcement : snapshot) {
            cancelTimeout(announcement);
            announcement.resolve(outcome);
        }
        logInfo("[resolveAllPending] reason=" + reason + " outcome=" + outcome
                + " count=" + snapshot.size());
    }

    /**
     * Any earlier timeout on the entry is cancelled first, so only one runnable per entry is ever
     * posted.
     */
    private void scheduleTimeout(@NonNull PendingAnnouncement announcement) {
        cancelTimeout(announcement);
        announcement.timeoutRunnable = () -> onSystemTimeout(announcement);
        mainHandler.postDelayed(announcement.timeoutRunnable,
                completionTimeoutMs(announcement, UTTERANCE_TIMEOUT_MS));
    }

    /**
     * The engine is stopped only when the timed-out entry was at the head, because only the head
     * is playing. Stopping for a later entry would cut off a different utterance.
     */
    private void onSystemTimeout(@NonNull PendingAnnouncement announcement) {
        boolean wasFirst = announcement.utteranceId.equals(firstPendingId());
        onSystemUtteranceFailed(announcement.utteranceId, "TIMEOUT");
        // 停止未收尾的系统播报
        TextToSpeech engine = textToSpeech;
        if (engine != null && wasFirst) {
            engine.stop();
        }
    }

    /**
     * Same pattern as scheduleTimeout, but it uses the offline base and the offline timeout
     * handler.
     */
    private void scheduleOfflineTimeout(@NonNull PendingAnnouncement announcement) {
        cancelTimeout(announcement);
        announcement.timeoutRunnable = () -> onOfflineTimeout(announcement);
        mainHandler.postDelayed(announcement.timeoutRunnable,
                completionTimeoutMs(announcement, OFFLINE_UTTERANCE_TIMEOUT_MS));
    }

    /**
     * Adaptive timeout is 300 ms per character, capped at 45 s, and never below the base. For 40
     * characters: 12000 ms, which beats the 8000 system base but not the 20000 offline base. For
     * 200 characters: 60000 is capped to 45000.
     */
    private long completionTimeoutMs(@NonNull PendingAnnouncement announcement, long baseTimeoutMs) {
        if (!announcement.adaptiveTimeout) {
            return baseTimeoutMs;
        }
        long scaledTimeout = Math.min(
                announcement.text.length() * ADAPTIVE_TIMEOUT_MS_PER_CHAR,
                ADAPTIVE_TIMEOUT_MAX_MS);
        return Math.max(baseTimeoutMs, scaledTimeout);
    }

    /**
     * Stops the router request before finish, then resolves the entry "failed". Because finish
     * frees the slot, the next queued offline entry starts.
     */
    private void onOfflineTimeout(@NonNull PendingAnnouncement announcement) {
        long requestId = announcement.offlineRequestId;
        if (requestId > 0) {
            OfflineTtsRouter.stop(requestId);
        }
        finish(announcement.utteranceId, "OFFLINE_TIMEOUT", "failed");
    }

    private void cancelTimeout(@NonNull PendingAnnouncement announcement) {
        if (announcement.timeoutRunnable != null) {
            mainHandler.removeCallbacks(announcement.timeoutRunnable);
            announcement.timeoutRunnable = null;
        }
    }

    /**
     * Returns the oldest pending id by LinkedHashMap insertion order, or null when nothing is
     * pending.
     */
    @Nullable
    private String firstPendingId() {
        for (String id : pendingAnnouncements.keySet()) {
            return id;
        }
        return null;
    }

    /**
     * Replaces any pending release, so the 400 ms delay always counts from the latest call.
     */
    public final void scheduleAbandonFocus() {
        if (abandonFocusRunnable != null) {
            mainHandler.removeCallbacks(abandonFocusRunnable);
        }
        abandonFocusRunnable = this::onAbandonFocusTimer;
        mainHandler.postDelayed(abandonFocusRunnable, FOCUS_RELEASE_DELAY_MS);
    }

    /**
     * With no AudioManager, focus is treated as granted. The request asks for transient focus that
     * lets other audio duck. On API 26 and above, one request object is reused and its listener
     * runs on the main handler.
     */
    public final boolean requestAudioFocus() {
        AudioManager manager = audioManager;
        if (manager == null) {
            return true;
        }
        // 已持焦点且未失焦，直接复用
        if (audioFocusHeld && !audioFocusLost) {
            return true;
        }
        // 请求允许其他音频降低音量的短暂焦点
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest == null) {
                audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                .build())
                        .setOnAudioFocusChangeListener(audioFocusChangeListener, mainHandler)
                        .build();
            }
            result = audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            result = manager.requestAudioFocus(
                    audioFocusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        }
        boolean granted = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        // A refusal while focus is still held schedules a release, since the plugin no longer
        // relies on that focus.
        if (granted) {
            audioFocusHeld = true;
            audioFocusLost = false;
        } else if (audioFocusHeld) {
            // 请求失败，安排释放已持有的焦点
            scheduleAbandonFocus();
        }
        logInfo("[requestAudioFocus] granted=" + granted + " result=" + result);
        return granted;
    }

    /**
     * Both flags are cleared even when nothing was held, so the next request starts clean. On API
     * 26 and above, the request object is dropped after abandoning.
     */
    public final void abandonAudioFocus() {
        audioFocusLost = false;
        AudioManager manager = audioManager;
        if (manager == null || !audioFocusHeld) {
            audioFocusHeld = false;
            return;
        }
        audioFocusHeld = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null) {
                manager.abandonAudioFocusRequest(audioFocusRequest);
                audioFocusRequest = null;
            }
        } else {
            manager.abandonAudioFocus(audioFocusChangeListener);
        }
        logInfo("[abandonAudioFocus] released");
    }

    public final void dispatchAudioFocusChange(int focusChange) {
        runOnMain(() -> handleAudioFocusChange(focusChange));
    }

    /**
     * Only full and transient losses mark focus as lost. Other changes, such as a duck-only loss,
     * leave the flag unchanged. A lost flag makes the next requestAudioFocus ask the system again.
     */
    private void handleAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                audioFocusLost = true;
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                audioFocusLost = false;
                break;
            default:
                break;
        }
        logInfo("[audioFocus] change=" + focusChange + " lost=" + audioFocusLost);
    }

    /**
     * Focus is kept when an announcement started during the delay is still pending.
     */
    private void onAbandonFocusTimer() {
        abandonFocusRunnable = null;
        if (!pendingAnnouncements.isEmpty()) {
            // 队列里还有在飞播报，不释放焦点
            return;
        }
        abandonAudioFocus();
    }

    /**
     * Only one init timeout is pending, tied to the generation it was armed for.
     */
    public final void scheduleInitTimeout(final long callbackGeneration) {
        cancelInitTimeout();
        initializationTimeoutRunnable = () -> onInitTimeout(callbackGeneration);
        mainHandler.postDelayed(initializationTimeoutRunnable, INIT_TIMEOUT_MS);
    }

    /**
     * Does nothing when init already succeeded, the plugin is released, or a newer engine attempt
     * has replaced this generation.
     */
    private void onInitTimeout(long callbackGeneration) {
        initializationTimeoutRunnable = null;
        if (released || ready || callbackGeneration != generation) {
            return;
        }
        restartTextToSpeech("CALLBACK_TIMEOUT generation=" + callbackGeneration);
    }

    public final void cancelInitTimeout() {
        if (initializationTimeoutRunnable != null) {
            mainHandler.removeCallbacks(initializationTimeoutRunnable);
            initializationTimeoutRunnable = null;
        }
    }

    /**
     * Each failure moves to the next engine until two retries are used. For example, with packages
     * [A, B]: the default fails (retry 1, A), then A fails (retry 2, B), then B's failure gives
     * up, shuts the engine down and reports the system engine unavailable.
     */
    private void restartTextToSpeech(@NonNull String reason) {
        cancelInitTimeout();
        if (retryCount >= 2) {
            logError("[init] failed reason=" + reason
                    + " retries=" + retryCount
                    + " hasPending=" + (queuedAnnouncement != null));
            ready = false;
            initFailed = true;
            TextToSpeech engine = textToSpeech;
            textToSpeech = null;
            if (engine != null) {
                try {
                    engine.stop();
                    engine.shutdown();
                } catch (RuntimeException cleanupError) {
                    logWarn("[init] failed engine cleanup error=" + cleanupError);
                }
            }
            onSystemEngineUnavailable("INIT_FAILED " + reason);
            return;
        }
        // 换下一个已安装引擎重试
        retryCount++;
        advanceEngineIndex();
        // The failed engine is detached from the field before shutdown, so its callbacks find a
        // mismatched generation or a null engine.
        TextToSpeech staleEngine = textToSpeech;
        textToSpeech = null;
        if (staleEngine != null) {
            try {
                staleEngine.stop();
                staleEngine.shutdown();
            } catch (RuntimeException cleanupError) {
                logWarn("[init] stale engine cleanup failed error=" + cleanupError);
            }
        }
        logWarn("[init] retry reason=" + reason + " retry=" + retryCount
                + " engine=" + describeSelectedEngine());
        startTtsEngine();
    }

    /**
     * Reports unavailability to the router and clears the single queue slot. The queued text is
     * replayed offline only when it allows it, is fresh, the router chooses offline, and the
     * plugin is live. Otherwise its Result is answered "failed".
     */
    private void onSystemEngineUnavailable(@NonNull String reason) {
        QueuedAnnouncement queued = queuedAnnouncement;
        queuedAnnouncement = null;
        logError("[system] system TTS unavailable reason=" + reason
                + " enginePackages=" + ttsEnginePackages
                + " retries=" + retryCount
                + " hasPending=" + (queued != null));
        // 上报系统TTS不可用，由OfflineTtsRouter决定路由
        OfflineTtsRouter.reportSystemTtsUnavailable("VOICE_" + reason);
        if (queued == null) {
            return;
        }
        long age = System.currentTimeMillis() - queued.enqueuedAtMs;
        if (released || !queued.allowOffline || age > OFFLINE_REQUEST_STALE_MS
                || !OfflineTtsRouter.shouldUse(queued.text)) {
            logWarn("[speak] pending dropped reason=SYSTEM_TTS_UNAVAILABLE ageMs=" + age);
            queued.resolve("failed");
            return;
        }
        logWarn("[speak] system TTS unavailable, pending replay via offline TTS ageMs=" + age);
        // Marked so that speakWithSystemEngine can report the text as accepted.
        queued.offlineReplayed = true;
        MethodChannel.Result awaitResult = queued.awaitResult;
        queued.awaitResult = null;
        speakOffline(queued.text, queued.interrupt, queued.adaptiveTimeout, awaitResult);
    }

    /**
     * The router hears "ready" only when Chinese works. A missing Chinese voice is reported as
     * unavailable even though the engine stays in use in the device locale, or in its own default
     * when that also fails.
     */
    public final void configureLanguage() {
        TextToSpeech engine = textToSpeech;
        if (engine == null) {
            return;
        }
        // 优先中文，不可用时改用系统默认语言
        if (trySetLanguage(engine, Locale.CHINA)) {
            // 中文可用，上报系统TTS就绪
            OfflineTtsRouter.reportSystemTtsReady("VOICE_INIT_READY");
            return;
        }
        logError("[system] Chinese voice unavailable engine=" + describeDefaultEngine()
                + " -> all announcements switch to offline TTS");
        OfflineTtsRouter.reportSystemTtsUnavailable("VOICE_NO_CHINESE_VOICE_DATA");
        if (trySetLanguage(engine, Locale.getDefault())) {
            return;
        }
        logError("[init] language unavailable, falling back to engine default "
                + "reason=NO_CHINESE_VOICE_DATA");
    }

    /**
     * LANG_MISSING_DATA and LANG_NOT_SUPPORTED count as unusable, and every other result counts as
     * usable. An exception from setLanguage counts as unusable.
     */
    private boolean trySetLanguage(@NonNull TextToSpeech engine, @NonNull Locale locale) {
        int result;
        try {
            result = engine.setLanguage(locale);
        } catch (RuntimeException error) {
            logError("[init] setLanguage threw locale=" + locale + " error=" + error);
            return false;
        }
        boolean usable = result != TextToSpeech.LANG_MISSING_DATA
                && result != TextToSpeech.LANG_NOT_SUPPORTED;
        logInfo("[init] setLanguage locale=" + locale + " result=" + result + " usable=" + usable);
        return usable;
    }

    /**
     * Maps engineIndex to a package: 0, or an index past the list, means null, which selects the
     * system default engine.
     */
    @Nullable
    private String selectedEnginePackage() {
        int selectedIndex = engineIndex - 1;
        if (selectedIndex < 0 || selectedIndex >= ttsEnginePackages.size()) {
            return null;
        }
        return ttsEnginePackages.get(selectedIndex);
    }

    @NonNull
    private String describeSelectedEngine() {
        String packageName = selectedEnginePackage();
        return packageName == null ? "system-default" : packageName;
    }

    /**
     * Used only in log lines. It never throws, and returns "unknown" or "none" when no name can be
     * read.
     */
    @NonNull
    private String describeDefaultEngine() {
        TextToSpeech engine = textToSpeech;
        if (engine == null) {
            return "unknown";
        }
        try {
            String packageName = engine.getDefaultEngine();
            return packageName == null || packageName.isEmpty() ? "none" : packageName;
        } catch (RuntimeException error) {
            return "unknown";
        }
    }

    /**
     * Rebuilds ttsEnginePackages from services matching the TTS service intent action, skipping
     * null entries, empty names and duplicates. Returns false on an empty result or an exception,
     * and startTtsEngine treats that as a final failure.
     */
    public final boolean queryTtsEngines() {
        try {
            Intent intent = new Intent("android.intent.action.TTS_SERVICE");
            List<ResolveInfo> services = PrivacyMethod.queryIntentServices(
                    ttsContext.getPackageManager(),
                    intent,
                    PackageManager.MATCH_ALL);
            ttsEnginePackages.clear();
            for (ResolveInfo service : services) {
                if (service == null || service.serviceInfo == null) {
                    continue;
                }
                String packageName = service.serviceInfo.packageName;
                if (packageName != null && !packageName.isEmpty()
                        && !ttsEnginePackages.contains(packageName)) {
                    ttsEnginePackages.add(packageName);
                }
            }
            return !ttsEnginePackages.isEmpty();
        } catch (RuntimeException error) {
            logWarn("[init] TTS engine query failed error=" + error);
            return false;
        }
    }

    /**
     * Called once per retry. With two retries and at least two packages it stops at the second
     * package.
     */
    public final void advanceEngineIndex() {
        // 依次切换到下一个已安装引擎，到列表末尾后不再前进
        if (engineIndex < ttsEnginePackages.size()) {
            engineIndex++;
        }
    }

    /**
     * On the main thread the work runs inline, before the caller continues. From other threads it
     * is posted and runs later.
     */
    private void runOnMain(@NonNull Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * 解除方法通道，并在主线程释放TTS与音频焦点。
     */
    public void detach() {
        // The handler is unregistered first, so no new calls arrive while release is running.
        if (channel != null) {
            channel.setMethodCallHandler(null);
            channel = null;
        }
        runOnMain(this::releaseOnMain);
    }

    /**
     * Runs only once. released is set first, so callbacks arriving during teardown bail out. Every
     * waiting Result, pending or queued, is answered "failed" before the engines are shut down and
     * focus is abandoned.
     */
    private void releaseOnMain() {
        if (released) {
            return;
        }
        released = true;
        ready = false;
        cancelInitTimeout();
        if (abandonFocusRunnable != null) {
            mainHandler.removeCallbacks(abandonFocusRunnable);
            abandonFocusRunnable = null;
        }
        // 停止离线播报并解开挂着的awaitResult
        stopOfflineRequest();
        resolveAllPending("failed", "DETACHED");
        QueuedAnnouncement queued = queuedAnnouncement;
        queuedAnnouncement = null;
        if (queued != null) {
            queued.resolve("failed");
        }
        // 释放离线TTS引用
        OfflineTtsRouter.release();
        TextToSpeech engine = textToSpeech;
        if (engine != null) {
            engine.stop();
            engine.shutdown();
            textToSpeech = null;
        }
        abandonAudioFocus();
        logInfo("[detach] released");
    }

    /**
     * The single announcement waiting for the system engine to connect. enqueuedAtMs feeds the
     * staleness checks.
     */
    public static final class QueuedAnnouncement {
        @NonNull
        public final String text;
        public final boolean interrupt;
        public final boolean allowOffline;
        public final boolean adaptiveTimeout;
        public final long enqueuedAtMs;
        @Nullable
        public MethodChannel.Result awaitResult;
        // 已交给离线TTS回放
        public boolean offlineReplayed;

        public QueuedAnnouncement(
                @NonNull String text,
                boolean interrupt,
                boolean allowOffline,
                boolean adaptiveTimeout,
                @Nullable MethodChannel.Result awaitResult) {
            this.text = text;
            this.interrupt = interrupt;
            this.allowOffline = allowOffline;
            this.adaptiveTimeout = adaptiveTimeout;
            this.awaitResult = awaitResult;
            this.enqueuedAtMs = System.currentTimeMillis();
        }

        /**
         * Answers at most once, because the Result is cleared before success is sent. Later calls
         * do nothing.
         */
        public void resolve(@NonNull String reason) {
            MethodChannel.Result result = awaitResult;
            if (result == null) {
                return;
            }
            awaitResult = null;
            result.success(reason);
        }
    }

    /**
     * Each message goes to both the app log and the platform log, and logWarn and logError do the
     * same.
     */
    private static void logInfo(@NonNull String message) {
        LogUtil.i(TAG, message);
        Log.i(TAG, message);
    }

    private static void logWarn(@NonNull String message) {
        LogUtil.w(TAG, message);
        Log.w(TAG, message);
    }

    private static void logError(@NonNull String message) {
        LogUtil.e(TAG, message);
        Log.e(TAG, message);
    }

    /**
     * An announcement handed to an engine and waiting for completion, failure, interruption or
     * timeout. offline tells which engine owns it.
     */
    public static final class PendingAnnouncement {
        @NonNull
        public final String utteranceId;
        @NonNull
        public final String text;
        public final boolean offline;
        public final boolean allowOffline;
        public final boolean adaptiveTimeout;
        @Nullable
        public Runnable timeoutRunnable;
        @Nullable
        public MethodChannel.Result awaitResult;
        // 离线请求id，0表示尚未开始
        public long offlineRequestId;
        // 系统TTS已回调onStart
        public boolean started;

        public PendingAnnouncement(
                @NonNull String utteranceId,
                @NonNull String text,
                boolean offline,
                boolean allowOffline,
                boolean adaptiveTimeout,
                @Nullable MethodChannel.Result awaitResult) {
            this.utteranceId = utteranceId;
            this.text = text;
            this.offline = offline;
            this.allowOffline = allowOffline;
            this.adaptiveTimeout = adaptiveTimeout;
            this.awaitResult = awaitResult;
        }

        @Nullable
        public MethodChannel.Result takeAwaitResult() {
            MethodChannel.Result result = awaitResult;
            awaitResult = null;
            return result;
        }

        public void resolve(@NonNull String reason) {
            MethodChannel.Result result = awaitResult;
            if (result == null) {
                return;
            }
            awaitResult = null;
            result.success(reason);
        }
    }
}
