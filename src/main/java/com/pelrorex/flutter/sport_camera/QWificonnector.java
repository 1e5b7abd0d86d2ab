/*
 * Joins a device's Wi-Fi access point through WifiNetworkSpecifier-based network requests, binds
 * the process to that network, and separately requests a cellular network for traffic that must
 * not use the AP. connect resets per-attempt state, then scans to pick an exact BSSID, falling
 * back to a cached BSSID or an SSID-only request. requestNetworkInternal then registers a
 * NetworkCallback. Its onAvailable binds the process, takes a low-latency Wi-Fi lock, caches the
 * BSSID and starts the cellular request. Failures pass through an instant-reject retry, a
 * cached-BSSID fallback and a retry counter before the caller's onUnavailable fires, with a
 * diagnosis built from Wi-Fi state broadcasts and, on API 34+, framework failure codes. A shared
 * connectToken plus apCancelled let each delayed scan, timeout and retry discard itself once
 * cancelConnect or a newer connect has run.
 */
package com.pelrorex.flutter.sport_camera;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.dorrelix.ble.DorreLixBleConfig;
import com.videogo.ezlink.EzLinkManager;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class QWificonnector {

    private static final String TAG = "QWificonnector";
    private static QWificonnector instance;
    private final Context mContext;

    private ConnectivityManager connectivityManager;
    /**
     * Callback of the currently registered AP request. Each stateful callback compares itself with
     * this field to drop late events from a superseded request, so the field must be set to null
     * whenever its request is unregistered.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    private ConnectivityManager.NetworkCallback cellularCallback;
    /**
     * Network handed to onAvailable. Non-null means the AP is bound, which ensureCellularNetwork
     * and getBoundSsid both depend on.
     */
    private volatile Network wifiNetwork;
    private volatile Network cellularNetwork;
    private final Object cellularLock = new Object();
    /**
     * Latch that a background caller of ensureCellularNetwork waits on. notifyCellularWaiters
     * counts it down and clears it when cellular becomes available or the binding is released.
     */
    private volatile CountDownLatch cellularLatch;
    /**
     * Elapsed-realtime of the last ensure-driven cellular request, used for the 10 s throttle. 0
     * means the next ensure may request at once.
     */
    private long lastCellularRequestAtMs = 0L;
    private static final long CELLULAR_RETRY_INTERVAL_MS = 10_000L;
    /**
     * Receives success and loss events. releaseNetwork clears it, so it is only notified while the
     * AP stays held.
     */
    private ActionSimpleListener mListener;
    /**
     * Counts onUnavailable results that neither the instant-reject retry nor the cache fallback
     * absorbed. Reset per connect.
     */
    private int retryCount = 0;
    private String currentWifiName;
    private String currentWifiPwd;
    /**
     * Reset before each request so onAvailable runs its bind-and-cache work only once per request.
     */
    public boolean isCallbackProcessed = false;
    /**
     * With 0, the first onUnavailable that reaches the retry step gives up: retryCount becomes 1,
     * and 1 <= 0 is false.
     */
    private static final int MAX_RETRY_COUNT = 0;

    // 用于选择特定BSSID
    private String WifiBssid = null;
    /**
     * Receives failure and cancel codes. Unlike mListener it survives releaseNetwork, and only
     * cancelConnect clears it.
     */
    private ActionSimpleListener currentListener;
    // 连上 AP 后持有的低延迟 WifiLock
    private WifiManager.WifiLock lowLatencyWifiLock;

    // 连接失败常见的失败原因
    private static final int UNAVAILABLE_CANCEL = -2; // 用户取消或放弃连接
    /**
     * Codes passed to ActionSimpleListener.onUnavailable. UNAVAILABLE_CANCEL is sent on cancel and
     * when giving up after retries; UNAVAILABLE_NOT_FOUND is sent when issuing the system request
     * throws.
     */
    private static final int UNAVAILABLE_NOT_FOUND = -3; // 系统连接请求异常

    // BSSID缓存：记住上次连通的 BSSID，供下次优先精确连接。
    private static final String SP_BSSID_CACHE = "qwifi_bssid_cache";
    private String lastKnownBssid = null;   // 该 SSID 上次连通时缓存的 BSSID
    private boolean usedCachedBssid = false; // 本次请求是否按缓存 BSSID 发的精确请求
    private boolean cacheFallbackDone = false; // 缓存 BSSID 失败后是否已回退扫描重试（防止无限循环）

    /**
     * Passed to requestNetwork as its timeout. After this the platform reports onUnavailable for
     * the request.
     */
    private static final int AP_REQUEST_TIMEOUT_MS = 30_000; // 单次绑定超时 30 秒
    /**
     * Upper bound on waiting for a fresh SCAN_RESULTS_AVAILABLE broadcast before reading whatever
     * list the system already holds.
     */
    private static final long SCAN_RESULT_WAIT_MS = 5_000;
    private static final long RETRY_DELAY_MS = 2_000;
    private static final long INSTANT_REJECT_RETRY_DELAY_MS = 3_000; // 被系统瞬时拒绝后原样重试的延时
    /**
     * A broadcast that arrives sooner than this after startScan, without the target, is treated as
     * left over from an earlier scan and ignored.
     */
    private static final long MIN_FRESH_SCAN_RESULT_MS = 1_000;
    private static final int MAX_NOT_FOUND_RESCAN = 2; // 华为未扫到目标时的最多重扫次数

    // "系统瞬时拒绝"判定：onUnavailable 距请求发出 < 1.5s 且从未见到 connecting
    private static final long INSTANT_REJECT_THRESHOLD_MS = 1500;
    /**
     * Allows one same-request retry per connect after an instant rejection; the counter resets
     * only in connect.
     */
    private static final int MAX_INSTANT_REJECT_RETRY = 1;

    // ==================== AP侧归因状态 ====================
    private int instantRejectRetryCount = 0;            // 瞬时拒绝后已重试次数
    private int notFoundRescanCount = 0;                // 未扫到目标后已重扫次数
    private int requestSeq = 0;                         // 本实例发出的连接请求序号
    private volatile int connectToken = 0;              // 连接轮次，用于作废过期的回调/重试
    private volatile boolean apCancelled = false;       // 本轮是否已被取消
    private volatile String apEntry = "";              // 扫描处置分支：found/notFound/scanFailed
    private volatile boolean sawConnecting = false;     // 是否收到 CONNECTING/AUTHENTICATING
    private volatile boolean sawObtainingIp = false;    // 是否收到 OBTAINING_IPADDR
    private volatile boolean sawConnectedTarget = false; // 是否收到目标 SSID 的 CONNECTED（曾连上过）
    private volatile int frameworkFailReason = -1;      // LocalOnlyConnectionFailureListener 原因码（API34+）
    private volatile long requestStartElapsed = 0L;     // 连接请求开始时间
    /**
     * Replaced as a whole and never mutated in place, so getLastApDiagnosis copies a complete map.
     */
    private volatile HashMap<String, Object> lastApDiagnosis = new HashMap<>(); // 最终失败诊断
    private volatile long apAttemptStartElapsed = 0L;   // 本次连 AP 尝试开始时间
    private volatile long apAvailableElapsed = 0L;      // onAvailable 时刻，算 sinceAvailable
    private volatile int lastAssociationMilestone = 0;  // 关联里程碑高水位：0无/1握手/2DHCP/3连上

    /**
     * Stored in apEntry and in the diagnosis to show which scan outcome led to the request that
     * failed.
     */
    private static final String AP_ENTRY_SCAN_FOUND = "scanFound";
    private static final String AP_ENTRY_SCAN_NOT_FOUND = "scanNotFound";
    private static final String AP_ENTRY_SCAN_FAILED = "scanFailed";

    // 失败原因分类
    private static final String AP_FAIL_ASSOC_FAIL = "assocFail";            // 开始握手/DHCP 但未连上
    private static final String AP_FAIL_NO_ASSOCIATION = "noAssociation";    // 从未开始关联
    private static final String AP_FAIL_SYSTEM_REJECT = "systemReject";      // 请求发出后很快被系统拒绝
    private static final String AP_FAIL_ASSOC_THEN_LOST = "assocThenLost";   // 曾连上又掉
    private static final String AP_FAIL_USER_CANCELLED = "userCancelled";

    // 系统级 WiFi 状态监听（识别目标 SSID 的 CONNECTING/OBTAINING_IPADDR/CONNECTED，用于归因）
    private final BroadcastReceiver wifiStateChangedReceiver = new BroadcastReceiver() {
        // Registered in connect and removed by releaseNetwork or disconnect. Network-state
        // broadcasts feed markTargetWifiState; RSSI broadcasts are only logged.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.i(TAG, "onReceive: action=" + action);
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null) {
                    // The SSID is read from the current connection rather than from the
                    // NetworkInfo, then matched against the target inside markTargetWifiState.
                    String ssid = EsWifiUtils.Companion.getSsid(mContext);
                    LogUtil.i(TAG, "wifiStateChanged: ssid=" + ssid
                            + ", state=" + networkInfo.getDetailedState());

                    markTargetWifiState(ssid, networkInfo.getDetailedState());
                }
            } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0);
                // Buckets the RSSI into levels 0 to 2 for the log line only.
                int level = WifiManager.calculateSignalLevel(rssi, 3);
                LogUtil.i(TAG, "rssiChanged: newRssi=" + rssi
                        + ", level=" + level);
            }
        }
    };

    private QWificonnector(Context context) {
        mContext = context;
        connectivityManager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Creates the instance lazily on the first call and keeps the Context passed then; Context
     * arguments on later calls are ignored.
     */
    public static QWificonnector getInstance(Context context) {
        if (instance == null) {
            instance = new QWificonnector(context);
        }
        return instance;
    }

    /**
     * True from API 29, the level that connect and the request path are annotated to require.
     */
    public static boolean support() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Cancels the attempt in progress. Raising connectToken and setting apCancelled makes every
     * queued scan timeout, rescan and retry drop itself via isStaleAttempt, and a late
     * onUnavailable returns early.
     */
    public void cancelConnect() {
        boolean hadPending = currentListener != null || networkCallback != null;
        apCancelled = true;
        connectToken++; // 作废本轮任何后续回调/排队重试
        LogUtil.w(TAG, "[ApCancel] cancelConnect: token=" + connectToken + ", pending=" + hadPending
                + ", sawConnecting=" + sawConnecting);
        logWatchRouteAp("AP_RELEASE",
                "reason=cancel, explicitRelease=1, listenerPending=" + (hadPending ? 1 : 0));
        // With no listener and no registered request there is nothing to release or notify, so
        // only the token bump and the log take effect.
        if (!hadPending) {
            return;
        }
        // Records userCancelled as the failure class instead of inferring one from milestones.
        buildApDiagnosis(AP_FAIL_USER_CANCELLED);
        // The listener is taken and cleared before it is called. If onUnavailable re-enters
        // cancelConnect, it then finds nothing pending and returns.
        ActionSimpleListener listener = currentListener;
        currentListener = null;
        releaseNetwork();
        if (listener != null) {
            listener.onUnavailable(UNAVAILABLE_CANCEL);
        }
    }

    /**
     * Starts a new attempt: tears down any previous AP, resets every per-attempt counter and
     * milestone, registers the failure and state listeners, then hands off to scanAndConnect. The
     * outcome arrives later on listener, either as onAvailable or as onUnavailable with a code.
     */
    @RequiresApi(api = 29)
    public void connect(String wifiName, String wifiPwd, ActionSimpleListener listener) {
        LogUtil.i(TAG, "connect wifi ap 250901");
        // Must run before the listener fields are set, because releaseNetwork clears mListener. It
        // also unregisters the state receiver, so the registration below is not doubled.
        releaseNetwork();
        this.mListener = listener;
        this.currentWifiName = wifiName;
        this.currentWifiPwd = wifiPwd;
        this.currentListener = listener;
        this.retryCount = 0;
        this.usedCachedBssid = false;
        this.cacheFallbackDone = false;
        // 新一轮连接：作废旧轮排队回调/重试任务
        this.connectToken++;
        this.apCancelled = false;
        // Baseline for sinceAttemptMs in every log line of this attempt.
        this.apAttemptStartElapsed = SystemClock.elapsedRealtime();
        this.apAvailableElapsed = 0L;
        this.lastAssociationMilestone = 0;
        this.apEntry = "";
        this.sawConnecting = false;
        this.sawObtainingIp = false;
        this.sawConnectedTarget = false;
        this.frameworkFailReason = -1;
        this.requestStartElapsed = 0L;
        this.instantRejectRetryCount = 0;
        this.notFoundRescanCount = 0;
        // A fresh map, so a diagnosis from an earlier attempt is not returned for this one.
        lastApDiagnosis = new HashMap<>();
        registerApFailureListener(); // API34+ 注册框架失败原因监听
        // 注册系统级 WiFi 状态监听，识别 CONNECTED/OBTAINING_IPADDR 供归因
        IntentFilter wifiStateIntentFilter = new IntentFilter();
        wifiStateIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiStateIntentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        mContext.registerReceiver(wifiStateChangedReceiver, wifiStateIntentFilter);
        // 连接开始快照（厂商/型号/wifi 开关）
        WifiManager beginWifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        logWatchRouteAp("AP_START",
                "sdk=" + Build.VERSION.SDK_INT
                        + ", manufacturer=" + Build.MANUFACTURER
                        + ", model=" + PrivacyMethod.model()
                        + ", wifiEnabled=" + (beginWifiMgr != null && PrivacyMethod.isWifiEnabled(beginWifiMgr) ? 1 : 0));

        // BSSID缓存：取该 SSID 上次连通的 BSSID（可能为 null → 走纯 SSID）
        lastKnownBssid = getCachedBssid(wifiName);
        LogUtil.i(TAG, "[WifiScan] 连接前先扫描确认目标: cachedBssid=" + (lastKnownBssid != null));
        scanAndConnect(wifiName, wifiPwd);
    }

    /**
     * 先扫描确认目标网络是否存在并取得目标BSSID，再由 requestNetwork 携带精确 BSSID 发起绑定。
     * 扫描失败、超时或未命中时按缓存 BSSID 或纯 SSID 继续请求。
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void scanAndConnect(String wifiName, String wifiPwd) {
        // scanToken pins this scan to the current attempt. The receiver, the timeout and the
        // failure path each check it, so a cancel or a newer connect in between stops them from
        // issuing a request.
        final int scanToken = connectToken;
        Handler handler = new Handler(Looper.getMainLooper());
        // Only one of the broadcast receiver, the timeout runnable, the startScan-failure branch
        // and the exception branch can win this flag; the others return without acting.
        AtomicBoolean scanHandled = new AtomicBoolean(false);
        // One-element arrays let the receiver and the catch block reach the timeout runnable and
        // the receiver, which are assigned after those are created.
        Runnable[] timeoutRunnable = new Runnable[1];
        BroadcastReceiver[] scanReceiverHolder = new BroadcastReceiver[1];
        try {
            LogUtil.i(TAG, "huawei WifistartScan: ");
            // Cleared so a BSSID from an earlier round is not reused unless this round or the
            // cache supplies one.
            WifiBssid = null;
            usedCachedBssid = false; // 本次按最新一轮扫描结果重新筛选 BSSID

            // 需要BSSID，所以需要扫描
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                throw new IllegalStateException("WifiManager unavailable");
            }
            // Start time used to reject broadcasts that arrive too soon to belong to this scan.
            long scanStartElapsed = SystemClock.elapsedRealtime();
            // 注册扫描结果广播接收器
            BroadcastReceiver scanReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (!WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                        return;
                    }
                    // A second broadcast after the result was taken must not issue another
                    // request.
                    if (scanHandled.get()) {
                        LogUtil.w(TAG, "scanReceiver already handled, skip duplicate broadcast");
                        return;
                    }
                    // A stale scan still claims the flag so that it unregisters once and cancels
                    // its timeout.
                    if (isStaleAttempt(scanToken, "scanResult")) {
                        if (scanHandled.compareAndSet(false, true)) {
                            stopScanWait(this, handler, timeoutRunnable[0]);
                        }
                        return;
                    }
                    boolean resultsUpdated = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                    long elapsedSinceScanStart = SystemClock.elapsedRealtime() - scanStartElapsed;
                    String bssid = readTargetBssid(wifiManager, wifiName);
                    // Keeps waiting when the target is absent and the list is either not refreshed
                    // or under 1000 ms old. Example: a broadcast at 400 ms without the target is
                    // ignored, while one at 1200 ms with EXTRA_RESULTS_UPDATED true and no target
                    // counts as not found. A hit on the target is accepted at any time.
                    if (bssid == null && (!resultsUpdated || elapsedSinceScanStart < MIN_FRESH_SCAN_RESULT_MS)) {
                        LogUtil.i(TAG, "[WifiScan] 结果未更新或到得过早，继续等本次扫描: updated="
                                + resultsUpdated + ", sinceStart=" + elapsedSinceScanStart + "ms");
                        return;
                    }
                    // Claimed only after the freshness check, so an ignored early broadcast leaves
                    // the timeout armed.
                    if (!scanHandled.compareAndSet(false, true)) {
                        return;
                    }

                    // Cancels the timeout and unregisters this receiver before requesting, so
                    // neither can fire again.
                    stopScanWait(this, handler, timeoutRunnable[0]);

                    LogUtil.i(TAG, "scanReceiver handled=true, processing scan results");
                    LogUtil.i(TAG, "[WifiScan] 采用扫描结果: updated=" + resultsUpdated
                            + ", sinceStart=" + elapsedSinceScanStart + "ms, found=" + (bssid != null));
                    onScanResolved(scanToken, wifiName, wifiPwd, bssid);
                }
            };
            scanReceiverHolder[0] = scanReceiver;

            IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            mContext.registerReceiver(scanReceiver, filter);

            // startScan may be refused, for example when the system throttles scans. In that case
            // there is no broadcast to wait for.
            boolean success = wifiManager.startScan();
            if (!success) {
                LogUtil.e(TAG, "WiFi scan failed to start");
                apEntry = AP_ENTRY_SCAN_FAILED;
                // The receiver is already registered, so this branch claims the flag and
                // unregisters it. No timeout has been posted yet, hence the null.
                if (!scanHandled.compareAndSet(false, true)) {
                    return;
                }
                stopScanWait(scanReceiver, handler, null);
                // 扫描被拒时不等广播，直接读系统当前的扫描列表
                String foundBssid = readTargetBssid(wifiManager, wifiName);
                LogUtil.w(TAG, "[WifiScan] 扫描被系统节流，不等缓存广播: cachedFound=" + (foundBssid != null)
                        + ", lastKnown=" + (lastKnownBssid != null));
                // Order of preference: a BSSID seen in the current list, then the cached BSSID,
                // then an SSID-only request.
                if (foundBssid != null) {
                    WifiBssid = foundBssid;
                    requestNetwork(wifiName, wifiPwd);
                } else if (lastKnownBssid != null) {
                    requestWithLastKnownBssid(wifiName, wifiPwd, "扫描被系统节流");
                } else {
                    requestNetwork(wifiName, wifiPwd);
                }
                return;
            }

            // 超时处理，若扫描未在规定时间内返回，则按当前扫描列表处理
            timeoutRunnable[0] = () -> {
                if (!scanHandled.compareAndSet(false, true)) {
                    return;
                }
                stopScanWait(scanReceiver, handler, null);
                if (isStaleAttempt(scanToken, "scanWaitTimeout")) {
                    return;
                }
                String foundBssid = readTargetBssid(wifiManager, wifiName);
                LogUtil.w(TAG, "[WifiScan] 等本次扫描结果超时(" + SCAN_RESULT_WAIT_MS + "ms)，按当前列表处理: found=" + (foundBssid != null));
                onScanResolved(scanToken, wifiName, wifiPwd, foundBssid);
            };
            handler.postDelayed(timeoutRunnable[0], SCAN_RESULT_WAIT_MS);
        } catch (Exception e) {
            LogUtil.e(TAG, "ensureWifiEnabledAndScan error: " + e.getMessage());
            if (scanHandled.compareAndSet(false, true)) {
                // Null when the exception came before the receiver was created, as with a missing
                // WifiManager.
                if (scanReceiverHolder[0] != null) {
                    stopScanWait(scanReceiverHolder[0], handler, timeoutRunnable[0]);
                }
                if (isStaleAttempt(scanToken, "scanFailure")) {
                    return;
                }
                apEntry = AP_ENTRY_SCAN_FAILED;
                if (lastKnownBssid != null) {
                    requestWithLastKnownBssid(wifiName, wifiPwd, "扫描不可用");
                } else {
                    requestNetwork(wifiName, wifiPwd);
                }
            }
        }
    }

    /**
     * Cancels a pending timeout if one is given and unregisters the receiver. An unregister that
     * throws, such as for a receiver already removed, is only logged.
     */
    private void stopScanWait(BroadcastReceiver receiver, Handler handler, Runnable timeoutRunnable) {
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        try {
            mContext.unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtil.e(TAG, "unregisterReceiver error: " + e.getMessage());
        }
    }

    /** 在扫描结果里找目标 SSID 的 BSSID；找不到返回 null。 */
    private String findTargetBssid(List<ScanResult> scanResults, String targetSsid) {
        // Returns the first result whose SSID equals the target exactly. When several access
        // points share the SSID, list order decides which BSSID is used.
        if (scanResults == null || targetSsid == null) {
            return null;
        }
        for (ScanResult res : scanResults) {
            if (targetSsid.equals(res.SSID)) {
                return res.BSSID;
            }
        }
        return null;
    }

    /**
     * Matches the manufacturer or brand string, case-insensitively, against one vendor name. On a
     * match, a missing target leads to rescans instead of an immediate SSID-only request.
     */
    private boolean isHuaweiDevice() {
        return Build.MANUFACTURER.toLowerCase().contains("huawei")
                || PrivacyMethod.brand().toLowerCase().contains("huawei");
    }

    /**
     * Returns true, with a log, when the attempt was cancelled or when connectToken has moved on
     * since attemptToken was captured. Example: a rescan scheduled with token 4 that runs after a
     * new connect set the token to 5 is dropped.
     */
    private boolean isStaleAttempt(int attemptToken, String reason) {
        if (apCancelled) {
            LogUtil.w(TAG, "[ApCancel] 丢弃已取消的连接任务: from=" + reason + ", token=" + attemptToken);
            return true;
        }
        if (attemptToken != connectToken) {
            LogUtil.w(TAG, "[ApCancel] 丢弃过期的连接任务: from=" + reason + ", token=" + attemptToken + ", current=" + connectToken);
            return true;
        }
        return false;
    }

    /**
     * Turns a scan outcome into a request. A found target gives an exact request; otherwise the
     * cached BSSID is used, then a delayed rescan on matching devices, then an SSID-only request.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void onScanResolved(int scanToken, String wifiName, String wifiPwd, String foundBssid) {
        if (isStaleAttempt(scanToken, "scanResolved")) {
            return;
        }
        if (foundBssid != null) {
            WifiBssid = foundBssid;
            LogUtil.i(TAG, "Found target network: " + wifiName + " on 2.4GHz band");
            apEntry = AP_ENTRY_SCAN_FOUND;
            requestNetwork(wifiName, wifiPwd);
            return;
        }
        LogUtil.w(TAG, "Target network " + wifiName + " not found in scan results or not on 2.4GHz band");
        apEntry = AP_ENTRY_SCAN_NOT_FOUND;

        // 本轮扫描未命中：有缓存 BSSID 才精确连接；否则华为机型先重扫，其余纯 SSID。

        if (lastKnownBssid != null) {
            requestWithLastKnownBssid(wifiName, wifiPwd, "扫描未发现目标热点");
            return;
        }

        // notFoundRescanCount resets only in connect, so one attempt gets at most
        // MAX_NOT_FOUND_RESCAN = 2 rescans. The third miss falls through to an SSID-only request.
        if (isHuaweiDevice() && notFoundRescanCount < MAX_NOT_FOUND_RESCAN) {
            notFoundRescanCount++;
            LogUtil.w(TAG, "[WifiScan] 华为未扫到目标热点，稍后重扫 (" + notFoundRescanCount + "/" + MAX_NOT_FOUND_RESCAN + ")");
            handleNetworkNotFound(wifiName, wifiPwd);
            return;
        }

        requestNetwork(wifiName, wifiPwd);
    }

    /** 缓存 BSSID 直连未连上时，保留缓存并回退扫描重试。单次，防死循环。 */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void fallbackFromCachedBssid() {
        // Called from onUnavailable. cacheFallbackDone prevents a second fallback, so a later
        // failure of a cache-based request goes on to the retry counter. lastKnownBssid is kept,
        // so it may be chosen again if the new scan misses.
        cacheFallbackDone = true;
        usedCachedBssid = false;
        LogUtil.w(TAG, "[BssidCache] 缓存 BSSID 直连未连上，保留缓存并回退扫描: ssid=" + currentWifiName);
        scanAndConnect(currentWifiName, currentWifiPwd);
    }

    /** 读当前扫描结果里目标 SSID 的 BSSID（找不到返回 null）。扫描异常→null。 */
    private String readTargetBssid(WifiManager wifiManager, String targetSsid) {
        // Reads the list the system already holds, without scanning. Any exception is logged by
        // class name and becomes null, which callers treat as not found.
        try {
            //noinspection deprecation
            return findTargetBssid(PrivacyMethod.getScanResults(wifiManager), targetSsid);
        } catch (Exception e) {
            LogUtil.w(TAG, "[WifiScan] 扫描结果不可读: " + e.getClass().getSimpleName());
            return null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void handleNetworkNotFound(String wifiName, String wifiPwd) {
        // Schedules a full rescan after RETRY_DELAY_MS (2 s). The rescan is abandoned if the
        // attempt was cancelled or replaced in the meantime.
        final int attemptToken = connectToken;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isStaleAttempt(attemptToken, "handleNetworkNotFound")) {
                return;
            }
            scanAndConnect(wifiName, wifiPwd);
        }, RETRY_DELAY_MS);
    }

    /**
     * 发起系统连接请求；请求本身抛异常时清理并回调 UNAVAILABLE_NOT_FOUND。
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)    private void requestNetwork(String wifiName, String wifiPwd) {
        // Any exception from building or registering the request ends the attempt. The diagnosis
        // is inferred from milestones, the AP state is released, and the listener gets
        // UNAVAILABLE_NOT_FOUND. A BSSID string that MacAddress.fromString rejects also lands
        // here.
        try {
            requestNetworkInternal(wifiName, wifiPwd);
        } catch (Exception e) {
            LogUtil.e(TAG, "[WifiScan] 系统连接请求异常: " + e.getClass().getSimpleName());
            buildApDiagnosis(null);
            ActionSimpleListener listener = currentListener;
            try {
                releaseNetwork();
            } catch (Exception cleanupError) {
                LogUtil.w(TAG, "[WifiScan] 清理失败请求: " + cleanupError.getClass().getSimpleName());
            } finally {
                // 清理异常时也要置空，防止旧回调晚到
                networkCallback = null;
            }
            if (listener != null) {
                listener.onUnavailable(UNAVAILABLE_NOT_FOUND);
            }
        }
    }

    /**
     * Builds and registers one request for the AP, exact to WifiBssid when that is set, and
     * installs the callback that drives success, loss and the failure chain. The platform answers
     * with onAvailable, or with onUnavailable after AP_REQUEST_TIMEOUT_MS or a rejection.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void requestNetworkInternal(String wifiName, String wifiPwd) {
        LogUtil.i(TAG, "requestNetwork() called: exactBssid=" + (WifiBssid != null ? 1 : 0));
        // 单请求保护：发新请求前先停掉旧请求
        if (networkCallback != null) {
            LogUtil.w(TAG, "requestNetwork: unregistering previous networkCallback to avoid duplicate");
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception ignore) {}
            networkCallback = null;
        }
        WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder();
        builder.setSsid(wifiName);

        // 有目标 BSSID 时发精确请求
        if (WifiBssid != null) {
            builder.setBssid(MacAddress.fromString(WifiBssid));
        }

        // An empty or null password leaves the specifier without a passphrase, which asks for an
        // open network.
        if (!TextUtils.isEmpty(wifiPwd)) {
            builder.setWpa2Passphrase(wifiPwd);
        }

        // Reset per request rather than per connect, so a retried request can still complete.
        isCallbackProcessed = false;
        WifiNetworkSpecifier specifier = builder.build();

        // 请求能力：WiFi 传输、不要求互联网、NOT_RESTRICTED + TRUSTED（本地直连热点）
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                .setNetworkSpecifier(specifier)
                .build();

        // Each callback that changes state first checks that it is still the registered
        // networkCallback, because events from an unregistered request may still be queued on the
        // handler.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            // Last logged capability summary, so onCapabilitiesChanged logs only when the summary
            // changes.
            private String lastCapabilitiesSummary = "";

            @Override
            public void onAvailable(Network network) {
                if (networkCallback != this) {
                    return; // 已被停掉的旧请求回调晚到，忽略
                }
                if (isCallbackProcessed) {
                    return;
                }
                isCallbackProcessed = true;
                LogUtil.i(TAG, "onAvailable() called with: networkId=[" + network + "]");
                //step 2 储存同一个wifi的网络信息
                wifiNetwork = network;
                apAvailableElapsed = SystemClock.elapsedRealtime();
                //step 2.1 进程绑定到该 WiFi 网络
                boolean bound = connectivityManager.bindProcessToNetwork(network);
                LogUtil.i(TAG, "[CellularNet] WiFi bound to process, result=" + bound + ", wifiNetwork=" + network);
                acquireLowLatencyWifiLock();
                lastCapabilitiesSummary = summarizeNetworkCapabilities(network);
                logWatchRouteAp("AP_AVAILABLE",
                        "network=" + network
                                + ", bindProcess=" + (bound ? 1 : 0)
                                + ", lowLatencyLock=" + (lowLatencyWifiLock != null && lowLatencyWifiLock.isHeld() ? 1 : 0)
                                + ", " + lastCapabilitiesSummary);
                // 记住连上的 BSSID，下次优先精确连接
                saveCachedBssid(currentWifiName, WifiBssid);
                //step 3 请求蜂窝网络（不影响WiFi，仅用于 HTTP 请求走流量）
                synchronized (cellularLock) {
                    // Held under cellularLock because ensureCellularNetwork and
                    // releaseCellularBinding change cellularCallback under the same lock. The
                    // BSSID save just above does nothing for SSID-only requests, since WifiBssid
                    // is then null.
                    requestCellularNetwork();
                }

                // Success goes to mListener, not currentListener. isCallbackProcessed means this
                // fires once per request.
                if (mListener != null) {
                    mListener.onAvailable();
                }

            }

            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                String capabilitiesSummary = summarizeNetworkCapabilities(network);
                if (!capabilitiesSummary.equals(lastCapabilitiesSummary)) {
                    lastCapabilitiesSummary = capabilitiesSummary;
                    logWatchRouteAp("AP_CAPABILITIES",
                            "network=" + network + ", " + capabilitiesSummary);
                }

            }

            @Override
            public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
                if (networkCallback != this) {
                    return; // 旧请求的回调，忽略
                }
                super.onLinkPropertiesChanged(network, linkProperties);
                LogUtil.i(TAG, "onLinkPropertiesChanged() called with: network = [" + network + "], linkProperties = [" + linkProperties + "]");
                
                // 获取接口名称和IP地址
                StringBuilder sb = new StringBuilder();
                // The interface name and addresses are only logged. A non-empty name is passed to
                // EzLinkManager.updateEzLinkNetIfName, and a failure there is only logged.
                String netIfName = linkProperties.getInterfaceName();
                sb.append("Interface=").append(netIfName);
                
                // 获取IP地址列表
                List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
                for (int i = 0; i < linkAddresses.size(); i++) {
                    LinkAddress linkAddress = linkAddresses.get(i);
                    sb.append(", IP").append(i).append("=").append(linkAddress.getAddress().getHostAddress());
                }

                LogUtil.i(TAG, sb.toString());
                
                // 用接口名称更新 EzLink 的 netIfName
                if (netIfName != null && !netIfName.isEmpty()) {
                    try {
                        EzLinkManager.getInstance().updateEzLinkNetIfName(netIfName);
                        LogUtil.i(TAG, "updateNetIfName: " + netIfName);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "updateNetIfName failed: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onLosing(@NonNull Network network, int maxMsToLive) {
                // Only logged; loss is handled in onLost.
                super.onLosing(network, maxMsToLive);
                LogUtil.w(TAG, "onLosing() called with: network=[" + network + "], maxMsToLive=" + maxMsToLive);
                logWatchRouteAp("AP_LOSING",
                        "network=" + network
                                + ", maxMsToLive=" + maxMsToLive
                                + ", " + summarizeNetworkCapabilities(network));
            }

            @Override
            public void onLost(@NonNull Network network) {
                if (networkCallback != this) {
                    // 旧请求晚到的 onLost 不触发任何状态变更/回调
                    return;
                }
                LogUtil.w(TAG, "onLost() called with: network=[" + network + "]");
                logWatchRouteAp("AP_LOST",
                        "network=" + network
                                + ", explicitRelease=0"
                                + ", " + summarizeNetworkCapabilities(network));
                // Notified before releaseNetwork, because releaseNetwork clears mListener.
                // currentListener is not called on loss.
                if (mListener != null) {
                    mListener.onLost();
                }
                // Unregisters this callback and drops the process binding, the Wi-Fi lock and the
                // cellular request.
                releaseNetwork();
            }

            @Override
            public void onUnavailable() {
                if (networkCallback != this) {
                    // 旧请求晚到的回调，忽略
                    return;
                }
                // Cleared before any branch, so requests issued by the branches below are not
                // treated as duplicates and later events for this callback are ignored.
                networkCallback = null; // 本代 callback 已结束
                LogUtil.i(TAG, "onUnavailable() called, sawConnecting=" + sawConnecting + ", entry=" + apEntry + ", fwReason=" + frameworkFailReason);
                if (apCancelled) {
                    LogUtil.w(TAG, "[ApCancel] onUnavailable 迟到回调，已取消，忽略");
                    return;
                }
                // Long.MAX_VALUE when no request time was recorded, so the instant-reject branch
                // cannot match.
                long sinceConnectMs = requestStartElapsed > 0
                        ? SystemClock.elapsedRealtime() - requestStartElapsed
                        : Long.MAX_VALUE;
                // 请求发出不到 1.5 秒且未见 connecting → 视为系统瞬时拒绝，短延时原样重试一次
                if (sinceConnectMs < INSTANT_REJECT_THRESHOLD_MS && !sawConnecting
                        && instantRejectRetryCount < MAX_INSTANT_REJECT_RETRY) {
                    // Example: onUnavailable arrives 800 ms after the request, with no CONNECTING
                    // seen and no earlier retry, so one retry runs 3000 ms later. A second
                    // rejection at 800 ms has instantRejectRetryCount 1, fails 1 < 1, and falls
                    // through.
                    retryAfterInstantReject(sinceConnectMs);
                    return;
                }
                // 缓存 BSSID 直连未连上 → 回退扫描重试
                if (usedCachedBssid && !cacheFallbackDone) {
                    fallbackFromCachedBssid();
                    return;
                }
                // Both branches above return before this point, so the counter only sees results
                // they did not absorb.
                retryCount++;
                if (retryCount <= MAX_RETRY_COUNT) {
                    LogUtil.w(TAG, "Retrying... attempt " + retryCount + "/" + MAX_RETRY_COUNT);
                    // The delayed retry reuses the stored SSID and password together with the
                    // current WifiBssid.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        LogUtil.i(TAG, "Retrying connection to " + currentWifiName);
                        requestNetwork(currentWifiName, currentWifiPwd);
                    }, RETRY_DELAY_MS);
                } else {
                    LogUtil.e(TAG, "Max retry count reached. Giving up.");
                    logWatchRouteAp("AP_UNAVAILABLE",
                            "phase=preAvailable"
                                    + ", fwReason=" + frameworkFailReason
                                    + ", fwName=" + apFailReasonName(frameworkFailReason));
                    // No reason is passed, so buildApDiagnosis classifies the failure from the
                    // milestones seen.
                    buildApDiagnosis(null);
                    if (currentListener != null) {
                        // The listener is told before resources are released.
                        currentListener.onUnavailable(UNAVAILABLE_CANCEL);
                    }
                    releaseNetwork();
                }

            }
        };

        requestStartElapsed = SystemClock.elapsedRealtime(); // 用于算请求发出后的等待时长
        // Counts requests across all attempts and is never reset, so log lines can be ordered by
        // request.
        requestSeq++;
        logWatchRouteAp("AP_REQUEST",
                "exactBssid=" + (WifiBssid != null ? 1 : 0)
                        + ", cachedBssid=" + (usedCachedBssid ? 1 : 0)
                        + ", cacheFallback=" + (cacheFallbackDone ? 1 : 0)
                        + ", timeoutMs=" + AP_REQUEST_TIMEOUT_MS
                        + ", capabilities=wifi+localOnly");
        // Callbacks are delivered on the main looper, the same thread the scan timeouts and
        // retries post to.
        connectivityManager.requestNetwork(networkRequest, networkCallback, new Handler(Looper.getMainLooper()), AP_REQUEST_TIMEOUT_MS);
    }

    /** 用缓存的上次连通 BSSID 发精确请求。 */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void requestWithLastKnownBssid(String wifiName, String wifiPwd, String reason) {
        // Marks the request as cache-based, so a failing onUnavailable can trigger
        // fallbackFromCachedBssid once.
        WifiBssid = lastKnownBssid;
        usedCachedBssid = true;
        LogUtil.w(TAG, "[BssidCache] " + reason + "，沿用上次连通的 BSSID 发精确请求: ssid=" + wifiName);
        requestNetwork(wifiName, wifiPwd);
    }

    /**
     * 原样重试一次请求（不走扫描）。
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void retryAfterInstantReject(long elapsedMs) {
        // Called from onUnavailable, where networkCallback is already null, so the unregister
        // below only matters for other callers. The retry skips scanning, keeps WifiBssid, and is
        // dropped if the attempt was cancelled or replaced during the 3 s wait.
        instantRejectRetryCount++;
        final int retryToken = connectToken;
        LogUtil.w(TAG, "[ApRetry] requestNetwork 被系统秒拒(waited=" + elapsedMs + "ms, entry=" + apEntry
                + ", cache=" + usedCachedBssid + ")，" + INSTANT_REJECT_RETRY_DELAY_MS + "ms 后原样重试 ("
                + instantRejectRetryCount + "/" + MAX_INSTANT_REJECT_RETRY + ")");
        // 先反注册旧 callback
        if (networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception ignore) {}
            networkCallback = null;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isStaleAttempt(retryToken, "instantRejectRetry")) {
                return;
            }
            requestNetwork(currentWifiName, currentWifiPwd);
        }, INSTANT_REJECT_RETRY_DELAY_MS);
    }

    /** 连上后把 SSID->BSSID 存本地；下次连该热点直接发精确 BSSID。 */
    private void saveCachedBssid(String ssid, String bssid) {
        // Writes to a private preferences file keyed by SSID, so the last successful BSSID per
        // SSID wins. apply writes asynchronously. An empty SSID or BSSID writes nothing.
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(bssid)) return;
        try {
            mContext.getApplicationContext().getSharedPreferences(SP_BSSID_CACHE, Context.MODE_PRIVATE)
                    .edit().putString(ssid, bssid).apply();
            LogUtil.i(TAG, "[BssidCache] 已缓存: ssid=" + ssid + ", bssid=" + bssid);
        } catch (Exception e) {
            LogUtil.e(TAG, "[BssidCache] 写入缓存失败: " + e.getMessage());
        }
    }

    /** 读缓存 BSSID；没有/SSID 为空/非法 → null。 */
    private String getCachedBssid(String ssid) {
        // Returns null for an empty SSID, for a missing entry, or for a value that
        // MacAddress.fromString rejects, since that throws into the catch. Otherwise it returns
        // the stored string.
        if (TextUtils.isEmpty(ssid)) return null;
        try {
            String cached = mContext.getApplicationContext().getSharedPreferences(SP_BSSID_CACHE, Context.MODE_PRIVATE)
                    .getString(ssid, null);
            if (TextUtils.isEmpty(cached)) {
                return null;
            }
            // 健全性：必须是合法 MAC；"02:00:..." 是系统屏蔽的伪地址 → 弃用
            MacAddress.fromString(cached);
            if ("02:00:00:00:00:00".equals(cached)) {
                LogUtil.w(TAG, "[BssidCache] 缓存为屏蔽地址，忽略: ssid=" + ssid);
                return null;
            }
            return cached;
        } catch (Exception e) {
            LogUtil.e(TAG, "[BssidCache] 读取缓存失败: " + e.getMessage());
            return null;
        }
    }
    /**
     * Releases the same resources as releaseNetwork, in the same order. Unlike cancelConnect, it
     * does not change connectToken or apCancelled and notifies no listener.
     */
    public void disconnect() {
        LogUtil.i(TAG, "[QWificonnector/disconnect] apBound=" + (networkCallback != null));
        logWatchRouteAp("AP_RELEASE", "reason=disconnect, explicitRelease=1");
        mListener = null;
        wifiNetwork = null;
        releaseLowLatencyWifiLock("disconnect");
        unregisterApFailureListener();
        releaseCellularBinding();
        if (networkCallback != null) {
            LogUtil.i(TAG, "disconnect wifi AP");
            connectivityManager.bindProcessToNetwork(null);
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        try {
            mContext.unregisterReceiver(wifiStateChangedReceiver);
        } catch (Exception ignore) {
            // receiver 未注册时解绑会抛异常，忽略
        }
    }

    /**
     * Non-null only between onAvailable and the next releaseNetwork or disconnect.
     */
    public Network getWifiNetwork() {
        return wifiNetwork;
    }

    /**
     * 当前 AP 绑定的 WiFi 网络所属 SSID；无绑定时为 null。
     */
    public String getBoundSsid() {
        // Reports the SSID requested by the last connect, and only while a network is bound.
        return wifiNetwork != null ? currentWifiName : null;
    }

    /**
     * onAvailable and onLost arrive through mListener. onUnavailable arrives through
     * currentListener with UNAVAILABLE_CANCEL (-2) or UNAVAILABLE_NOT_FOUND (-3).
     */
    public interface ActionSimpleListener {
        void onAvailable();

        void onLost();

        void onUnavailable(int errorCode);
    }


    /**
     * 请求蜂窝网络（不影响WiFi连接）。
     * 蜂窝可用/丢失时更新 cellularNetwork，并同步给 DorreLixBleConfig。
     */
    private void requestCellularNetwork() {
        // 避免重复注册
        if (cellularCallback != null) {
            // A registered callback is kept, so repeated AP availability does not stack requests.
            // reRequestCellularNetworkLocked clears the field first to force a new request. No
            // timeout is given, so the request stays pending until it is released.
            LogUtil.d(TAG, "[CellularNet] cellularCallback already registered, skip");
            return;
        }

        LogUtil.i(TAG, "[CellularNet] requesting cellular network...");
        NetworkRequest cellReq = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();

        cellularCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                LogUtil.i(TAG, "[CellularNet] cellular network AVAILABLE: " + network);
                cellularNetwork = network;
                // Wakes a background ensureCellularNetwork caller before the network is handed to
                // DorreLixBleConfig.
                notifyCellularWaiters();
                // 将蜂窝网络交给 DorreLixBleConfig
                try {
                    DorreLixBleConfig.getInstance().setNetwork(network);
                    LogUtil.i(TAG, "[CellularNet] DorreLixBleConfig.setNetwork(cellular) success");
                } catch (Throwable t) {
                    LogUtil.e(TAG, "[CellularNet] DorreLixBleConfig.setNetwork(cellular) failed: " + t.getMessage());
                }
            }

            @Override
            public void onLost(@NonNull Network network) {
                LogUtil.w(TAG, "[CellularNet] cellular network LOST: " + network);
                // Clears the field only when the lost network is the one stored, so losing an
                // older network leaves a newer one in place.
                if (network.equals(cellularNetwork)) {
                    cellularNetwork = null;
                }
                synchronized (cellularLock) {
                    // Resets the throttle so the next ensureCellularNetwork may request again at
                    // once.
                    lastCellularRequestAtMs = 0L;
                }
                // 蜂窝丢失，清除 DorreLixBleConfig 中的蜂窝网络引用
                try {
                    DorreLixBleConfig.getInstance().setNetwork(null);
                    LogUtil.i(TAG, "[CellularNet] DorreLixBleConfig.setNetwork(null) on lost");
                } catch (Throwable t) {
                    LogUtil.e(TAG, "[CellularNet] DorreLixBleConfig.setNetwork(null) failed: " + t.getMessage());
                }
            }
        };

        connectivityManager.requestNetwork(cellReq, cellularCallback, new Handler(Looper.getMainLooper()));
    }

    /**
     * 按需触发蜂窝网络申请；后台线程上最多等待 maxWaitMs，主线程只请求不等待。
     *
     * @param maxWaitMs 等待蜂窝网络可用的最长毫秒数。
     * @return 当前蜂窝网络对象；未申请成功或仍不可用时返回 null。
     */
    public Network ensureCellularNetwork(long maxWaitMs) {
        // A known network is returned without locking, and the same check is repeated under the
        // lock. Example: on a background thread, with the AP bound and no request in the last 10
        // s, it sets a latch, re-requests and waits up to maxWaitMs, then returns whatever
        // cellularNetwork holds. On the main thread it only fires the request and returns the
        // current value.
        Network current = cellularNetwork;
        if (current != null) {
            return current;
        }
        // 未绑定 WiFi 时不申请蜂窝
        if (wifiNetwork == null) {
            LogUtil.d(TAG, "[CellularNet] ensure: no wifi bound, skip cellular request");
            return null;
        }

        boolean canWaitOnCurrentThread = Looper.myLooper() != Looper.getMainLooper();
        CountDownLatch waitLatch;
        synchronized (cellularLock) {
            current = cellularNetwork;
            if (current != null) {
                return current;
            }

            // A latch already set means another caller's request is in flight, so this caller
            // shares that latch instead of requesting again.
            if (cellularLatch != null) {
                waitLatch = cellularLatch;
            } else {
                long now = SystemClock.elapsedRealtime();
                // Example: last request at 50000 ms and now at 57000 ms gives 7000 < 10000, so it
                // returns null without requesting or waiting.
                if (now - lastCellularRequestAtMs < CELLULAR_RETRY_INTERVAL_MS) {
                    // 10 秒内已经请求过，跳过
                    LogUtil.d(TAG, "[CellularNet] ensure: throttled, skip re-request");
                    return null;
                }
                lastCellularRequestAtMs = now;
                // 主线程不创建等待用的 Latch，避免 await 阻塞主线程
                waitLatch = canWaitOnCurrentThread ? new CountDownLatch(1) : null;
                // On the main thread this stores null, so a later background caller finds no latch
                // and goes through the throttle check.
                cellularLatch = waitLatch;
                // Called while cellularLock is held. It replaces any existing cellular callback
                // with a new request.
                reRequestCellularNetworkLocked();
            }
        }

        if (!canWaitOnCurrentThread || waitLatch == null) {
            LogUtil.w(TAG, "[CellularNet] ensure: on main thread, request only");
            current = cellularNetwork;
            return current;
        }

        try {
            // Returns false on timeout. Either way the result is read from cellularNetwork
            // afterwards.
            boolean gotCellular = waitLatch.await(maxWaitMs, TimeUnit.MILLISECONDS);
            LogUtil.i(TAG, "[CellularNet] ensure: wait done got=" + gotCellular
                    + ", cellularNetwork=" + cellularNetwork);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
            LogUtil.w(TAG, "[CellularNet] ensure: wait interrupted");
        }
        synchronized (cellularLock) {
            // Clears the latch only if it is still this caller's, since notifyCellularWaiters may
            // already have swapped it out.
            if (cellularLatch == waitLatch) {
                cellularLatch = null;
            }
        }
        current = cellularNetwork;
        return current;
    }

    public Network getCellularNetwork() {
        LogUtil.d(TAG, "[CellularNet] getCellularNetwork=" + cellularNetwork);
        return cellularNetwork;
    }

    /**
     * Takes the latch out under the lock and counts it down outside the lock. Every thread waiting
     * on it wakes, and the next ensure starts a new latch.
     */
    private void notifyCellularWaiters() {
        CountDownLatch waitLatch;
        synchronized (cellularLock) {
            waitLatch = cellularLatch;
            cellularLatch = null;
        }
        if (waitLatch != null) {
            waitLatch.countDown();
        }
    }

    /**
     * Unregisters any existing cellular callback so that requestCellularNetwork's duplicate check
     * does not skip the new request.
     */
    private void reRequestCellularNetworkLocked() {
        if (cellularCallback != null) {
            LogUtil.w(TAG, "[CellularNet] ensure: unregister stale cellular callback before re-request");
            try {
                connectivityManager.unregisterNetworkCallback(cellularCallback);
            } catch (Exception ignore) {
                // 注销异常时无需阻塞当前请求。
            }
            cellularCallback = null;
        }
        requestCellularNetwork();
    }

    /**
     * Clears the network and DorreLixBleConfig's reference, unregisters the request and resets the
     * throttle. It then wakes any ensure waiter, which reads a null network.
     */
    private void releaseCellularBinding() {
        LogUtil.i(TAG, "[CellularNet] releaseCellularBinding, was=" + cellularNetwork);
        // AP 连接释放时把蜂窝网络引用置 null
        cellularNetwork = null;
        try {
            DorreLixBleConfig.getInstance().setNetwork(null);
            LogUtil.i(TAG, "[CellularNet] DorreLixBleConfig.setNetwork(null) on release");
        } catch (Throwable t) {
            LogUtil.e(TAG, "[CellularNet] DorreLixBleConfig.setNetwork(null) on release failed: " + t.getMessage());
        }
        // 注销蜂窝请求；之后仍可通过 ensure 再次申请。
        synchronized (cellularLock) {
            if (cellularCallback != null) {
                LogUtil.i(TAG, "[CellularNet] unregister cellular callback");
                try {
                    connectivityManager.unregisterNetworkCallback(cellularCallback);
                } catch (Exception ignore) {
                    // callback 已被系统回收时无需二次处理。
                }
                cellularCallback = null;
            }
            lastCellularRequestAtMs = 0L;
        }
        notifyCellularWaiters();
    }

    /**
     * Common teardown for loss, give-up, cancel and request errors. It does not touch connectToken
     * or currentListener. Removing the receiver is attempted even if it was never registered, and
     * that failure is ignored.
     */
    private void releaseNetwork() {
        logWatchRouteAp("AP_RELEASE", "reason=releaseNetwork");
        mListener = null;
        wifiNetwork = null;
        releaseLowLatencyWifiLock("releaseNetwork");
        unregisterApFailureListener();
        releaseCellularBinding();
        if (networkCallback != null) {
            LogUtil.i(TAG, "releaseNetwork called");
            connectivityManager.bindProcessToNetwork(null);//解绑
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        try {
            mContext.unregisterReceiver(wifiStateChangedReceiver);
        } catch (Exception ignore) {
            // receiver 未注册时解绑会抛异常，忽略
        }
    }

    /** API29+：持有低延迟 WifiLock。 */
    private void acquireLowLatencyWifiLock() {
        // Creates the lock once and keeps it for reuse. The lock is not reference-counted, so a
        // single release undoes any number of acquires.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.Q) {
            return;
        }
        try {
            if (lowLatencyWifiLock == null) {
                WifiManager wm = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wm == null) {
                    LogUtil.w(TAG, "[WifiLock] acquire skipped: WifiManager is null");
                    return;
                }
                lowLatencyWifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "examplecam:deviceAp");
                lowLatencyWifiLock.setReferenceCounted(false);
            }
            if (!lowLatencyWifiLock.isHeld()) {
                lowLatencyWifiLock.acquire();
            }
            LogUtil.i(TAG, "[WifiLock] acquire LOW_LATENCY, held=" + lowLatencyWifiLock.isHeld()
                    + ", model=" + Build.MANUFACTURER + "/" + PrivacyMethod.model() + ", sdk=" + sdk);
        } catch (Throwable t) {
            LogUtil.e(TAG, "[WifiLock] acquire failed: " + t.getMessage());
        }
    }

    private void releaseLowLatencyWifiLock(String from) {
        // Releases the lock if it is held but keeps the object, so the next acquire reuses it. A
        // null lock means none was ever created.
        WifiManager.WifiLock lock = lowLatencyWifiLock;
        if (lock == null) {
            return;
        }
        try {
            if (lock.isHeld()) {
                lowLatencyWifiLock.release();
                LogUtil.i(TAG, "[WifiLock] release LOW_LATENCY from=" + from + ", held=" + lowLatencyWifiLock.isHeld());
            }
        } catch (Throwable t) {
            LogUtil.e(TAG, "[WifiLock] release failed from=" + from + ": " + t.getMessage());
        }
    }

    /** 网络能力摘要，用于日志。 */
    private String summarizeNetworkCapabilities(Network network) {
        // Returns caps=none once the system has no capabilities for the network, for example after
        // it is lost. Otherwise each flag is 1 or 0.
        NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
        if (caps == null) {
            return "caps=none";
        }
        return "wifi=" + (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? 1 : 0)
                + ", internet=" + (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ? 1 : 0)
                + ", validated=" + (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ? 1 : 0)
                + ", captive=" + (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL) ? 1 : 0)
                + ", trusted=" + (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED) ? 1 : 0)
                + ", notRestricted=" + (caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED) ? 1 : 0);
    }

    /**
     * 输出连接阶段打点日志。这里只记录连接阶段和系统状态，不记录 SSID/BSSID/密码。
     */
    private void logWatchRouteAp(String event, String detail) {
        // Each since-field is -1 until its start time is set. Example: attempt start at 10000 ms,
        // request at 10500 ms, now 11200 ms and no onAvailable gives sinceAttemptMs=1200,
        // sinceRequestMs=700, sinceAvailableMs=-1.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long sinceAttemptMs = apAttemptStartElapsed > 0
                ? elapsedRealtime - apAttemptStartElapsed : -1L;
        long sinceRequestMs = requestStartElapsed > 0
                ? elapsedRealtime - requestStartElapsed : -1L;
        long sinceAvailableMs = apAvailableElapsed > 0
                ? elapsedRealtime - apAvailableElapsed : -1L;
        LogUtil.i(TAG, "[WatchRouteAp]"
                + " event=" + event
                + ", token=" + connectToken
                + ", reqSeq=" + requestSeq
                + ", sinceAttemptMs=" + sinceAttemptMs
                + ", sinceRequestMs=" + sinceRequestMs
                + ", sinceAvailableMs=" + sinceAvailableMs
                + ", entry=" + apEntry
                + ", assoc=" + (sawConnecting ? 1 : 0)
                + ", ip=" + (sawObtainingIp ? 1 : 0)
                + ", connected=" + (sawConnectedTarget ? 1 : 0)
                + ", bound=" + (wifiNetwork != null ? 1 : 0)
                + ", " + detail);
    }

    /** 记录系统已经到达过的关联里程碑，用于失败时分类。 */
    private void markTargetWifiState(String ssid, NetworkInfo.DetailedState state) {
        // Only events whose SSID matches currentWifiName count. Within an attempt the flags only
        // go from false to true, and a milestone is logged only when it exceeds the previous high.
        // Example: CONNECTING logs ASSOCIATING at 1, AUTHENTICATING stays at 1 and is not logged,
        // and OBTAINING_IPADDR logs at 2.
        if (state == null) {
            return;
        }
        if (currentWifiName == null || currentWifiName.isEmpty()) {
            return;
        }
        // Double quotes are stripped, so an SSID reported wrapped in quotes compares equal to the
        // plain target name.
        String currentSsid = ssid == null ? "" : ssid.replace("\"", "");
        if (!currentWifiName.equals(currentSsid)) {
            return; // 只统计目标 SSID
        }
        int milestone = 0;
        String milestoneEvent = "";
        switch (state) {
            case OBTAINING_IPADDR:
                sawConnecting = true;   // 到 DHCP 也补记 CONNECTING
                sawObtainingIp = true;
                milestone = 2;
                milestoneEvent = "IP_PROVISIONING";
                break;
            case CONNECTED:
                sawConnecting = true;
                sawConnectedTarget = true;
                milestone = 3;
                milestoneEvent = "WIFI_CONNECTED";
                break;
            case CONNECTING:
            case AUTHENTICATING:
                sawConnecting = true;
                milestone = 1;
                milestoneEvent = "ASSOCIATING";
                break;
            default:
                break;
        }
        if (milestone > lastAssociationMilestone) {
            lastAssociationMilestone = milestone;
            logWatchRouteAp(milestoneEvent, "wifiState=" + state);
        }
    }

    /**
     * Maps framework reason codes 1 to 6 to short labels. Any other value, including the -1
     * sentinel, yields unknown.
     */
    private static String apFailReasonName(int reason) {
        switch (reason) {
            case 1: return "association";
            case 2: return "authentication";
            case 3: return "ipProvisioning";
            case 4: return "notFound";
            case 5: return "noResponse";
            case 6: return "userReject";
            default: return "unknown";
        }
    }

    /** 返回最近一次失败诊断的副本。 */
    public Map<String, Object> getLastApDiagnosis() {
        // A copy, so callers cannot alter the stored diagnosis.
        return new HashMap<>(lastApDiagnosis);
    }

    /**
     * 用最终失败原因构建诊断字典；reason 为空时按已观察到的关联状态分类。
     */
    private void buildApDiagnosis(String reason) {
        // Without a reason, the class is chosen from the strongest state seen. Example: no
        // CONNECTED or CONNECTING and a failure 900 ms after the request gives systemReject; the
        // same at 5000 ms gives noAssociation; any CONNECTING gives assocFail. The wait is
        // measured from the latest request, not from the attempt start.
        int sinceConnectStartMs = requestStartElapsed > 0
                ? (int) (SystemClock.elapsedRealtime() - requestStartElapsed) : 0;
        if (TextUtils.isEmpty(reason)) {
            if (sawConnectedTarget) {
                reason = AP_FAIL_ASSOC_THEN_LOST;
            } else if (sawConnecting) {
                reason = AP_FAIL_ASSOC_FAIL;
            } else if (requestStartElapsed > 0
                    && sinceConnectStartMs < INSTANT_REJECT_THRESHOLD_MS) {
                reason = AP_FAIL_SYSTEM_REJECT;        // 从未到 connecting 且很快失败
            } else {
                reason = AP_FAIL_NO_ASSOCIATION;       // 从未开始关联
            }
        }
        HashMap<String, Object> diagnosis = new HashMap<>();
        diagnosis.put("apFail", reason);
        diagnosis.put("apEntry", apEntry);
        diagnosis.put("apConn", sawConnecting ? 1 : 0);
        diagnosis.put("apIp", sawObtainingIp ? 1 : 0);
        diagnosis.put("apFwReason", frameworkFailReason);
        // The name stays empty when no framework code was reported, which is the -1 case.
        diagnosis.put("apFwName", frameworkFailReason >= 0
                ? apFailReasonName(frameworkFailReason) : "");
        diagnosis.put("apWaitMs", sinceConnectStartMs);
        diagnosis.put("apCacheFb", cacheFallbackDone ? 1 : 0);
        diagnosis.put("apRejRetry", instantRejectRetryCount);
        diagnosis.put("apToken", connectToken);
        diagnosis.put("apReqSeq", requestSeq);
        diagnosis.put("apAvailableAgeMs", apAvailableElapsed > 0
                ? (int) (SystemClock.elapsedRealtime() - apAvailableElapsed) : -1);
        // Published as a new map, so readers never see partial contents.
        lastApDiagnosis = diagnosis;
        LogUtil.w(TAG, "[ApFail] diagnosis=" + diagnosis);
    }

    // ==================== API34+ 框架失败原因监听 ======================

    private Object apFailureListener;

    /** API34+：注册 LocalOnlyConnectionFailureListener 取框架失败原因码。 */
    private void registerApFailureListener() {
        // Runs only on API 34 and later, with callbacks on the main executor. releaseNetwork
        // removes the listener first, so it is registered once per connect. Any failure leaves the
        // field null, and unregister then does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return;
        if (apFailureListener != null) return;
        try {
            WifiManager wm = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm == null) return;
            WifiManager.LocalOnlyConnectionFailureListener listener = new WifiManager.LocalOnlyConnectionFailureListener() {
                @Override
                public void onConnectionFailed(@NonNull WifiNetworkSpecifier specifier, int reason) {
                    // Stored for onUnavailable's log and for the diagnosis; connect resets it to
                    // -1. The specifier argument is not compared with the current request.
                    frameworkFailReason = reason;
                    LogUtil.w(TAG, "[ApFail] framework reason=" + reason + " (" + apFailReasonName(reason) + ")");
                    logWatchRouteAp("AP_FRAMEWORK_FAIL",
                            "fwReason=" + reason
                                    + ", fwName=" + apFailReasonName(reason));
                }
            };
            wm.addLocalOnlyConnectionFailureListener(mContext.getApplicationContext().getMainExecutor(), listener);
            apFailureListener = listener;
            LogUtil.i(TAG, "[ApFail] LocalOnlyConnectionFailureListener 已注册");
        } catch (Exception e) {
            apFailureListener = null;
            LogUtil.e(TAG, "[ApFail] 注册失败原因监听异常: " + e.getMessage());
        }
    }

    private void unregisterApFailureListener() {
        // Removes the listener on API 34+ and clears the field in finally, so a failed remove
        // still allows registration on the next connect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return;
        if (apFailureListener == null) return;
        try {
            WifiManager wm = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                wm.removeLocalOnlyConnectionFailureListener((WifiManager.LocalOnlyConnectionFailureListener) apFailureListener);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "[ApFail] 反注册失败原因监听异常: " + e.getMessage());
        } finally {
            apFailureListener = null;
        }
    }
}
