/*
 * Wraps the ezlink native libraries for Android callers. Creating the singleton loads the
 * libraries, and startEzlink brings up the core and pairing modules. Request methods register a
 * caller callback under a key (a device serial, or a text key ending in a sequence id from
 * seqCounter), then call a native function. Native code answers through the EzLinkCallBack
 * overrides, which rebuild the key, post the result to the main thread and drop the entry. Most
 * requests also post a delayed main-thread timeout that reports 6808 if the key is still pending.
 * Device records live in localPairedDevices, persisted as JSON under "local_device_list", and in
 * queryPairedDevices, filled from that list, from discovery and from pairing.
 */
package com.videogo.ezlink;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.videogo.ezlink.bean.FeatureConfigInfo;
import com.videogo.ezlink.bean.OtapMessageInfo;
import com.videogo.ezlink.bean.PairDeviceInfo;
import com.videogo.ezlink.bean.SearchRecordByMonthResultInfo;
import com.videogo.ezlink.bean.SearchRecordResultInfo;
import com.videogo.ezlink.bean.store.StoreData;
import com.videogo.ezlink.bean.store.StoreMessage;
import com.videogo.ezlink.bean.stream.StreamData;
import com.videogo.ezlink.bean.stream.StreamStopMessage;
import com.videogo.ezlink.callback.EzLinkCallBack;
import com.videogo.ezlink.callback.EzLinkStoreCallback;
import com.videogo.ezlink.callback.EzLinkStreamCallback;
import com.videogo.ezlink.local.EzlinkDataCache;
import com.videogo.privacy.PrivacyMethod;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * EzLinkManager 管理类
 * 1. 负责动态库加载
 * 2. 负责 ezlink 初始化与释放
 * 3. 负责原生回调事件分发
 */
public class EzLinkManager implements EzLinkCallBack {
    /**
     * Values passed to the native send calls as cmdType; sendMsgDoAction uses CMD_OPERATION, and
     * the attribute read and write helpers use CMD_ATTR.
     */
    public static final int CMD_EVENT = 0;
    public static final int CMD_ATTR = 1;
    public static final int CMD_OPERATION = 2;

    /**
     * Same text as the otapMsgField literals that sendMsgDoAction, sendMsgReadAttr and
     * sendMsgSetAttr pass to sendMsg2Ezlink.
     */
    public static final String CMD_ACTION = "operate";
    public static final String CMD_GET_ATTR = "get";
    public static final String CMD_SET_ATTR = "set";

    /**
     * Channel ids for startPlayerPreview; the two-argument overload passes CHANNEL_GLOBAL.
     */
    public static final int CHANNEL_GLOBAL = 0;
    public static final int CHANNEL_VIDEO1 = 1;
    public static final int CHANNEL_VIDEO2 = 2;

    /**
     * volatile so the lock-free read in getInstance sees a fully constructed object once another
     * thread has assigned it.
     */
    public static volatile EzLinkManager instance;

    /**
     * Double-checked locking: the fast path skips the lock once instance is set, and the second
     * null check inside the lock stops two racing first callers from each building an instance and
     * loading the libraries twice.
     */
    public static EzLinkManager getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (EzLinkManager.class) {
            if (instance == null) {
                instance = new EzLinkManager();
            }
        }
        return instance;
    }

    public EzLinkManager() {
        // The three libraries load on every construction, before any native method below can be
        // bound; c++_shared is loaded ahead of the two ezlink libraries.
        PrivacyMethod.loadLibrary("c++_shared");
        PrivacyMethod.loadLibrary("ezlinkapp");
        PrivacyMethod.loadLibrary("ezlinksdk");
    }

    /**
     * A single worker thread, so release, topology and message-send tasks run one at a time in
     * submission order. sendCmdBeforePair sleeps 400 ms after each of its 5 attempts, which holds
     * every later task back by at least 5 × 400 = 2000 ms.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Main-thread handler for delivering callbacks and running timeouts. For the record, feature
     * and unpair maps, both the reply lookup and the timeout lookup run here, so whichever runs
     * first consumes the entry.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Keyed by serial + "_feature". Filled in onDeviceFeatureResult only while a feature request
     * for that serial is pending; a hit in queryDeviceFeatureInfo answers without a native call.
     */
    public final Map<String, FeatureConfigInfo> featureInfoCache = new HashMap<>();

    public interface DeviceStateChangeCallBack {
        void onDeviceStateChanged(PairDeviceInfo pairDeviceInfo);
    }

    /**
     * Used as a set, with this as every value. Listeners are called in onDeviceIpChanged and
     * onDeviceStatusChanged.
     */
    public final Map<DeviceStateChangeCallBack, Object> deviceStateCallbacks = new HashMap<>();

    public interface NetworkCallBack {
        void onNetworkChange(int state);
    }

    /**
     * A HashSet, so adding the same listener again has no effect; listeners run in an unspecified
     * order on the main thread.
     */
    public final Set<NetworkCallBack> networkCallbacks = new HashSet<>();

    public interface TcpStateCallBack {
        void onTcpStateChange(int state);
    }

    public final Set<TcpStateCallBack> tcpStateCallbacks = new HashSet<>();

    public interface PairDeviceListCallBack {
        void onQueryPairDeviceChanged(List<PairDeviceInfo> pairDeviceInfos);
    }

    /**
     * Weak keys: a listener that nothing else references can be collected and then stops getting
     * device-list updates. Values are always this.
     */
    public final Map<PairDeviceListCallBack, Object> pairListCallbacks = new WeakHashMap<>();

    public interface PairDeviceResultCallBack {
        /**
         * @param result         结果码
         * @param pairDeviceInfo 设备信息
         */
        void onPairDeviceResult(int result, PairDeviceInfo pairDeviceInfo);
    }

    /**
     * Keyed by device serial; onPairResult reads and removes the entry on the main thread.
     */
    public final Map<String, PairDeviceResultCallBack> pairResultCallbacks = new WeakHashMap<>();

    public interface UnPairDeviceResultCallBack {
        /**
         * @param result 解绑结果
         */
        void onUnPairDeviceResult(boolean result);
    }

    /**
     * One pending callback per serial; a second unPairDevice for the same serial replaces the
     * first one's callback.
     */
    public final Map<String, UnPairDeviceResultCallBack> unPairCallbacks = new WeakHashMap<>();

    public interface OnMessageResultCallBack {
        void onMessageResult(int result, OtapMessageInfo otapMessageInfo);
    }

    /**
     * Per-request reply callbacks keyed domain_identifier_seq. Written on the executor thread and
     * read or removed on the native callback thread and the main thread, hence the concurrent map.
     */
    public final Map<String, OnMessageResultCallBack> msgCallbacks = new ConcurrentHashMap<>();
    /**
     * Single slot that receives every message reply. It is called directly on the thread that
     * delivers onMessageResult, not posted.
     */
    public OnMessageResultCallBack globalMsgCallback;

    /**
     * Keyed domain_identifier with no sequence id. Entries stay after delivery, so they act as
     * standing subscriptions until recycleMsgCallback.
     */
    public final Map<String, OnMessageResultCallBack> msgTypeCallbacks = new HashMap<>();


    public interface OnDeviceFeatureInfoCallBack {
        void onDeviceFeatureInfoResult(int result, FeatureConfigInfo featureConfigInfo);
    }

    /**
     * One pending feature request per serial; onDeviceFeatureResult and the 15 s timeout each
     * remove it.
     */
    public final Map<String, OnDeviceFeatureInfoCallBack> featureCallbacks = new WeakHashMap<>();

    public interface OnSearchRecordResultCallBack {
        void onSearchRecordResult(int result, SearchRecordResultInfo recordResultInfo);
    }

    /**
     * Keys are "RecordByTime_" followed by the sequence id taken in queryRecordByTime.
     */
    public final Map<String, OnSearchRecordResultCallBack> searchRecordCallbacks = new HashMap<>();

    public interface OnSearchRecordByMonthResultCallBack {
        void onSearchRecordByMonthResult(int result, SearchRecordByMonthResultInfo recordByMonthResultInfo);
    }

    /**
     * Keys are year_month_seq with no zero padding, e.g. month 3 and seq 12 give a key ending
     * "_3_12".
     */
    public final Map<String, OnSearchRecordByMonthResultCallBack> searchRecordByMonthCallbacks = new WeakHashMap<>();

    /**
     * Keyed by device serial, but onStreamDataCallback hands each frame to every entry. Cleared by
     * ezlinkNetworkReInit and releaseEzLinkStreamModule.
     */
    public final Map<String, EzLinkStreamCallback> playerStreamCallbacks = new HashMap<>();

    /**
     * Store listeners are called synchronously on the native callback thread, unlike most other
     * callbacks.
     */
    public final Map<String, EzLinkStoreCallback> storeCallbacks = new HashMap<>();

    /**
     * Separate from playerStreamCallbacks: these listeners get only stream-stop messages.
     */
    public final Map<String, EzLinkStreamCallback> streamCallbacks = new HashMap<>();

    /**
     * In-memory mirror of the persisted list. getLocalPairedDevices rebuilds it, and each change
     * through the update and remove methods rewrites the whole JSON entry.
     */
    public final List<PairDeviceInfo> localPairedDevices = new ArrayList<>();

    /**
     * volatile because the executor thread clears these flags while callers test them on other
     * threads.
     */
    public volatile boolean ezLinkInited = false;
    public volatile boolean pairInited = false;

    /**
     * Devices found by discovery or pairing, plus those loaded from the local list, keyed by
     * serial. sendCmdBeforePair looks devices up only here.
     */
    public final Map<String, PairDeviceInfo> queryPairedDevices = new ConcurrentHashMap<>();
    /**
     * Starts at 1, and getAndIncrement hands out 1, 2, 3 and so on. The counter is shared by
     * message, pairing, record and stream calls, so each sequence id is used by only one request.
     */
    public final AtomicInteger seqCounter = new AtomicInteger(1);

    /**
     * Upsert by serial. The toString comparison skips the storage write when nothing changed.
     * copyFrom updates the existing object in place, so references held in queryPairedDevices or
     * by listeners see the new values. A new serial is appended; a null device or empty serial is
     * ignored.
     */
    public final void updateLocalDeviceList(PairDeviceInfo pairDeviceInfo) {
        if (pairDeviceInfo == null || TextUtils.isEmpty(pairDeviceInfo.deviceSerial)) {
            return;
        }
        boolean isExist = false;
        for (int i = 0; i < localPairedDevices.size(); i++) {
            if (localPairedDevices.get(i).deviceSerial.equals(pairDeviceInfo.deviceSerial)) {
                if (pairDeviceInfo.toString().equals(localPairedDevices.get(i).toString())) {
                    return;
                }
                localPairedDevices.get(i).copyFrom(pairDeviceInfo);
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            localPairedDevices.add(pairDeviceInfo);
        }
        // The whole list is serialised each time, so the stored JSON always matches
        // localPairedDevices after this call.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < localPairedDevices.size(); i++) {
            jsonArray.put(localPairedDevices.get(i).toJSONObj());
        }
        xlog("EzLinkManager: addOrUpdate device list: " + jsonArray.toString());
        EzlinkDataCache.getInstance().putString("local_device_list", jsonArray.toString());
    }

    /**
     * Changes only devices already in localPairedDevices. An unknown serial, or an IP equal to the
     * stored one, returns without a storage write; a different IP is set and the full list is
     * persisted.
     */
    public final void updateDeviceIp(String deviceSerial, String ipAddr) {
        if (TextUtils.isEmpty(deviceSerial) || TextUtils.isEmpty(ipAddr)) {
            return;
        }
        boolean isExist = false;
        for (int i = 0; i < localPairedDevices.size(); i++) {
            if (localPairedDevices.get(i).deviceSerial.equals(deviceSerial)) {
                if (ipAddr.equals(localPairedDevices.get(i).deviceIP)) {
                    return;
                }
                localPairedDevices.get(i).deviceIP = ipAddr;
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < localPairedDevices.size(); i++) {
            jsonArray.put(localPairedDevices.get(i).toJSONObj());
        }
        xlog("EzLinkManager: addOrUpdate device list: " + jsonArray.toString());
        EzlinkDataCache.getInstance().putString("local_device_list", jsonArray.toString());
    }

    /**
     * A single pass copies every non-matching device into the JSON and remembers the index of the
     * last match. The JSON is written even when no device matched, in which case it rewrites the
     * current list.
     */
    public final void removeLocalDevice(String devicSerial) {
        if (TextUtils.isEmpty(devicSerial)) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        int idx = -1;
        for (int i = 0; i < localPairedDevices.size(); i++) {
            if (localPairedDevices.get(i).deviceSerial.equals(devicSerial)) {
                idx = i;
                continue;
            }
            jsonArray.put(localPairedDevices.get(i).toJSONObj());
        }
        if (idx != -1) {
            // Removal happens after the loop so the indices read during iteration stay valid.
            localPairedDevices.remove(idx);
        }
        xlog("EzLinkManager: save device list: " + jsonArray.toString());
        EzlinkDataCache.getInstance().putString("local_device_list", jsonArray.toString());
    }

    /**
     * Initialises the cache on first use with the given context, then discards the in-memory list
     * and reloads it from JSON. It returns the internal list itself, not a copy, so later updates
     * show through it.
     */
    public List<PairDeviceInfo> getLocalPairedDevices(Context context) {
        if (EzlinkDataCache.getInstance().hasNotInit()) {
            EzlinkDataCache.getInstance().initDataCache(context);
        }
        String localDeviceList = EzlinkDataCache.getInstance().getString("local_device_list");
        xlog("EzLinkManager: local saved data: " + localDeviceList);
        localPairedDevices.clear();
        List<String> serials = new ArrayList<>();
        if (!TextUtils.isEmpty(localDeviceList)) {
            try {
                JSONArray jsonArray = new JSONArray(localDeviceList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.getJSONObject(i) == null) {
                        break;
                    }
                    // Duplicate serials in the stored JSON are skipped, so the first entry for a
                    // serial wins.
                    if (serials.contains(jsonArray.getJSONObject(i).getString("deviceSerial"))) {
                        continue;
                    }
                    PairDeviceInfo pairDeviceInfo = new PairDeviceInfo();
                    pairDeviceInfo.parseFromJSONObj(jsonArray.getJSONObject(i));
                    // Stored online state is not trusted: every loaded device starts offline until
                    // onDeviceStatusChanged reports status 1. Every device gets the single stored
                    // group id.
                    pairDeviceInfo.isDeviceOnline = false;
                    pairDeviceInfo.deviceGroupID = EzlinkDataCache.getInstance().getString("local_group_id");

                    serials.add(pairDeviceInfo.deviceSerial);
                    localPairedDevices.add(pairDeviceInfo);
                    // The same object goes into both stores, so later changes through either one
                    // are visible in the other.
                    queryPairedDevices.put(pairDeviceInfo.deviceSerial, pairDeviceInfo);
                }
            } catch (JSONException e) {
                // A parse error stops the load; devices read before the bad entry stay in both
                // stores.
                e.printStackTrace();
            }
        }
        return localPairedDevices;
    }

    /**
     * 初始化 ezlink 及配对模块，并加载本地已配对设备
     */
    public int startEzlink(Context context, String region, String manufacture, String configPath) {
        // Returns 6800 at once if the core is already up, without touching the pairing module. Any
        // Throwable, such as a null from getExternalFilesDir, returns 6888. Results: core 0 and
        // pair 0 give 0; core 0 and pair 5 give 5; core 3 gives 3 whatever pairing returns.
        xlog("EzLinkManager startEzLink1 250925_2 (lib-java)");
        if (ezLinkInited) {
            Log.d("start", "已经完成初始化，无需再执行初始化");
            return 6800;
        }
        try {
            String ezlinkConfigPath = context.getExternalFilesDir("").getAbsolutePath();
            Log.d("start", "ezlinkConfigPath： " + ezlinkConfigPath);
            int ret = initEzLink(manufacture, configPath, Build.MANUFACTURER, region, ezlinkConfigPath);

            ezLinkInited = (ret == 0);
            Log.d("start", "初始化结果： " + ret);

            // Runs even when core init failed, so both device stores are filled either way.
            getLocalPairedDevices(context);

            if (!pairInited) {
                // When pair init runs after a successful core init, its code becomes the return
                // value; a core failure code is returned as is.
                int pairRet = initEzlinkPair();
                pairInited = (pairRet == 0);
                Log.d("start", "初始化配对结果： " + pairRet);
                if (ezLinkInited) {
                    ret = pairRet;
                }
            }

            return ret;
        } catch (Throwable e) {
            e.printStackTrace();
            return 6888;
        }
    }

    /**
     * 停止并释放
     */
    public void stopEzlink() {
        // Returns before the release runs, so ezLinkInited can still read true for a while
        // afterwards. The pairing module is released before the core. ezLinkInited is cleared even
        // if a release throws, but pairInited stays set if releaseEzLinkPair throws.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (ezLinkInited) {
                    try {
                        if (pairInited) {
                            releaseEzLinkPair();
                            pairInited = false;
                        }
                        releaseEzLink();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    ezLinkInited = false;
                }
            }
        });
    }

    /**
     * 停止并释放配对模块
     */
    public void stopEzlinkPair() {
        // Clears pairInited even when pairing was not running; the native release runs only if it
        // was.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (pairInited) {
                    releaseEzLinkPair();
                }
                pairInited = false;
            }
        });
    }

    /**
     * Silently does nothing until the core is initialised.
     */
    public void openEzLinkDebugLog() {
        if (ezLinkInited) {
            openDebugLog();
        }
    }

    /**
     * Runs synchronously on the caller's thread, unlike the stop methods. A second call after
     * success returns 6800 without calling into native code.
     */
    public int initEzlinkPair() {
        if (pairInited) {
            Log.d("start", "已经完成初始化，无需再执行初始化");
            return 6800;
        }
        int ret = initEzLinkPair();
        pairInited = (ret == 0);
        return ret;
    }

    /**
     * 重新初始化网络
     */
    public int ezlinkNetworkReInit() {
        // Player stream callbacks are dropped first, so previews and playbacks must register again
        // through startPlayerPreview or startPlayerPlayback after the reinit.
        playerStreamCallbacks.clear();
        return networkReinit();
    }

    /**
     * Direct pass-through to native code, with no init check here.
     */
    public void updateEzLinkTcpInfo(String domain, String ip) {
        updateTcpInfo(domain, ip);
    }

    public void updateEzLinkNetInfo() {
        updateNetInfo();
    }

    public void updateEzLinkNetIfName(String netifName) {
        updateNetIfName(netifName);
    }

    /**
     * 请求更新网络拓扑
     */
    public void updateTopology() {
        // Runs on the executor, and any Throwable is only printed; callers get no result from this
        // method.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    requestTopology();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 清空已查询设备并开始查询，结果通过 onQueryDeviceCallback 返回
     */
    public int queryDevices() {
        // Clearing also drops devices loaded from the local list. sendCmdBeforePair then answers
        // 6805 for them until discovery reports them again, while getLocalPairDeviceInfo still
        // finds them in localPairedDevices.
        queryPairedDevices.clear();
        return startEzLinkPairQuery();
    }

    /**
     * 同步查询设备
     */
    public PairDeviceInfo queryDevice(int protocolType, int outtime) {
        // Blocks the caller for the native query; the returned device is not added to
        // queryPairedDevices.
        return startEzLinkQuerySync(protocolType, outtime);
    }

    /**
     * @param pairCode 配对码
     * @param callBack 配对结果回调
     */
    public int doPairDevice(PairDeviceInfo pairDeviceInfo, String pairCode, PairDeviceResultCallBack callBack) {
        // callBack must be non-null; it is called synchronously on the caller's thread with the
        // same code this method returns. pairCode, serial, IP and rand must all be non-empty,
        // otherwise 6899.
        if (!pairInited) {
            callBack.onPairDeviceResult(6804, null);
            return 6804;
        }
        if (TextUtils.isEmpty(pairCode)
                || pairDeviceInfo == null
                || TextUtils.isEmpty(pairDeviceInfo.deviceSerial)
                || TextUtils.isEmpty(pairDeviceInfo.deviceIP)
                || TextUtils.isEmpty(pairDeviceInfo.deviceRand)) {
            callBack.onPairDeviceResult(6899, null);
            return 6899;
        }
        // A sequence id is used up whether or not pairing succeeds.
        int ret = doEzLinkPair(pairDeviceInfo.deviceSerial, pairDeviceInfo.deviceIP, pairDeviceInfo.deviceRand, pairCode, seqCounter.getAndIncrement());
        // On success the device is marked paired, stored and persisted before the callback runs.
        // On failure it is marked unpaired and handed back with the native code.
        if (ret == 0) {
            pairDeviceInfo.isPaired = 1;
            queryPairedDevices.put(pairDeviceInfo.deviceSerial, pairDeviceInfo);
            updateLocalDeviceList(pairDeviceInfo);
            callBack.onPairDeviceResult(0, pairDeviceInfo);
        } else {
            pairDeviceInfo.isPaired = 0;
            callBack.onPairDeviceResult(ret, pairDeviceInfo);
        }
        return ret;
    }

    /**
     * 解除绑定
     */
    public int unPairDevice(String deviceSerial, UnPairDeviceResultCallBack callBack) {
        // Without pairing, the callback gets false at once. Otherwise the callback is registered
        // before the native call, and onUnpairResult answers with whether the serial was known. If
        // it has not removed the entry within 5 s, the timeout reports false. The returned value
        // is the native code, not the final outcome.
        if (!pairInited) {
            callBack.onUnPairDeviceResult(false);
            return 6804;
        }
        unPairCallbacks.put(deviceSerial, callBack);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UnPairDeviceResultCallBack cb = unPairCallbacks.get(deviceSerial);
                if (cb != null) {
                    Log.d("EzLinkManager", "unPairDevice 超时回调：map key: " + deviceSerial);
                    cb.onUnPairDeviceResult(false);
                    unPairCallbacks.remove(deviceSerial);
                }
            }
        }, 5000L);
        return unBindEzLink(deviceSerial, seqCounter.getAndIncrement());
    }

    /**
     * 获取指定设备能力集
     *
     * @param deviceSerial 设备序列号
     * @param callBack     能力集
     */
    public int queryDeviceFeatureInfo(String deviceSerial, OnDeviceFeatureInfoCallBack callBack) {
        // An empty serial answers 6899 synchronously. A cached result answers 0 synchronously with
        // no native call. Otherwise the callback waits for onDeviceFeatureResult or the 15 s
        // timeout, which reports 6808.
        if (TextUtils.isEmpty(deviceSerial)) {
            callBack.onDeviceFeatureInfoResult(6899, null);
            return 6899;
        }

        if (featureInfoCache.containsKey(deviceSerial + "_feature")) {
            FeatureConfigInfo info = featureInfoCache.get(deviceSerial + "_feature");
            Log.d("EzLinkManager", "cache feature data: " + info);
            // Logcat truncates long lines, so text over 2000 chars is logged in 2000-char slices.
            // For length 4500 the loop prints 0–2000 and 2000–4000, and the tail prints 4000–4500.
            // For exactly 4000 the loop prints 0–2000 and the tail 2000–4000.
            int length = info.toString().length();
            if (length > 2000) {
                Log.d("EzLinkManager", "length: " + length);
                int i;
                for (i = 0; i < length - 2000; i += 2000) {
                    Log.d("EzLinkManager", "onDeviceFeatureResult: " + info.toString().substring(i, i + 2000));
                }
                Log.d("EzLinkManager", "onDeviceFeatureResult : " + info.toString().substring(i));
            } else {
                Log.d("EzLinkManager", "onDeviceFeatureResult: " + info);
            }
            callBack.onDeviceFeatureInfoResult(0, info);
            return 0;
        }

        // Registered before the native request so a quick reply finds it.
        featureCallbacks.put(deviceSerial, callBack);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OnDeviceFeatureInfoCallBack cb = featureCallbacks.get(deviceSerial);
                if (cb != null) {
                    Log.d("EzLinkManager", "queryDeviceFeatureInfo 超时回调：map key: " + deviceSerial);
                    cb.onDeviceFeatureInfoResult(6808, null);
                    featureCallbacks.remove(deviceSerial);
                }
            }
        }, 15000L);
        return getDeviceFeatureInfo(deviceSerial);
    }


    /**
     * Returns nothing and ignores the native return code. The caller hears either the matching
     * result or 6808 after 5 s. The native search gets no sequence id; onSearchRecordResult
     * rebuilds the key from the seqId the result carries.
     */
    public void queryRecordByTime(String deviceSerial, String bTime, String eTime, OnSearchRecordResultCallBack callBack) {
        int seqId = seqCounter.getAndIncrement();
        String msgKey = "RecordByTime" + "_" + seqId;
        searchRecordCallbacks.put(msgKey, callBack);
        xlog("EzLinkManager: searchRecordResultCallBackMap add key: " + msgKey);
        searchRecordsByTime(deviceSerial, bTime, eTime);

        // Posted after the native call; a reply posted earlier still runs first on the main thread
        // and removes the key, so the timeout then finds nothing.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String msgKey = "RecordByTime" + "_" + seqId;
                OnSearchRecordResultCallBack cb = searchRecordCallbacks.get(msgKey);
                if (cb != null) {
                    xlog("EzLinkManager: queryRecordByTime 超时回调");
                    cb.onSearchRecordResult(6808, null);
                    searchRecordCallbacks.remove(msgKey);
                }
            }
        }, 5000L);
    }

    /**
     * The key is built the same way as in onSearchRecordByMonthResult from searchYear, searchMonth
     * and seqId. The native code is ignored, and 6808 follows after 5 s if no match arrives.
     */
    public void queryRecordByMonth(String deviceSerial, int year, int month, OnSearchRecordByMonthResultCallBack callBack) {
        String msgKey = year + "_" + month + "_" + seqCounter.getAndIncrement();
        xlog("EzLinkManager: queryRecordByMonth add key: " + msgKey);
        searchRecordByMonthCallbacks.put(msgKey, callBack);
        searchRecordsByMonth(deviceSerial, year, month);

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OnSearchRecordByMonthResultCallBack cb = searchRecordByMonthCallbacks.get(msgKey);
                if (cb != null) {
                    xlog("EzLinkManager: queryRecordByMonth 超时回调：map key: " + msgKey);
                    cb.onSearchRecordByMonthResult(6808, null);
                    searchRecordByMonthCallbacks.remove(msgKey);
                }
            }
        }, 5000L);
    }

    /**
     * 向已配对设备发送消息
     *
     * @param msgInfo         消息体
     * @param otapMsgCallBack 异步返回码
     * @param timeout         异步返回超时时间
     * @param type            CMD_ATTR / CMD_EVENT / CMD_OPERATION
     * @param otapMsgField    附加字段
     */
    public void sendMsg2Ezlink(final OtapMessageInfo msgInfo, final OnMessageResultCallBack otapMsgCallBack, final long timeout, final int type, final String otapMsgField) {
        // msgInfo must be non-null. These checks run synchronously on the caller's thread: 6806 if
        // the core is down, 6805 if neither store holds a usable record for the serial. The device
        // IP is resolved now, before the task is queued.
        if (!ezLinkInited) {
            if (otapMsgCallBack != null) {
                otapMsgCallBack.onMessageResult(6806, null);
            }
            return;
        }
        final PairDeviceInfo pairDeviceInfo = getLocalPairDeviceInfo(msgInfo.deviceSerial);

        if (pairDeviceInfo == null) {
            if (otapMsgCallBack != null) {
                otapMsgCallBack.onMessageResult(6805, null);
            }
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The id is taken on the executor thread, so ids follow the order in which
                    // send tasks run.
                    int seqId = seqCounter.getAndIncrement();
                    String msgKey = msgInfo.domain + "_" + msgInfo.identifier + "_" + seqId;
                    xlog("EzLinkManager: sendMsg2Ezlink with msgKey: " + msgKey);
                    // Registered before the send so a fast reply already finds its callback.
                    if (otapMsgCallBack != null) {
                        msgCallbacks.put(msgKey, otapMsgCallBack);
                    }
                    // Blocking native send on the executor thread.
                    int ret = sendMsg(msgInfo.deviceSerial, msgInfo.subDeviceSerial, pairDeviceInfo.deviceIP, msgInfo.resourceId, msgInfo.resourceType, msgInfo.domain, msgInfo.identifier, msgInfo.body, seqId, type, otapMsgField);
                    if (otapMsgCallBack == null) {
                        Log.d("EzLinkManager", "send without callback");
                    } else {
                        Log.d("EzLinkManager", "send result: " + ret + ", timeout: " + timeout);
                        if (ret == 0) {
                            // The callback is kept only when the native send returned 0. On any
                            // other code the caller gets that code once, posted to the main
                            // thread, and no timeout is scheduled.
                            // `timeout` is in milliseconds. If no reply removed the key by then,
                            // the caller gets 6808 and the key is dropped.
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    OnMessageResultCallBack cb = msgCallbacks.get(msgKey);
                                    if (cb != null) {
                                        xlog("EzLinkManager: sendMsg2Ezlink 超时回调：map key: " + msgKey);
                                        cb.onMessageResult(6808, null);
                                        msgCallbacks.remove(msgKey);
                                    }
                                }
                            }, timeout);
                        } else {
                            // Dropped before the failure is posted, so a late reply finds no
                            // callback and the caller is told only once.
                            msgCallbacks.remove(msgKey);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (otapMsgCallBack != null) {
                                        otapMsgCallBack.onMessageResult(ret, null);
                                    }
                                }
                            });
                        }
                    }
                } catch (Throwable e) {
                    // Covers any Throwable from building the key or sending; the caller gets 6888
                    // on the main thread.
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (otapMsgCallBack != null) {
                                otapMsgCallBack.onMessageResult(6888, null);
                            }
                        }
                    });
                }
            }
        });
    }

    public void registerOtapPushListener(final OtapMessageInfo msgInfo, final OnMessageResultCallBack otapMsgCb, final long timeout, final int type, final String otapMsgField) {

    }

    /**
     * 按 domain_identifier 注册消息回调
     */
    public void registerMsgCallback(String msgKey, OnMessageResultCallBack otapMsgCallBack) {
        // msgKey must be domain_identifier, the form onMessageResult builds. One callback per key;
        // registering again replaces it.
        msgTypeCallbacks.put(msgKey, otapMsgCallBack);
    }

    /**
     * Stops the standing subscription for that domain_identifier key.
     */
    public void recycleMsgCallback(String msgKey) {
        msgTypeCallbacks.remove(msgKey);
    }


    /**
     * Replaces any earlier global callback; passing null stops global delivery.
     */
    public void registerMsgCallback(OnMessageResultCallBack otapMsgCallBack) {
        this.globalMsgCallback = otapMsgCallBack;
    }
    /**
     * 配对前发送指令，最多发送5次，回调已返回则停止发送
     *
     * @param source
     * @param msgInfo      消息体
     * @param otapMsgCb    异步返回码
     * @param timeout      异步返回超时时间
     * @param cmdType      CMD_ATTR / CMD_EVENT / CMD_OPERATION
     * @param otapMsgField 附加字段
     */
    public void sendCmdBeforePair(String source, final OtapMessageInfo msgInfo, final OnMessageResultCallBack otapMsgCb, final long timeout, final int cmdType, final String otapMsgField) {
        // The device is looked up only in queryPairedDevices, since it need not be paired yet. The
        // new sequence id is written into the caller's msgInfo. Up to 5 sends reuse one id, 400 ms
        // apart. From the second attempt on, a removed key means a reply already arrived, so the
        // task returns without reporting a send code. With no callback, all 5 sends always run.
        if (!ezLinkInited) {
            if (otapMsgCb != null) {
                otapMsgCb.onMessageResult(6806, null);
            }
            return;
        }

        xlog("EzLinkManager: sendCmdBeforePair: " + queryPairedDevices.toString());
        final PairDeviceInfo pairDeviceInfo = queryPairedDevices.get(msgInfo.deviceSerial);

        if (pairDeviceInfo == null) {
            if (otapMsgCb != null) {
                otapMsgCb.onMessageResult(6805, null);
            }
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int seqId = seqCounter.getAndIncrement();
                    msgInfo.msgSeq = seqId;
                    Log.d("EzLinkManager", "cmdMsg: " + msgInfo.toString());
                    final String msgKey = msgInfo.domain + "_" + msgInfo.identifier + "_" + seqId;
                    if (otapMsgCb != null) {
                        msgCallbacks.put(msgKey, otapMsgCb);
                    }
                    int ret = -1;
                    for (int i = 0; i < 5; i++) {
                        // Example: a reply arrives during the sleep after the first send, so at i
                        // = 1 the key is gone and only one send was made.
                        if (i > 0 && otapMsgCb != null && msgCallbacks.get(msgKey) == null) {
                            xlog("EzLinkManager: 回调为空，" + msgKey + " 发送成功, 并且回调已返回， 不继续发送");
                            return;
                        }
                        xlog("EzLinkManager: sendCmdBeforePair with msgKey: " + msgKey);
                        ret = sendMsgBeforePair(source, msgInfo.deviceSerial, msgInfo.subDeviceSerial, pairDeviceInfo.deviceIP, msgInfo.resourceId, msgInfo.resourceType, msgInfo.domain, msgInfo.identifier, msgInfo.body, seqId, cmdType, otapMsgField);
                        // The sleep follows every attempt, the last one included, so the timeout
                        // below starts about 2000 ms after the first send when no reply comes.
                        Thread.sleep(400L);
                    }
                    // Only the last attempt's return code decides between arming the timeout and
                    // reporting failure.
                    final int retVal = ret;
                    if (otapMsgCb == null) {
                        Log.d("EzLinkManager", "sendCmdBeforePair without callback");
                    } else {
                        Log.d("EzLinkManager", "sendCmdBeforePair result ： " + retVal);
                        if (retVal == 0) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    OnMessageResultCallBack cb = msgCallbacks.get(msgKey);
                                    if (cb != null) {
                                        xlog("EzLinkManager: sendCmdBeforePair 超时回调：map key: " + msgKey);
                                        cb.onMessageResult(6808, null);
                                        msgCallbacks.remove(msgKey);
                                    }
                                }
                            }, timeout);
                        } else {
                            msgCallbacks.remove(msgKey);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (otapMsgCb != null) {
                                        otapMsgCb.onMessageResult(retVal, null);
                                    }
                                }
                            });
                        }
                    }
                } catch (final Throwable e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (otapMsgCb != null) {
                                otapMsgCb.onMessageResult(6888, null);
                            }
                        }
                    });
                }
            }
        });
    }

    //点播 operate/读属性/写属性
    public void sendMsgDoAction(OtapMessageInfo msgInfo, OnMessageResultCallBack otapMsgCallBack, long timeout) {
        // The three helpers differ only in cmdType and the otapMsgField text.
        sendMsg2Ezlink(msgInfo, otapMsgCallBack, timeout, CMD_OPERATION, "operate");
    }

    public void sendMsgReadAttr(OtapMessageInfo msgInfo, OnMessageResultCallBack otapMsgCallBack, long timeout) {
        sendMsg2Ezlink(msgInfo, otapMsgCallBack, timeout, CMD_ATTR, "get");
    }

    public void sendMsgSetAttr(OtapMessageInfo msgInfo, OnMessageResultCallBack otapMsgCallBack, long timeout) {
        sendMsg2Ezlink(msgInfo, otapMsgCallBack, timeout, CMD_ATTR, "set");
    }

    public void registerNetworkCallBack(NetworkCallBack networkCallback) {
        // Listeners are held strongly in a HashSet; adding the same object twice keeps one entry.
        networkCallbacks.add(networkCallback);
        xlog("EzLinkManager: registerNetworkCallBack size=" + networkCallbacks.size());
    }

    public void registerTcpStateCallBack(TcpStateCallBack tcpCb) {
        tcpStateCallbacks.add(tcpCb);
        xlog("EzLinkManager: registerTcpStateCallBack size=" + tcpStateCallbacks.size());
    }

    public void registerQueryPairDeviceCallBack(PairDeviceListCallBack callBack) {
        // Stored with this as value because the map serves as a weak-keyed set.
        pairListCallbacks.put(callBack, this);
    }

    public void clearQueryPairDeviceCallBack() {
        pairListCallbacks.clear();
    }

    public void removeQueryPairDeviceCallBack(PairDeviceListCallBack callBack) {
        pairListCallbacks.remove(callBack);
    }

    public void registerStatusChangeCallBack(DeviceStateChangeCallBack callBack) {
        // Held strongly in a HashMap, unlike the pair-list listeners.
        deviceStateCallbacks.put(callBack, this);
    }

    public PairDeviceInfo findQueryPairedDevice(String deviceSerial) {
        // Returns the live shared object, so changing it changes the stored record.
        return queryPairedDevices.get(deviceSerial);
    }

    // 获取本地配对信息，如果本地配对信息没有，则从queryPairedDevices中获取
    public PairDeviceInfo getLocalPairDeviceInfo(String deviceSerial) {
        // deviceSerial must be non-null because equals is called on it. Any local-list entry
        // qualifies, but a query-map entry counts only if isPaired is 1. The live object is
        // returned.
        xlog("EzLinkManager: getLocalPairDeviceInfo: " + deviceSerial + ", cacheSize=" + localPairedDevices.size() + ", queryMapSize=" + queryPairedDevices.size());

        for (int i = 0; i < localPairedDevices.size(); i++) {
            if (deviceSerial.equals(localPairedDevices.get(i).deviceSerial)) {
                xlog("EzLinkManager: getLocalPairDeviceInfo: found in cachePairedDeviceList, ip=" + localPairedDevices.get(i).deviceIP);
                return localPairedDevices.get(i);
            }
        }

        PairDeviceInfo info = queryPairedDevices.get(deviceSerial);

        if (info != null && info.isPaired == 1) {
            xlog("EzLinkManager: getLocalPairDeviceInfo: found in queryPairedDeviceInfoMap, ip=" + info.deviceIP + ", isPaired=" + info.isPaired);
            return info;
        }
        xlog("EzLinkManager: getLocalPairDeviceInfo: device not found, queryInfo=" + (info != null ? ("isPaired=" + info.isPaired) : "null"));
        return null;
    }

    public List<PairDeviceInfo> getQueryPairedDeviceList() {
        // A snapshot copy, so later map changes do not affect the returned list.
        return new ArrayList<>(queryPairedDevices.values());
    }

    /**
     * Reads only queryPairedDevices; unknown serials count as offline.
     */
    public boolean isDeviceOnline(String deviceSerial) {
        PairDeviceInfo info = queryPairedDevices.get(deviceSerial);
        if (info != null) {
            return info.isDeviceOnline;
        }
        return false;
    }

    /**
     * Reads only queryPairedDevices; true only when isPaired is 1.
     */
    public boolean isDeviceLinked(String deviceSerial) {
        PairDeviceInfo info = queryPairedDevices.get(deviceSerial);
        if (info != null) {
            return info.isPaired == 1? true: false;
        }
        return false;
    }

    /**
     * 查询设备是否休眠，设备未找到或离线也视为休眠
     * @param deviceSerial 设备序列号
     */
    public boolean isDeviceSleep(String deviceSerial)
    {
        // Short-circuits: the native wake check runs only for a known, online device, and only its
        // result 1 counts as asleep.
        PairDeviceInfo pairDeviceInfo = getLocalPairDeviceInfo(deviceSerial);
        if (pairDeviceInfo == null || !pairDeviceInfo.isDeviceOnline
                || isDeviceWeakup(deviceSerial, pairDeviceInfo.deviceIP) == 1) return true;
        else return false;
    }

    //取流相关
    //预览
    public int startPlayerPreview(String deviceSerial, EzLinkStreamCallback callback) {
        // Defaults to CHANNEL_GLOBAL.
        return startPlayerPreview(deviceSerial, callback, CHANNEL_GLOBAL);
    }
    public int startPlayerPreview(String deviceSerial, EzLinkStreamCallback callback, int channelId) {
        // Replaces any earlier callback for this serial before starting; the returned value is the
        // native start code.
        playerStreamCallbacks.put(deviceSerial, callback);
        return startPreview(deviceSerial, seqCounter.getAndIncrement(), channelId);
    }

    public int stopPlayerPreview() {
        // Takes no serial; each stop call uses up a fresh sequence id.
        return stopPreview(seqCounter.getAndIncrement());
    }


    //回放
    public int startPlayerPlayback(String deviceSerial, String startTime, String endTime, EzLinkStreamCallback callback) {
        // Shares playerStreamCallbacks with preview, so playback frames reach preview listeners
        // too.
        playerStreamCallbacks.put(deviceSerial, callback);
        return startPlayback(deviceSerial, startTime, endTime, seqCounter.getAndIncrement());
    }

    public int controlPlayerPlayback(String deviceSerial, int controlCode, String controlTime, String speed, int controlType) {
        // All arguments go straight to native code with a new sequence id.
        return controlPlayback(deviceSerial, controlCode, controlTime, speed, controlType, seqCounter.getAndIncrement());
    }

    public int stopPlayerPlayback() {
        return stopPlayback(seqCounter.getAndIncrement());
    }

    //存储相关
    public int initEzLinkStoreModule() {
        return initStoreModule();
    }
    public int releaseEzLinkStoreModule() {
        // Clearing first means no store data or messages reach the old listeners during or after
        // the release.
        storeCallbacks.clear();
        return releaseStoreModule();
    }

    public int ezWriteStoreSession(int type, byte[] data, int length) {
        // data and length go to native code as given; length is not checked against data.length
        // here.
        return writeStoreData(type, data, length);
    }

    public int ezReleaseStoreSession() {
        return releaseStoreSession();
    }

    public void addStreamCallback(String key, EzLinkStreamCallback callback) {
        streamCallbacks.put(key, callback);
    }

    public void removeStreamCallback(String key) {
        streamCallbacks.remove(key);
    }

    public void addStoreCallback(String key, EzLinkStoreCallback callback) {
        storeCallbacks.put(key, callback);
    }

    public void removeStoreCallback(String key) {
        storeCallbacks.remove(key);
    }

    //创建存储会话
    public int ezCreateStoreSession(final String configpath) {
        // Uses session type 0.
        return ezCreateStoreSession(configpath, 0);
    }

    public int ezCreateStoreSession(final String configpath, int type) {
        return createStoreSession(configpath, type);
    }

    //取流模块
    public int initStreamNativeModule() {
        return initStreamModule();
    }

    /**
     * Unlike releaseEzLinkStreamModule, keeps the registered player callbacks.
     */
    public int releaseStreamNativeModule() {
        return releaseStreamModule();
    }

    public int releaseEzLinkStreamModule() {
        playerStreamCallbacks.clear();
        return releaseStreamModule();
    }

    /**
     * Called from native code; the state is handed to listeners on the main thread, in no fixed
     * order.
     */
    @Override
    public void onNetworkChange(int state) {
        xlog("EzLinkManager: onNetworkChange called with type=" + state);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (NetworkCallBack cb : networkCallbacks) {
                    cb.onNetworkChange(state);
                }
            }
        });
    }

    /**
     * Same delivery as onNetworkChange, for TCP state listeners.
     */
    @Override
    public void onTcpStateChange(int state) {
        xlog("EzLinkManager: onTcpStateChange called with type=" + state);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TcpStateCallBack cb : tcpStateCallbacks) {
                    cb.onTcpStateChange(state);
                }
            }
        });
    }

    /**
     * Ignored for devices getLocalPairDeviceInfo cannot find. The IP is written and persisted only
     * for localPairedDevices entries; listeners get the object that lookup returned.
     */
    @Override
    public void onDeviceIpChanged(String devicSerial, final String ipaddr) {
        final PairDeviceInfo pairDeviceInfo = getLocalPairDeviceInfo(devicSerial);
        if (pairDeviceInfo != null) {
            xlog("EzLinkManager: onDeviceIpChanged: " + devicSerial + " ipAddr： " + ipaddr);
            updateDeviceIp(devicSerial, ipaddr);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (DeviceStateChangeCallBack cb : deviceStateCallbacks.keySet()) {
                        cb.onDeviceStateChanged(pairDeviceInfo);
                    }
                }
            });
        }
    }

    /**
     * Status 1 means online and anything else offline. Local listeners are told only when the flag
     * actually flips. The query-map entry is then updated silently; when it is the same object, it
     * already holds the new value.
     */
    @Override
    public void onDeviceStatusChanged(String devicSerial, int status) {
        xlog("EzLinkManager: onDeviceStatusChanged: " + devicSerial + " status： " + status);
        final boolean isOnline = (status == 1) ? true : false;
        final PairDeviceInfo localDevice = getLocalPairDeviceInfo(devicSerial);
        xlog("EzLinkManagergetLocalPairDeviceInfo: " + localDevice);
        if (localDevice != null) {
            if (localDevice.isDeviceOnline != isOnline) {
                localDevice.isDeviceOnline = isOnline;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DeviceStateChangeCallBack cb : deviceStateCallbacks.keySet()) {
                            cb.onDeviceStateChanged(localDevice);
                        }
                    }
                });
            }
        }

        final PairDeviceInfo queryDevice = queryPairedDevices.get(devicSerial);
        Log.d("EzLinkManager", "onDeviceStatusChanged: deviceSerial isOnline = " + isOnline);
        if (queryDevice != null) {
            if (queryDevice.isDeviceOnline != isOnline) {
                queryDevice.isDeviceOnline = isOnline;
            }
        }
    }

    /**
     * Dispatches to three targets. The per-request callback is removed after delivery, the
     * per-type callback is kept, and the global callback is called synchronously. verifyFlag 0
     * yields code 0 with the message; any other value yields 6810 with null.
     */
    @Override
    public void onMessageResult(final OtapMessageInfo otapMessageInfo) {
        String msgKey = "";
        // domain 或 identifier 为空时按消息序号匹配已发送消息
        if (TextUtils.isEmpty(otapMessageInfo.domain) || TextUtils.isEmpty(otapMessageInfo.identifier)) {
            // Sequence ids from seqCounter are unique, so at most one pending key ends in a given
            // sequence number.
            for (String s : msgCallbacks.keySet()) {
                String[] sArray = s.split("_");
                // Keys are built as domain_identifier_seq, so the last part holds the sequence; for
                // example "a_b_17" splits to ["a","b","17"] and matches a reply whose msgSeq is
                // 17.
                if (sArray[sArray.length - 1].equals("" + otapMessageInfo.msgSeq)) {
                    msgKey = s;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(msgKey)) {
            // Used when domain and identifier are set, or when no pending key matched the sequence
            // number.
            msgKey = otapMessageInfo.domain + "_" + otapMessageInfo.identifier + "_" + otapMessageInfo.msgSeq;
        }
        xlog("EzLinkManager: onMessageResult: " + msgKey);

        final OnMessageResultCallBack cb = msgCallbacks.get(msgKey);
        if (cb != null) {
            final String finalKey = msgKey;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (otapMessageInfo.verifyFlag == 0) {
                        cb.onMessageResult(0, otapMessageInfo);
                    } else {
                        cb.onMessageResult(6810, null);
                    }
                    // Removed on the main thread after delivery, so the timeout for this key later
                    // finds nothing.
                    msgCallbacks.remove(finalKey);
                }
            });
        }

        // Built without the sequence id, e.g. domain "d" and identifier "i" give "d_i", matching
        // the keys given to registerMsgCallback(String, …).
        String msgTypeKey = otapMessageInfo.domain + "_" + otapMessageInfo.identifier;
        if (!TextUtils.isEmpty(msgTypeKey)) {
            final OnMessageResultCallBack cbByType = msgTypeCallbacks.get(msgTypeKey);
            if (cbByType != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (otapMessageInfo.verifyFlag == 0) {
                            cbByType.onMessageResult(0, otapMessageInfo);
                        } else {
                            cbByType.onMessageResult(6810, null);
                        }
                    }
                });
            }
        }

        // Runs on the native callback thread before the posted callbacks above.
        if (globalMsgCallback != null) {
            if (otapMessageInfo.verifyFlag == 0) {
                globalMsgCallback.onMessageResult(0, otapMessageInfo);
            } else {
                globalMsgCallback.onMessageResult(6810, null);
            }
        }
    }

    /**
     * Only pairResult 0 stores and persists the device. A pending entry for the serial, if any, is
     * passed code 0 together with the info object, which carries pairResult.
     */
    @Override
    public void onPairResult(final PairDeviceInfo pairDeviceInfo) {
        xlog("EzLinkManager: onReceivePairDevice: " + pairDeviceInfo);
        if (pairDeviceInfo.pairResult == 0) {
            queryPairedDevices.put(pairDeviceInfo.deviceSerial, pairDeviceInfo);
            updateLocalDeviceList(pairDeviceInfo);
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PairDeviceResultCallBack cb = pairResultCallbacks.get(pairDeviceInfo.deviceSerial);
                if (cb != null) {
                    cb.onPairDeviceResult(0, pairDeviceInfo);
                    pairResultCallbacks.remove(pairDeviceInfo.deviceSerial);
                }
            }
        });
    }

    @Override
    public void onQueryDeviceCallback(final PairDeviceInfo pairDeviceInfo) {
        xlog("EzLinkManager: onQueryDeviceCallback: " + pairDeviceInfo.deviceSerial);
        // A repeat report with the same IP and rand is dropped, so listeners hear only about new
        // or changed devices.
        if (queryPairedDevices.containsKey(pairDeviceInfo.deviceSerial)) {
            PairDeviceInfo existDeviceInfo = queryPairedDevices.get(pairDeviceInfo.deviceSerial);
            if (existDeviceInfo.deviceIP.equals(pairDeviceInfo.deviceIP) && existDeviceInfo.deviceRand.equals(pairDeviceInfo.deviceRand)) {
                return;
            }
        }
        // The new object replaces the old entry, and the IP change is also persisted for a
        // matching local-list device.
        queryPairedDevices.put(pairDeviceInfo.deviceSerial, pairDeviceInfo);
        updateDeviceIp(pairDeviceInfo.deviceSerial, pairDeviceInfo.deviceIP);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (PairDeviceListCallBack cb : pairListCallbacks.keySet()) {
                    // Each listener gets its own fresh copy of the map's values.
                    cb.onQueryPairDeviceChanged(new ArrayList<PairDeviceInfo>(queryPairedDevices.values()));
                }
            }
        });
    }

    @Override
    public void onUnpairResult(final String deviceSerial) {
        // true only if the serial was in queryPairedDevices. The device is dropped from both
        // stores and the JSON is rewritten before the callback is posted.
        final boolean result = queryPairedDevices.containsKey(deviceSerial);
        queryPairedDevices.remove(deviceSerial);
        removeLocalDevice(deviceSerial);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UnPairDeviceResultCallBack cb = unPairCallbacks.get(deviceSerial);
                if (cb != null) {
                    cb.onUnPairDeviceResult(result);
                    unPairCallbacks.remove(deviceSerial);
                }
            }
        });
    }

    /**
     * The lookup runs on the main thread, the same thread as the 15 s timeout, so only one of them
     * answers. The result is cached only when a request was pending.
     */
    @Override
    public void onDeviceFeatureResult(final FeatureConfigInfo featureConfigInfo) {
        int length = featureConfigInfo.toString().length();
        // 日志过长时分段输出
        if (length > 2000) {
            Log.d("EzLinkManager", "length: " + length);
            int i;
            for (i = 0; i < length - 2000; i += 2000) {
                Log.d("EzLinkManager", "onDeviceFeatureResult: " + featureConfigInfo.toString().substring(i, i + 2000));
            }
            Log.d("EzLinkManager", "onDeviceFeatureResult : " + featureConfigInfo.toString().substring(i));
        } else {
            Log.d("EzLinkManager", "onDeviceFeatureResult: " + featureConfigInfo);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String deviceSerial = featureConfigInfo.deviceSerial;
                OnDeviceFeatureInfoCallBack cb = featureCallbacks.get(deviceSerial);
                if (cb != null) {
                    featureInfoCache.put(deviceSerial + "_feature", featureConfigInfo);
                    cb.onDeviceFeatureInfoResult(0, featureConfigInfo);
                    featureCallbacks.remove(deviceSerial);
                }
            }
        });
    }

    /**
     * Matched by "RecordByTime_" plus the seqId the result carries; a result with no pending key
     * is only logged.
     */
    @Override
    public void onSearchRecordResult(final SearchRecordResultInfo recordResultInfo) {
        Log.d("EzLinkManager", "onSearchRecordResult: " + recordResultInfo);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String msgKey = "RecordByTime" + "_" + recordResultInfo.seqId;
                xlog("EzLinkManager: msgKey: " + msgKey);
                xlog("EzLinkManager: searchRecordResultCallBackMap: " + searchRecordCallbacks);
                OnSearchRecordResultCallBack cb = searchRecordCallbacks.get(msgKey);
                if (cb != null) {
                    cb.onSearchRecordResult(0, recordResultInfo);
                    searchRecordCallbacks.remove(msgKey);
                }
            }
        });
    }

    /**
     * Matched by year_month_seq built from the result's own fields; unmatched results are dropped.
     */
    @Override
    public void onSearchRecordByMonthResult(final SearchRecordByMonthResultInfo recordByMonthResultInfo) {
        Log.d("EzLinkManager", "onSearchRecordByMonthResult: " + recordByMonthResultInfo);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String msgKey = recordByMonthResultInfo.searchYear + "_" + recordByMonthResultInfo.searchMonth + "_" + recordByMonthResultInfo.seqId;
                xlog("EzLinkManager: msgKey: " + msgKey);
                xlog("EzLinkManager: searchRecordByMonthResultCallBackMap: " + searchRecordByMonthCallbacks);
                OnSearchRecordByMonthResultCallBack cb = searchRecordByMonthCallbacks.get(msgKey);
                if (cb != null) {
                    cb.onSearchRecordByMonthResult(0, recordByMonthResultInfo);
                    searchRecordByMonthCallbacks.remove(msgKey);
                }
            }
        });
    }

    /**
     * Every registered player callback gets every frame, whatever serial it was registered under;
     * null values are skipped.
     */
    @Override
    public void onStreamDataCallback(final StreamData streamData) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EzLinkStreamCallback playerCallback : playerStreamCallbacks.values()) {
                    if (playerCallback != null) {
                        playerCallback.onStreamDataCallback(streamData);
                    }
                }
            }
        });
    }

    /**
     * Goes only to streamCallbacks, not to the player callbacks.
     */
    @Override
    public void onStreamStopMessageCallback(final StreamStopMessage streamStopMessage) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EzLinkStreamCallback streamCallback : streamCallbacks.values()) {
                    if (streamCallback != null) {
                        streamCallback.onStreamStopMessageCallback(streamStopMessage);
                    }
                }
            }
        });
    }

    /**
     * Delivered synchronously on the native callback thread, in map iteration order.
     */
    @Override
    public void onStoreDataCallback(StoreData storeData) {
        for (EzLinkStoreCallback storeCallback : storeCallbacks.values()) {
            if (storeCallback != null) {
                storeCallback.onStoreDataCallback(storeData);
            }
        }
    }

    /**
     * An IOException from one listener propagates to the native caller, and the remaining
     * listeners are skipped.
     */
    @Override
    public void onStoreMessageCallback(StoreMessage storeMessage) throws IOException  {
        for (EzLinkStoreCallback storeCallback : storeCallbacks.values()) {
            if (storeCallback != null) {
                storeCallback.onStoreMessageCallback(storeMessage);
            }
        }
    }

    /**
     * Static, so it needs no instance and does not load the libraries; the result reflects the
     * Wi-Fi NetworkInfo of the given context.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetInfo.isConnected();
    }

    /**
     * Native log sink used for most tracing here; it works only after the constructor has loaded
     * the libraries.
     */
    private native void xlog(String log);

    /**
     * startEzlink passes manufacture, configPath, Build.MANUFACTURER, region and the external
     * files path, in that order; 0 means success there.
     */
    private native int initEzLink(String appKey,
                                  String accessKey,
                                  String tenantCode,
                                  String secretKey,
                                  String configPath);
    private native int initEzLinkPair();

    private native int startEzLinkPairQuery();

    private native PairDeviceInfo startEzLinkQuerySync(int queryType, int outtime);

    /**
     * A return of 0 makes doPairDevice store and persist the device.
     */
    private native int doEzLinkPair(String deviceSerial, String deviceIp, String deviceRand, String pairCode, int seqId);

    /**
     * Its final result comes back later through onUnpairResult.
     */
    private native int unBindEzLink(String deviceSerial, int seqId);

    /**
     * The result comes back through onDeviceFeatureResult.
     */
    private native int getDeviceFeatureInfo(String deviceSerial);

    private native int searchRecordsByTime(String deviceSerial, String beginTime, String endTime);

    private native int searchRecordsByMonth(String deviceSerial, int year, int month);

    private native int requestTopology();

    /**
     * 发送消息
     *
     * @param deviceSerial     设备序列号
     * @param subDeviceSerial
     * @param deviceIP         设备IP地址
     * @param resourceId
     * @param resourceType
     * @param domain
     * @param identifier
     * @param body
     * @param seqId
     * @param cmdType
     * @param otapMsgField     附加字段
     */
    private native int sendMsg(String deviceSerial, String subDeviceSerial, String deviceIP, String resourceId, String resourceType, String domain, String identifier, String body, int seqId, int cmdType, String otapMsgField);
    /**
     * The same argument list as sendMsg with a leading source; used only by sendCmdBeforePair,
     * which may call it up to 5 times per request.
     */
    private native int sendMsgBeforePair(String source, String deviceSerial, String subDeviceSerial, String deviceIP, String resourceId, String resourceType, String domain, String identifier, String body, int seqId, int cmdType, String otapMsgField);

    private native int initStreamModule();

    private native int releaseStreamModule();

    private native int releaseEzLink();

    private native int releaseEzLinkPair();

    /**
     * Frames from the preview arrive through onStreamDataCallback.
     */
    private native int startPreview(String deviceSerial, int seqId, int channelId);

    private native int stopPreview(int seqId);

    private native int startPlayback(String deviceSerial, String beginTime, String endTime, int seqId);

    private native int controlPlayback(String deviceSerial, int controlCode, String controlTime, String speed, int controlType, int seqId);

    private native int stopPlayback(int seqId);

    private native int initStoreModule();

    private native int releaseStoreModule();

    /**
     * Backs ezWriteStoreSession.
     */
    private native int writeStoreData(int type, byte[] data, int length);

    private native int createStoreSession(String configpath, int type);

    private native int releaseStoreSession();

    /**
     * isDeviceSleep treats a return of 1 as asleep.
     */
    private native int isDeviceWeakup(String deviceSerial, String ip);

    private native void updateTcpInfo(String domain, String ip);

    private native void updateNetInfo();

    private native void updateNetIfName(String ifName);

    private native int openDebugLog();

    /**
     * Called by ezlinkNetworkReInit after it clears the player callbacks.
     */
    private native int networkReinit();

}
