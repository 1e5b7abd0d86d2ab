package com.talvitro.offlinetts

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import com.videogo.privacy.PrivacyMethod
import com.videogo.util.GlobalVariable
import com.videogo.util.LogUtil

import java.util.Locale

/**
 * Routes Chinese announcements to the offline TTS engine.
 *
 * The offline route is used on target devices (Meizu), when system TTS was
 * marked unavailable, or when debug force offline is on. System TTS failures
 * are counted here and the resulting verdict is persisted across restarts
 * until system TTS is seen working again.
 */
object OfflineTtsRouter {
    private const val TAG = "OfflineTtsRouter"
    private const val BRAND_MEIZU = "meizu"
    private const val PREFS_NAME = "talvitro_offline_tts_route"
    private const val KEY_VERDICT_REASON = "system_tts_unavailable_reason"
    private const val KEY_VERDICT_KIND = "system_tts_unavailable_kind"
    private const val KEY_VERDICT_SIGNATURE = "system_tts_unavailable_signature"
    private const val KEY_VERDICT_MARKED_AT = "system_tts_unavailable_marked_at"
    private const val KIND_INIT = "INIT"
    private const val KIND_PLAYBACK = "PLAYBACK"
    private const val PARAMS_PREFS_NAME = "talvitro_offline_tts_params"
    private const val KEY_PARAMS_PREFIX = "param_"

    @get:JvmName("mainHandlerLazy")
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Evaluated once per process. Manufacturer matches by substring, brand only by exact match
     * ignoring case.
     */
    private val targetDevice: Boolean by lazy {
        val manufacturer = Build.MANUFACTURER ?: ""
        val brand = PrivacyMethod.brand() ?: ""
        val isMeizu = manufacturer.lowercase(Locale.ROOT).contains(BRAND_MEIZU)
                || brand.equals(BRAND_MEIZU, ignoreCase = true)
        logInfo("[route] target device check manufacturer=$manufacturer brand=$brand model=${PrivacyMethod.model()} sdk=${Build.VERSION.SDK_INT} meizu=$isMeizu")
        isMeizu
    }

    /**
     * These flags are volatile because shouldUse(), describeRoute() and the is* getters read them
     * without the lock.
     */
    @Volatile private var systemTtsUnavailable = false
    @Volatile private var systemTtsUnavailableReason: String? = null
    @Volatile private var offlineUnavailable = false
    @Volatile private var debugForceOffline = false
    @Volatile private var restoredVerdictKind: String? = null
    // Set once system TTS reports ready in this process; later init failures
    // are then ignored (except on target devices).
    @Volatile private var systemTtsReadyConfirmed = false
    // Kind of the current verdict; set when a verdict is restored or marked in this process.
    @Volatile private var verdictKind: String? = null

    // Everything below is guarded by `this` (the router is a singleton).
    private var appContext: Context? = null
    private var engine: OfflineTtsEngine? = null
    private var refCount = 0
    private var preloadIssued = false
    private var acquirePreloadScheduled = false
    private var hasSpokenSuccessfully = false
    private var requestCounter = 0L
    private var activeRequestId = 0L
    // Consecutive system TTS playback failures since the last success.
    // FAILURE_WINDOW failures in a row mark system TTS unusable. Any success
    // resets the count.
    private var consecutiveFailures = 0
    /**
     * Volatile so currentParams() can read it without the lock; writes happen under the lock.
     */
    @Volatile private var params: OfflineTtsParams = OfflineTtsParams.DEFAULT

    /** Registers a caller; the first call also restores the persisted verdict and params. */
    @JvmStatic
    @Synchronized
    fun acquire(context: Context) {
        // appContext is never cleared, so persisted verdict and params are restored only on the
        // first acquire in a process.
        if (appContext == null) {
            appContext = context.applicationContext ?: context
            // Persisted tuning must be live before any offline synthesis.
            restorePersistedVerdict(appContext ?: context)
            restorePersistedParams(appContext ?: context)
        }
        refCount++
        logInfo("[ref] acquire refCount=$refCount route=${describeRoute()}")
        // Also called on every later acquire; the flags inside keep it to one pending warm-up.
        scheduleAcquirePreload()
    }

    /**
     * Schedules the offline engine warm-up 2 s after acquire. runAcquirePreload
     * re-checks the conditions when it runs.
     */
    private fun scheduleAcquirePreload() {
        if (!needsOfflineRoute()) return
        // At most one preload per engine lifetime. preloadIssued is reset only by the last
        // release() or by a revoke.
        if (acquirePreloadScheduled || preloadIssued || offlineUnavailable) {
            logInfo("[offline] acquire preload not scheduled scheduled=$acquirePreloadScheduled preloadIssued=$preloadIssued route=${describeRoute()}")
            return
        }
        val context = appContext ?: return
        if (!OfflineTtsModelStore.isAvailable(context)) {
            logInfo("[offline] acquire preload not scheduled reason=MODEL_NOT_READY route=${describeRoute()}")
            return
        }
        logInfo("[offline] acquire preload scheduled delayMs=2000 route=${describeRoute()}")
        acquirePreloadScheduled = true
        // Runs on the main looper 2000 ms later. By then the caller may have released, so
        // runAcquirePreload checks refCount again.
        getMainHandler().postDelayed({ runAcquirePreload(this, context) }, 2000L)
    }

    @Synchronized
    private fun runAcquirePreload(router: OfflineTtsRouter, context: Context) {
        // Cleared first so a later acquire can schedule again, even when this run skips.
        acquirePreloadScheduled = false
        when {
            refCount <= 0 -> logInfo("[offline] acquire preload skipped reason=NO_CALLER")
            // A null background flag counts as foreground.
            GlobalVariable.APP_IS_BACKGROUND.get() == true ->
                logInfo("[offline] acquire preload skipped reason=APP_IN_BACKGROUND")
            !OfflineTtsModelStore.isAvailable(context) ->
                logInfo("[offline] acquire preload skipped reason=MODEL_NOT_READY")
            else -> router.preload("ACQUIRE")
        }
    }

    @JvmStatic
    fun currentParams(): OfflineTtsParams = params

    @JvmStatic
    fun describeRoute(): String = when {
        offlineUnavailable -> "OFFLINE_UNAVAILABLE"
        isMeizuDevice() -> "MEIZU"
        systemTtsUnavailable -> "SYSTEM_TTS_UNAVAILABLE($systemTtsUnavailableReason)"
        debugForceOffline -> "DEBUG_FORCE_OFFLINE"
        else -> "SYSTEM_TTS"
    }

    /**
     * Ensures the offline model is downloaded and reports the outcome to
     * [callback] as DOWNLOAD_SUCCESS, DOWNLOAD_CANCELLED or DOWNLOAD_FAILED.
     * After a successful download the engine is preloaded if a caller is
     * still attached.
     */
    @JvmStatic
    fun downloadVoicePack(trigger: String, onnxUrl: String?, callback: DownloadCallback) {
        val context = appContext
        if (context == null) {
            logWarning("[model] download rejected reason=NO_CALLER_ACQUIRED trigger=$trigger")
            callback.onResult(DOWNLOAD_FAILED)
            return
        }
        // An already present model reports success at once, without starting a download.
        if (OfflineTtsModelStore.isAvailable(context)) {
            callback.onResult(DOWNLOAD_SUCCESS)
            return
        }
        logInfo("[model] download start trigger=$trigger route=${describeRoute()}")
        OfflineTtsModelStore.ensureDownloaded(context, onnxUrl, null) { result ->
            when (result) {
                OfflineTtsModelStore.Result.SUCCESS -> {
                    // The download result may arrive on another thread, so refCount is read under
                    // the lock. preload() takes the lock itself after this block exits.
                    val stillInScene = synchronized(this) { refCount > 0 }
                    logInfo("[model] download ready trigger=$trigger preload=$stillInScene")
                    if (stillInScene) {
                        preload("MODEL_DOWNLOADED")
                    }
                    callback.onResult(DOWNLOAD_SUCCESS)
                }
                OfflineTtsModelStore.Result.CANCELLED -> callback.onResult(DOWNLOAD_CANCELLED)
                OfflineTtsModelStore.Result.FAILED -> {
                    logWarning("[model] download failed trigger=$trigger")
                    callback.onResult(DOWNLOAD_FAILED)
                }
            }
        }
    }

    @JvmStatic
    fun isDebugForceOffline(): Boolean = debugForceOffline

    @JvmStatic
    fun isModelDownloading(): Boolean = OfflineTtsModelStore.isDownloading()

    @JvmStatic
    fun isModelReady(): Boolean =
        appContext?.let { OfflineTtsModelStore.isAvailable(it) } == true

    /** True once offline synthesis failed before any successful offline speak. */
    @JvmStatic
    fun isOfflineEngineUnavailable(): Boolean = offlineUnavailable

    @JvmStatic
    fun isOfflineRouteRequired(): Boolean = needsOfflineRoute()

    @JvmStatic
    fun isSystemTtsUnavailable(): Boolean = systemTtsUnavailable

    @JvmStatic
    fun isTargetDevice(): Boolean = isMeizuDevice()

    @JvmStatic
    fun modelDownloadedBytes(): Long = OfflineTtsModelStore.downloadedBytes()

    /** Total model size in bytes, for download progress. */
    @JvmStatic
    fun modelTotalBytes(): Long = 52140422L

    @JvmStatic
    @Synchronized
    fun preload(reason: String) {
        if (offlineUnavailable || !needsOfflineRoute()) return
        if (preloadIssued) {
            logInfo("[offline] preload skipped (already issued) reason=$reason")
            return
        }
        val context = appContext
        if (context == null) {
            logWarning("[offline] preload skipped reason=NO_CALLER_ACQUIRED trigger=$reason")
            return
        }
        if (!OfflineTtsModelStore.isAvailable(context)) {
            logInfo("[offline] preload deferred reason=MODEL_NOT_DOWNLOADED trigger=$reason")
            return
        }
        val activeEngine = engine ?: OfflineTtsEngine(context).also {
            engine = it
            logInfo("[offline] engine created for preload route=${describeRoute()}")
        }
        // Set before the async result arrives. A failed preload is not retried until release() or
        // a revoke resets the flag.
        preloadIssued = true
        logInfo("[offline] preload start trigger=$reason route=${describeRoute()}")
        activeEngine.preload { result ->
            synchronized(this) {
                result.onSuccess { costMs ->
                    logInfo("[offline] preload completed trigger=$reason costMs=$costMs")
                }
                result.onFailure { error ->
                    if (!hasSpokenSuccessfully) {
                        offlineUnavailable = true
                    }
                    logError("[offline] preload failed trigger=$reason offlineUnavailable=$offlineUnavailable", error)
                }
            }
        }
    }

    /** Detaches a caller; the engine is released with the last one. */
    @JvmStatic
    @Synchronized
    fun release() {
        // An unbalanced release is ignored, so refCount never goes negative.
        if (refCount <= 0) {
            logWarning("[ref] release ignored refCount=$refCount")
            return
        }
        refCount--
        logInfo("[ref] release refCount=$refCount")
        if (refCount > 0) return
        engine?.let {
            it.release()
            logInfo("[offline] engine released (last caller detached)")
        }
        engine = null
        activeRequestId = 0L
        preloadIssued = false
    }

    /**
     * A system TTS playback failed. [FAILURE_WINDOW] failures in a row mark
     * system TTS unusable so later Chinese announcements route offline.
     */
    @JvmStatic
    @Synchronized
    fun reportSystemTtsFailure(reason: String) {
        // Already marked: further failures are only logged.
        if (systemTtsUnavailable) {
            // The counter is not advanced while marked, so it is 0 or below FAILURE_WINDOW
            // whenever a verdict is revoked.
            logWarning("[system] playback failed after unavailable marked reason=$reason")
            return
        }
        consecutiveFailures++
        logWarning("[system] playback failed reason=$reason consecutive=$consecutiveFailures/$FAILURE_WINDOW")
        // With FAILURE_WINDOW = 2, two failures in a row mark the verdict with reason "<last
        // reason> x2".
        if (consecutiveFailures >= FAILURE_WINDOW) {
            markSystemTtsUnavailable("$reason x$consecutiveFailures", KIND_PLAYBACK)
        }
    }

    /**
     * Records that system TTS reported ready and revokes a verdict that came
     * from an init failure.
     */
    @JvmStatic
    @Synchronized
    fun reportSystemTtsReady(source: String) {
        if (!systemTtsReadyConfirmed) {
            systemTtsReadyConfirmed = true
            logInfo("[system] system TTS ready confirmed source=$source route=${describeRoute()}")
        }
        if (systemTtsUnavailable) {
            // Only INIT verdicts are revoked by a ready signal; PLAYBACK
            // verdicts stay until a real playback succeeds.
            if (verdictKind != KIND_INIT) {
                logInfo("[system] system TTS ready but verdict is $verdictKind, keep offline route source=$source")
            } else {
                revokeSystemTtsVerdict("SYSTEM_TTS_READY source=$source")
            }
        }
    }

    @JvmStatic
    @Synchronized
    fun reportSystemTtsSuccess(source: String) {
        // The count resets on every success, including on target devices, even though the verdict
        // there is kept.
        if (consecutiveFailures > 0) {
            logInfo("[system] playback completed, reset consecutive failures from $consecutiveFailures source=$source")
        }
        consecutiveFailures = 0
        // Success proves system TTS works right now, so the verdict is revoked.
        // Target devices are exempt.
        if (systemTtsUnavailable && !isMeizuDevice()) {
            revokeSystemTtsVerdict("SYSTEM_PLAYBACK_COMPLETED source=$source")
        }
    }

    /** A system TTS initialization failed; marks system TTS unavailable. */
    @JvmStatic
    @Synchronized
    fun reportSystemTtsUnavailable(reason: String) {
        markSystemTtsUnavailable(reason, KIND_INIT)
    }

    @JvmStatic
    @Synchronized
    fun resetParams(): OfflineTtsParams {
        // The in-memory params reset even without a context; stored params are cleared only when
        // one exists.
        params = OfflineTtsParams.DEFAULT
        appContext?.let { context ->
            runCatching { getParamsPrefs(context).edit().clear().apply() }
                .onFailure { error -> logError("[params] clear failed", error) }
        }
        logInfo("[params] reset to defaults ${params.describe()}")
        return params
    }

    @JvmStatic
    fun setDebugForceOffline(enabled: Boolean) {
        synchronized(this) {
            // Returns before preloading when nothing changed. preload() is called outside this
            // block and locks on its own.
            if (debugForceOffline == enabled) return
            debugForceOffline = enabled
            logWarning("[route] debug force offline=$enabled route=${describeRoute()}")
        }
        // Disabling the flag does not release an engine already created.
        if (enabled) {
            preload("DEBUG_FORCE_OFFLINE")
        }
    }

    /** True if a Chinese announcement should be synthesized offline right now. */
    @JvmStatic
    fun shouldUse(text: String?): Boolean = !text.isNullOrBlank() && !offlineUnavailable && needsOfflineRoute()

    /**
     * Plays [text] offline. Returns the requestId, or 0 when rejected (the
     * callback is then not invoked). Starting a new request replaces the
     * active one.
     */
    @JvmStatic
    @Synchronized
    fun speak(text: String, callback: Callback): Long {
        if (!shouldUse(text)) {
            logWarning("[offline] speak rejected route=${describeRoute()} hasChinese=${containsChinese(text)} textLength=${text.length}")
            return 0L
        }
        val context = appContext
        if (context == null) {
            logError("[offline] speak rejected reason=NO_CALLER_ACQUIRED", null)
            return 0L
        }
        if (!OfflineTtsModelStore.isAvailable(context)) {
            logWarning("[offline] speak rejected reason=MODEL_NOT_DOWNLOADED textLength=${text.length}")
            return 0L
        }
        val activeEngine = engine ?: OfflineTtsEngine(context).also {
            engine = it
            logInfo("[offline] engine created (model loads lazily on first speak) route=${describeRoute()}")
        }
        // Pre-increment makes the first id 1, keeping 0 free to mean "rejected" or "none active".
        val requestId = ++requestCounter
        val interrupted = activeRequestId
        activeRequestId = requestId
        val startedAt = SystemClock.elapsedRealtime()
        val speakParams = params
        logInfo("[offline] speak start requestId=$requestId route=${describeRoute()} interrupts=${if (interrupted > 0) interrupted else "none"} firstSpeak=${!hasSpokenSuccessfully} textLength=${text.length} ${speakParams.describe()}")
        // Text without Chinese characters is still spoken; only a warning is logged.
        if (!containsChinese(text)) {
            logWarning("[offline] non-Chinese text, letters will be spelled one by one requestId=$requestId")
        }
        activeEngine.speak(text, speakParams) { result ->
            onSpeakOutcome(requestId, startedAt, result, callback)
        }
        return requestId
    }

    @JvmStatic
    @Synchronized
    fun stop(requestId: Long) {
        // Ignores 0 and any id that is no longer active, so a stale stop cannot cut off a newer
        // request.
        if (requestId <= 0L || requestId != activeRequestId) return
        logInfo("[offline] stop requestId=$requestId")
        activeRequestId = 0L
        engine?.stop()
    }

    @JvmStatic
    @Synchronized
    fun updateParams(newParams: OfflineTtsParams): OfflineTtsParams {
        // Values are coerced before they are stored and persisted, so the returned params may
        // differ from newParams.
        params = newParams.coerced()
        persistParams(params)
        logInfo("[params] updated ${params.describe()}")
        return params
    }

    interface Callback {
        fun onFinished(completed: Boolean)
        fun onError(message: String)
    }

    interface DownloadCallback {
        fun onResult(outcome: String)
    }

    // Clears the persisted system TTS verdict.
    private fun clearVerdict(context: Context) {
        runCatching { getRoutePrefs(context).edit().clear().apply() }
            .onFailure { error -> logError("[system] clear verdict failed", error) }
    }

    /**
     * Covers CJK Unified Ideographs (U+4E00..U+9FFF) and Extension A (U+3400..U+4DBF).
     * Supplementary-plane ideographs are surrogate pairs and match neither range as a Char.
     */
    private fun containsChinese(text: String): Boolean =
        text.any { it in '一'..'鿿' || it in '㐀'..'䶿' }

    private fun getMainHandler(): Handler = mainHandler

    private fun isMeizuDevice(): Boolean = targetDevice

    private fun getParamsPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PARAMS_PREFS_NAME, Context.MODE_PRIVATE)

    // Persisted tuning must be live before any offline synthesis, so it is
    // restored as soon as a context arrives.
    private fun restorePersistedParams(context: Context) {
        runCatching {
            val prefs = getParamsPrefs(context)
            // This return leaves the whole function, because the runCatching lambda is inline.
            // Empty prefs keep the current params (DEFAULT on first restore).
            if (prefs.all.isEmpty()) return
            val map = mutableMapOf<String, Any?>()
            for ((key, value) in prefs.all) {
                // Entries without the prefix are skipped.
                if (key.startsWith(KEY_PARAMS_PREFIX)) {
                    map[key.removePrefix(KEY_PARAMS_PREFIX)] = value
                }
            }
            params = OfflineTtsParams.fromMap(map)
            logInfo("[params] restored ${params.describe()}")
        }.onFailure { error -> logError("[params] restore failed, use defaults", error) }
    }

    private fun logError(message: String, error: Throwable?) {
        if (error == null) {
            LogUtil.e(TAG, message)
            android.util.Log.e(TAG, message)
        } else {
            LogUtil.e(TAG, "$message error=$error")
            android.util.Log.e(TAG, message, error)
        }
    }

    private fun logInfo(message: String) {
        LogUtil.i(TAG, message)
        android.util.Log.i(TAG, message)
    }

    private fun logWarning(message: String) {
        LogUtil.w(TAG, message)
        android.util.Log.w(TAG, message)
    }

    private fun markSystemTtsUnavailable(reason: String, kind: String) {
        // On target devices an INIT failure is still recorded after a ready signal.
        if (kind == KIND_INIT && systemTtsReadyConfirmed && !isMeizuDevice()) {
            // System TTS already reported ready in this process, so this init
            // failure is not trusted.
            logWarning("[system] init failure ignored, system TTS already ready in this process reason=$reason")
            return
        }
        if (systemTtsUnavailable) {
            // A non-null restoredVerdictKind means the verdict came from disk. The first fresh
            // failure takes it over and persists it again with a new timestamp, which restarts the
            // PLAYBACK TTL. Later failures then fall through to the ignore branch.
            if (restoredVerdictKind != null) {
                // A verdict restored from disk is confirmed by this fresh
                // failure and persisted again.
                logInfo("[system] restored verdict confirmed reason=$reason kind=$kind restored=$systemTtsUnavailableReason")
                restoredVerdictKind = null
                verdictKind = kind
                systemTtsUnavailableReason = reason
                persistVerdict(reason, kind)
            } else {
                logInfo("[system] unavailable already marked, ignore reason=$reason first=$systemTtsUnavailableReason")
            }
            return
        }
        systemTtsUnavailable = true
        systemTtsUnavailableReason = reason
        verdictKind = kind
        persistVerdict(reason, kind)
        logWarning("[system] system TTS unavailable -> Chinese announcements switch to offline TTS reason=$reason manufacturer=${Build.MANUFACTURER} brand=${PrivacyMethod.brand()} model=${PrivacyMethod.model()} device=${Build.DEVICE} display=${Build.DISPLAY} sdk=${Build.VERSION.SDK_INT} meizu=${isMeizuDevice()} offlineUnavailable=$offlineUnavailable")
        preload("SYSTEM_TTS_UNAVAILABLE")
    }

    /** True for every offline-route device: Meizu, system TTS marked unusable, or debug force offline. */
    private fun needsOfflineRoute(): Boolean =
        isMeizuDevice() || systemTtsUnavailable || debugForceOffline

    private fun onSpeakOutcome(requestId: Long, startedAt: Long, result: Result<Boolean>, callback: Callback) {
        val costMs = SystemClock.elapsedRealtime() - startedAt
        // State is updated under the lock; the callback runs outside it.
        synchronized(this) {
            // Only clears the slot if this request is still the active one. A newer request that
            // replaced it stays active, so stop() keeps working for it.
            if (activeRequestId == requestId) activeRequestId = 0L
            result.onSuccess { completed ->
                if (completed) hasSpokenSuccessfully = true
                logInfo("[offline] speak ${if (completed) "completed" else "interrupted"} requestId=$requestId costMs=$costMs")
            }
            result.onFailure { error ->
                if (!hasSpokenSuccessfully) {
                    offlineUnavailable = true
                }
                logError("[offline] speak failed requestId=$requestId costMs=$costMs offlineUnavailable=$offlineUnavailable systemUnavailable=$systemTtsUnavailable", error)
            }
        }
        // The caller's callback runs without the router lock held, so it can call back into the
        // router.
        result.fold(
            onSuccess = { completed -> callback.onFinished(completed) },
            onFailure = { error -> callback.onError(error.message ?: error.javaClass.simpleName) }
        )
    }

    // Stores each parameter under KEY_PARAMS_PREFIX: ints as ints, other numbers as floats.
    private fun persistParams(value: OfflineTtsParams) {
        val context = appContext ?: return
        runCatching {
            // Cleared first so keys missing from the new map are removed. Non-numeric values are
            // not written.
            val editor = getParamsPrefs(context).edit().clear()
            for ((key, entryValue) in value.toMap()) {
                if (entryValue is Int) {
                    editor.putInt(KEY_PARAMS_PREFIX + key, entryValue)
                } else if (entryValue is Number) {
                    // Long and Double values are stored as floats too, so large or precise values
                    // lose precision.
                    editor.putFloat(KEY_PARAMS_PREFIX + key, entryValue.toFloat())
                }
            }
            editor.apply()
        }.onFailure { error -> logError("[params] persist failed", error) }
    }

    // Persists the verdict together with a signature of the installed system
    // TTS engines, so it is discarded once they change.
    private fun persistVerdict(reason: String, kind: String) {
        val context = appContext ?: return
        runCatching {
            // apply() writes asynchronously. A persist error is logged and the in-memory verdict
            // still stands.
            getRoutePrefs(context).edit()
                .putString(KEY_VERDICT_REASON, reason)
                .putString(KEY_VERDICT_KIND, kind)
                .putString(KEY_VERDICT_SIGNATURE, buildSystemTtsSignature(context))
                .putLong(KEY_VERDICT_MARKED_AT, System.currentTimeMillis())
                .apply()
            logInfo("[system] verdict persisted reason=$reason kind=$kind")
        }.onFailure { error -> logError("[system] persist verdict failed", error) }
    }

    private fun getRoutePrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun restorePersistedVerdict(context: Context) {
        // A verdict already marked in this process is not overwritten from disk.
        if (systemTtsUnavailable) return
        runCatching {
            val prefs = getRoutePrefs(context)
            val reason = prefs.getString(KEY_VERDICT_REASON, null) ?: return
            // A verdict saved without a kind is treated as INIT, so a later ready signal can
            // revoke it.
            val kind = prefs.getString(KEY_VERDICT_KIND, null) ?: KIND_INIT
            val markedAt = prefs.getLong(KEY_VERDICT_MARKED_AT, 0L)
            val ageMs = System.currentTimeMillis() - markedAt
            val discardWhy = when {
                // A missing stored signature compares as null and differs from any built one, so
                // such a verdict is discarded.
                prefs.getString(KEY_VERDICT_SIGNATURE, null) != buildSystemTtsSignature(context) ->
                    "SIGNATURE_CHANGED"
                // A PLAYBACK verdict older than a week is discarded.
                kind == KIND_PLAYBACK && ageMs !in 0L..KIND_PLAYBACK_TTL_MS -> "EXPIRED"
                else -> null
            }
            if (discardWhy != null) {
                clearVerdict(context)
                logInfo("[system] persisted verdict discarded why=$discardWhy reason=$reason kind=$kind ageMs=$ageMs")
                return
            }
            // Without the model the offline route cannot speak, so the verdict
            // is not restored.
            if (!OfflineTtsModelStore.isAvailable(context)) {
                logInfo("[system] persisted verdict not restored why=MODEL_NOT_READY reason=$reason kind=$kind")
                return
            }
            systemTtsUnavailable = true
            // The prefix marks a restored reason in logs and in describeRoute().
            systemTtsUnavailableReason = "RESTORED:$reason"
            restoredVerdictKind = kind
            verdictKind = kind
            logWarning("[system] persisted verdict restored -> announcements use offline TTS from start reason=$reason kind=$kind ageMs=$ageMs")
        }.onFailure { error -> logError("[system] restore persisted verdict failed", error) }
    }

    // System TTS works: forget the verdict in memory and on disk.
    private fun revokeSystemTtsVerdict(why: String) {
        val previousReason = systemTtsUnavailableReason
        val previousKind = verdictKind
        systemTtsUnavailable = false
        systemTtsUnavailableReason = null
        restoredVerdictKind = null
        verdictKind = null
        consecutiveFailures = 0
        // Without a context only the in-memory verdict is cleared.
        appContext?.let { clearVerdict(it) }
        logWarning("[system] system TTS works, verdict revoked why=$why previous=$previousReason kind=$previousKind route=${describeRoute()}")
        // Target devices keep their engine; other devices release it unless a
        // speak is pending, and allow a later preload again.
        if (!isMeizuDevice() && activeRequestId == 0L) {
            engine?.let {
                it.release()
                logInfo("[offline] engine released (system TTS works)")
            }
            engine = null
            preloadIssued = false
        }
    }

    // Identifies the installed system TTS engines (with versions) and the
    // default engine; a change invalidates a persisted verdict.
    private fun buildSystemTtsSignature(context: Context): String {
        // A failed lookup leaves "error" in the signature, so it differs from one built when the
        // lookup works.
        var services = "error"
        var defaultEngine = "error"
        runCatching {
            val pm = context.packageManager
            val probe = Intent(android.speech.tts.TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE)
            // distinct() and sorted() keep the signature independent of query order and duplicate
            // services.
            services = PrivacyMethod.queryIntentServices(pm, probe, PackageManager.MATCH_ALL)
                .mapNotNull { it.serviceInfo?.packageName }
                .distinct().sorted()
                .joinToString(",") { pkg ->
                    "$pkg:${getPackageVersionCode(pm, pkg)}"
                }
        }
        runCatching {
            defaultEngine = PrivacyMethod.getString(
                context.contentResolver,
                android.provider.Settings.Secure.TTS_DEFAULT_SYNTH
            ) ?: ""
        }
        // Format is "<fingerprint>|<default engine>|<pkg>:<version>,...". For example,
        // "fp|a.tts|a.tts:12,b.tts:-1".
        return "${PrivacyMethod.fingerprint()}|$defaultEngine|$services"
    }

    private fun getPackageVersionCode(pm: PackageManager, pkg: String): Long {
        // Kept as -1 when the package is not found.
        var versionCode = -1L
        try {
            val info = PrivacyMethod.getPackageInfo(pm, pkg, 0)
            // longVersionCode exists from API 28.
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                info.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Not installed: keep -1.
        }
        return versionCode
    }

    private const val FAILURE_WINDOW = 2

    // A persisted PLAYBACK verdict older than this is discarded.
    private const val KIND_PLAYBACK_TTL_MS = 7L * 24 * 60 * 60 * 1000

    const val DOWNLOAD_FAILED = "failed"

    const val DOWNLOAD_SUCCESS = "success"

    const val DOWNLOAD_CANCELLED = "cancelled"

}
