/*
 * Bridges a Flutter method channel to the Douyin live-broadcast SDK: SDK init, login and logout,
 * account info, starting and closing a broadcast, and polling room status. Each call is answered
 * with a map of shared keys, such as error 0 for success, 1 for failure and 2 for not logged in.
 * Network-bound SDK calls run on worker threads, and each is wrapped in a temporary process
 * binding to cellular, counted so overlapping requests share one binding. A separate explicit
 * binding, made by bindLiveCellular and undone by restoreLiveCellular, is kept across those
 * temporary bindings. Replies from worker threads go back through the main looper.
 */
package com.dalrano.live_plugin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.android.dy.sdk.DouYinSDK;
import com.bytedance.android.dy.sdk.api.InitializeListener;
import com.bytedance.android.dy.sdk.api.SdkInitConfig;
import com.bytedance.android.openlive.broadcast.DouyinBroadcastApi;
import com.bytedance.android.openlive.broadcast.api.AccountAuthCallback;
import com.bytedance.android.openlive.broadcast.api.model.AccountInfoResp;
import com.bytedance.android.openlive.broadcast.api.model.BaseResponse;
import com.bytedance.android.openlive.broadcast.api.model.CamType;
import com.bytedance.android.openlive.broadcast.api.model.LiveAngle;
import com.bytedance.android.openlive.broadcast.api.model.RoomStatusResp;
import com.bytedance.android.openlive.broadcast.api.model.StartLiveResp;
import com.pelrorex.flutter.plugins.BaseFlutterPlugin;
import com.pelrorex.flutter.sport_camera.QWificonnector;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LogUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;
import java.util.Map;

/**
 * Flutter 方法通道处理器
 */
public class DouyinLivePlugin extends BaseFlutterPlugin {
    /**
     * One instance is made per getMethodCallHandlerImpl call, so the cellular-binding fields below
     * are per handler, while the SDK-initialized flag is static and shared by all handlers.
     */
    public class DouyinLiveHandler implements MethodChannel.MethodCallHandler {

        // 记录当前是否已经通过 bindLiveCellular 绑定到蜂窝网络，避免重复绑定/解绑
        public boolean cellularBound = false;
        // 记录绑定前的进程网络，用于恢复到原有网络
        public android.net.Network previousNetwork = null;
        // 临时蜂窝绑定的计数，以及首次临时绑定前的进程网络
        private int tempBindCount = 0;
        /**
         * Only meaningful while tempBindCount is above zero; it is written on the 0 to 1
         * transition and cleared when the count returns to 0.
         */
        private android.net.Network tempPreviousNetwork = null;

        /**
         * Routes each channel method by name; call.arguments() is cast to the parameter type of
         * the target method, so startBroadcast expects a map and closeBroadcast and fetchRoomInfo
         * expect a plain string.
         */
        @Override
        public void onMethodCall(@androidx.annotation.NonNull MethodCall call, @androidx.annotation.NonNull MethodChannel.Result result) {
            LogUtil.d(TAG, "onMethodCall " + call.method);
            switch (call.method) {
                case "init":
                    initDouyinLiveSDK(result);
                    break;
                case "isDouyinLogin":
                    isDouyinLogin(result);
                    break;
                case "douyinLogin":
                    douyinLogin(result);
                    break;
                case "douyinLoginStatusClear":
                    quitDouyinLogin(result);
                    break;
                case "getDouyinUserInfo":
                    getDouyinUserInfo(result);
                    break;
                case "startBroadcast":
                    startBroadcast(result, call.arguments());
                    break;
                case "closeBroadcast":
                    closeBroadcast(result, call.arguments());
                    break;
                // 恢复 bindLiveCellular 之前的进程网络
                case "restoreLiveCellular":
                    restoreLiveCellular(result);
                    break;
                // 将进程绑定到蜂窝网络
                case "bindLiveCellular":
                    bindLiveCellular(result);
                    break;
                case "fetchRoomInfoByRoomID":
                    fetchRoomInfo(result, call.arguments());
                    break;
                default:
                    result.notImplemented();
            }
        }

        /**
         * Flutter requires a Result to be answered on the platform thread, so worker-thread
         * handlers post their reply to the main looper instead of calling success directly.
         */
        private void replyOnMain(Result result, Object value) {
            new Handler(Looper.getMainLooper()).post(() -> result.success(value));
        }

        /**
         * Answers synchronously with the SDK's stored authorization flag; no network call is made,
         * so no cellular binding is needed.
         */
        public final void isDouyinLogin(Result result) {
            boolean isAuthorized = DouyinBroadcastApi.isAuthorized();
            LogUtil.d(TAG, "isDouyinLogin: " + isAuthorized);
            result.success(isAuthorized);
        }

        /**
         * Always answers 0 after asking the SDK to log out, since there is no failure path to
         * report.
         */
        public final void quitDouyinLogin(Result result) {
            DouyinBroadcastApi.quitLogin();
            result.success(0);
        }

        /**
         * A missing activity is reported as error 1 with a generic description and no ERROR_CODE,
         * unlike an SDK failure, which also carries the SDK error code.
         */
        public final void douyinLogin(Result result) {
            Map<String, Object> resultMap = new HashMap<>();
            if(getPluginCurrentActivity() == null) {
                LogUtil.e(TAG, "doDouyinLogin getPluginCurrentActivity() == null");
                resultMap.put(ERROR, 1);
                resultMap.put(ERROR_DESC, "未知异常");
                result.success(resultMap);
                return;
            }
            // The same resultMap is filled by whichever callback fires, so each path answers the
            // channel exactly once.
            DouyinBroadcastApi.login(ActivityUtil.getMainTabActivity(), new AccountAuthCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.d(TAG, "doDouyinLogin success");
                    resultMap.put(ERROR, 0);
                    result.success(resultMap);
                }

                @Override
                public void onFailed(int errorCode, @Nullable String message) {
                    LogUtil.e(TAG, "doDouyinLogin fail: " + errorCode + ", " + message);
                    resultMap.put(ERROR, 1);
                    resultMap.put(ERROR_CODE, errorCode);
                    resultMap.put(ERROR_DESC, message);
                    result.success(resultMap);
                }
            });
        }

        /**
         * Runs the blocking account query on a new thread, with a temporary cellular binding held
         * for the duration of the request.
         */
        public final void getDouyinUserInfo(Result result) {
            Map<String, Object> resultMap = new HashMap<>();
            new Thread(() -> {
                // 接口调用前先临时绑定蜂窝网络
                final boolean cellularBoundLocal = bindProcessToCellular();
                try {
                    AccountInfoResp accountInfoResp = DouyinBroadcastApi.getAccountInfo();
                    if (accountInfoResp == null) {
                        LogUtil.e(TAG, "getDouyinUserInfo fail: accountInfo is null");
                        resultMap.put(ERROR, 1);
                        // The description depends on whether the request actually went over the
                        // temporary cellular binding, so users are pointed at mobile data only
                        // when it was used.
                        resultMap.put(ERROR_DESC, cellularBoundLocal ? "蜂窝网络请求失败，请检查移动网络" : "网络异常，无法获取抖音账号信息");
                    } else {
                        LogUtil.d(TAG, "getDouyinUserInfo success: " + accountInfoResp);
                        resultMap.put(ERROR, 0);
                        resultMap.put(NICK_NAME, accountInfoResp.nickName);
                        resultMap.put(AVATAR, accountInfoResp.avatarThumb);
                    }
                    // The reply is queued before the finally block releases the binding, so the
                    // Dart side may see the answer slightly before the process network is
                    // restored.
                    replyOnMain(result, resultMap);
                } finally {
                    // 通讯完成后解除临时的蜂窝绑定
                    restoreProcessNetwork(cellularBoundLocal);
                }
            }).start();
        }

        /**
         * A null argument map fails at once on the caller thread, without starting a worker or
         * touching the network binding.
         */
        public final void startBroadcast(Result result, Map<String, Integer> arguments) {
            Map<String, Object> resultMap = new HashMap<>();
            if (arguments == null) {
                resultMap.put(ERROR, 1);
                resultMap.put(ERROR_DESC, "直播参数异常");
                result.success(resultMap);
                return;
            }
            // The angle is parsed before the thread starts, so the lambda captures a fixed value,
            // and a missing or unknown type falls back to STANDARD.
            LiveAngle liveAngle = parseLiveAngle(arguments);
            CamType camType = CamType.CAM;
            new Thread(() -> {
                // 接口调用前先临时绑定蜂窝网络
                final boolean cellularBoundLocal = bindProcessToCellular();
                try {
                    // CamType is fixed to CAM; only the angle is selectable from Dart.
                    StartLiveResp liveResp = DouyinBroadcastApi.startBroadcast(liveAngle, camType);
                    if (liveResp == null) {
                        LogUtil.e(TAG, "startBroadcast fail: liveResp is null");
                        resultMap.put(ERROR, 1);
                        resultMap.put(ERROR_DESC, cellularBoundLocal ? "蜂窝网络请求失败，请检查移动网络" : "网络异常，请检查网络连接");
                        replyOnMain(result, resultMap);
                        return;
                    }
                    LogUtil.d(TAG, "startBroadcast liveResp: " + liveResp.statusCode + ", openRoomId: " + liveResp.openRoomId + ", rtmpPushUrl: " + liveResp.rtmpPushUrl + ", extraParams: " + liveResp.extraParams);
                    // Three outcomes: the status code the code logs as unauthorized gives error 2,
                    // a non-empty push URL gives error 0 with room id, push URL and extra params,
                    // and anything else gives error 1 with the server prompts.
                    if (liveResp.statusCode == 4019002) {
                        LogUtil.e(TAG, "startBroadcast fail: unauthorized");
                        resultMap.put(ERROR, 2); // 未登录
                        resultMap.put(ERROR_DESC, liveResp.prompts);
                    } else if (!TextUtils.isEmpty(liveResp.rtmpPushUrl)) {
                        LogUtil.i(TAG, "startBroadcast success");
                        resultMap.put(ERROR, 0);
                        resultMap.put(OPEN_ROOM_ID, liveResp.openRoomId);
                        resultMap.put(RTMP_PUSH_URL, liveResp.rtmpPushUrl);
                        // extraParams is passed to Dart under the sync_host_param key unchanged.
                        resultMap.put(SYNC_HOST_PARAM, liveResp.extraParams);
                    } else {
                        LogUtil.e(TAG, "startBroadcast fail: rtmpPushUrl is null");
                        resultMap.put(ERROR, 1);
                        resultMap.put(ERROR_DESC, liveResp.prompts);
                    }
                    replyOnMain(result, resultMap);
                } finally {
                    // 通讯完成后解除临时的蜂窝绑定
                    restoreProcessNetwork(cellularBoundLocal);
                }
            }).start();
        }

        /**
         * On failure RESULT mirrors ERROR as 1, and on success both are 0, so Dart can test either
         * key.
         */
        public final void closeBroadcast(Result result, String openRoomId) {
            new Thread(() -> {
                Map<String, Object> resultMap = new HashMap<>();
                // The empty-id check runs before bindProcessToCellular, so the early return has no
                // binding to undo.
                if (TextUtils.isEmpty(openRoomId)) {
                    LogUtil.e(TAG, "openRoomId is null");
                    resultMap.put(ERROR, 1);
                    resultMap.put(ERROR_DESC, "直播房间号为空");
                    resultMap.put(RESULT, 1);
                    replyOnMain(result, resultMap);
                    return;
                }
                // 接口调用前先临时绑定蜂窝网络
                final boolean cellularBoundLocal = bindProcessToCellular();
                try {
                    BaseResponse endLiveResp = DouyinBroadcastApi.turnOffBroadcast(openRoomId);
                    // 【空指针保护】endLiveResp 为 null 时给出错误提示并正常 result.success，不做任何危险字段访问
                    if (endLiveResp == null) {
                        LogUtil.e(TAG, "closeBroadcast fail: endLiveResp is null");
                        resultMap.put(ERROR, 1);
                        resultMap.put(ERROR_DESC, cellularBoundLocal ? "蜂窝网络请求失败，请检查移动网络" : "网络异常，请检查网络连接");
                        resultMap.put(RESULT, 1);
                    } else if (endLiveResp.statusCode == 0) {
                        LogUtil.d(TAG, "closeBroadcast success");
                        resultMap.put(ERROR, 0);
                        resultMap.put(RESULT, 0);
                    } else {
                        LogUtil.d(TAG, "closeBroadcast fail :" + endLiveResp.prompts);
                        resultMap.put(ERROR, 1);
                        resultMap.put(ERROR_DESC, endLiveResp.prompts);
                        resultMap.put(RESULT, 1);
                    }
                    replyOnMain(result, resultMap);
                } finally {
                    // 通讯完成后解除临时的蜂窝绑定
                    restoreProcessNetwork(cellularBoundLocal);
                }
            }).start();
        }

        /**
         * Unlike closeBroadcast, failures here report RESULT 0, while success puts the SDK's
         * roomStatus under RESULT; Dart must check ERROR to tell a failure from a status of 0.
         */
        public final void fetchRoomInfo(Result result, String openRoomId) {
            new Thread(() -> {
                Map<String, Object> resultMap = new HashMap<>();
                if (TextUtils.isEmpty(openRoomId)) {
                    LogUtil.e(TAG, "openRoomId is null");
                    resultMap.put(ERROR, 1);
                    resultMap.put(ERROR_DESC, "直播房间号为空");
                    resultMap.put(RESULT, 0);
                    replyOnMain(result, resultMap);
                    return;
                }

                // 接口调用前先临时绑定蜂窝网络
                final boolean cellularBoundLocal = bindProcessToCellular();
                try {
                    RoomStatusResp roomStatusResp = DouyinBroadcastApi.getRoomStatus(openRoomId);
                    // 【空指针保护】roomStatusResp 为 null 时给出错误提示并正常 result.success，不做任何危险字段访问
                    if (roomStatusResp == null) {
                        LogUtil.e(TAG, "roomStatusResp is null");
                        resultMap.put(ERROR, 1);
                        resultMap.put(ERROR_DESC, cellularBoundLocal ? "蜂窝网络请求失败，请检查移动网络" : "网络异常，请检查网络连接");
                        resultMap.put(RESULT, 0);
                    } else {
                        resultMap.put(ERROR, 0);
                        // The prompts are passed through even on success, so ERROR_DESC may be
                        // non-empty when ERROR is 0.
                        resultMap.put(ERROR_DESC, roomStatusResp.prompts);
                        resultMap.put(RESULT, roomStatusResp.roomStatus);
                    }
                    replyOnMain(result, resultMap);
                } finally {
                    // 通讯完成后解除临时的蜂窝绑定
                    restoreProcessNetwork(cellularBoundLocal);
                }
            }).start();
        }

        /**
         * 将当前进程临时绑定到蜂窝网络；当前默认网络为已验证可上网的 WiFi 时跳过。
         *
         * @return 是否成功绑定到蜂窝网络（供调用方决定是否在 finally 中解除）。
         */
        public final boolean bindProcessToCellular() {
            // Returns false on every skip path, on a failed bind and on any Throwable; callers
            // pass that flag to restoreProcessNetwork, so only a successful bind is ever counted
            // and released.
            try {
                if (getPluginCurrentActivity() == null) {
                    LogUtil.w(TAG, "[CellularBind] activity is null, skip bindProcessToCellular");
                    return false;
                }
                android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                        getPluginCurrentActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) {
                    LogUtil.w(TAG, "[CellularBind] ConnectivityManager is null, skip");
                    return false;
                }
                // 当前默认网络是已验证的 WiFi 时不绑定蜂窝
                boolean shouldBind = true;
                // Only the default network is inspected; a validated WiFi default means requests
                // already have internet, so no binding is made.
                android.net.Network defaultNetwork = cm.getActiveNetwork();
                if (defaultNetwork != null) {
                    android.net.NetworkCapabilities defaultCaps = cm.getNetworkCapabilities(defaultNetwork);
                    if (defaultCaps != null && defaultCaps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI)
                            && defaultCaps.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        shouldBind = false;
                        LogUtil.i(TAG, "[CellularBind] WiFi has internet capability, skip bindProcessToCellular");
                    }
                }
                if (!shouldBind) {
                    return false;
                }

                // The cellular network comes from QWificonnector rather than from
                // ConnectivityManager, and a null result skips binding.
                android.net.Network cellular = QWificonnector.getInstance(getPluginCurrentActivity())
                        .getCellularNetwork();
                if (cellular == null) {
                    LogUtil.w(TAG, "[CellularBind] cellularNetwork is null, skip bindProcessToCellular");
                    return false;
                }
                boolean result;
                // Reading the current binding, rebinding and bumping the count happen under the
                // handler lock, so concurrent worker threads cannot both believe they are first.
                synchronized (this) {
                    android.net.Network prevBound = cm.getBoundNetworkForProcess();
                    result = cm.bindProcessToNetwork(cellular);
                    // Post-increment compares the old count: with requests A and B overlapping, A
                    // sees 0, records network P and leaves the count at 1; B sees 1 and leaves the
                    // count at 2, so P is recorded once and kept.
                    if (result && tempBindCount++ == 0) {
                        tempPreviousNetwork = prevBound;
                    }
                }
                LogUtil.i(TAG, "[CellularBind] bindProcessToNetwork result=" + result + ", network=" + cellular);
                return result;
            } catch (Throwable e) {
                LogUtil.e(TAG, "[CellularBind] bindProcessToCellular failed: " + e.getMessage());
                return false;
            }
        }

        /**
         * 最后一个临时绑定结束时，恢复为首次临时绑定前的进程网络。
         * 与 bindProcessToCellular 配对，仅在 bound 为 true 时执行。
         */
        public final void restoreProcessNetwork(boolean bound) {
            // A false flag means this caller never incremented the count, so returning here keeps
            // the count balanced.
            if (!bound) {
                return;
            }
            try {
                // Continuing the A and B example: A's restore takes the count from 2 to 1 and
                // returns; B's takes it from 1 to 0 and rebinds to P.
                synchronized (this) {
                    // 仍有其他请求使用临时蜂窝绑定时暂不恢复
                    if (--tempBindCount > 0) {
                        return;
                    }
                    // The count is already decremented at this point, so skipping here leaves the
                    // process on cellular, with the count at 0.
                    if (getPluginCurrentActivity() == null) {
                        LogUtil.w(TAG, "[CellularBind] activity is null, skip restoreProcessNetwork");
                        return;
                    }
                    android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                            getPluginCurrentActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (cm == null) {
                        LogUtil.w(TAG, "[CellularBind] ConnectivityManager is null, skip restore");
                        return;
                    }
                    // Rebinds to the process network from before the first temporary bind, so a
                    // binding made elsewhere (such as bindLiveCellular) is kept.
                    cm.bindProcessToNetwork(tempPreviousNetwork);
                    LogUtil.i(TAG, "[CellularBind] restoreProcessNetwork done, prevBound=" + tempPreviousNetwork);
                    // Cleared so the next first temporary bind records a fresh previous network.
                    tempPreviousNetwork = null;
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, "[CellularBind] restoreProcessNetwork failed: " + e.getMessage());
            }
        }

        /**
         * 将进程绑定到有 INTERNET 能力的蜂窝网络，并记录绑定前的进程网络用于后续恢复。
         * 仅当进程已绑定到一个没有 INTERNET 能力的网络时才绑定；需配对调用 restoreLiveCellular 恢复。
         */
        public final void bindLiveCellular(Result result) {
            // Answers true if already bound, false on every skip path or when an exception is
            // thrown, and otherwise the result of bindProcessToNetwork.
            boolean success = false;
            try {
                // A repeat call reports true without touching state, so the previousNetwork from
                // the first bind is not overwritten by the cellular network.
                if (cellularBound) {
                    LogUtil.i(TAG, "[CellularNet/Live] already bound to cellular, skip bindLiveCellular");
                    if (result != null) result.success(true);
                    return;
                }
                if (getPluginCurrentActivity() == null) {
                    LogUtil.w(TAG, "[CellularNet/Live] activity is null, skip bindLiveCellular");
                    if (result != null) result.success(false);
                    return;
                }
                android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                        getPluginCurrentActivity().getApplicationContext()
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) {
                    LogUtil.w(TAG, "[CellularNet/Live] ConnectivityManager is null, skip");
                    if (result != null) result.success(false);
                    return;
                }
                // 记录绑定前的进程网络（用于恢复）
                android.net.Network prevBound = cm.getBoundNetworkForProcess();
                // Binds only when the process is already pinned to some network; with no process
                // binding, traffic follows the default network and nothing is done.
                if (prevBound == null) {
                    LogUtil.i(TAG, "[CellularNet/Live] no bound network, skip temp bind");
                    if (result != null) result.success(false);
                    return;
                }

                // 当前已绑定网络具备 INTERNET 能力时无需绑定蜂窝
                android.net.NetworkCapabilities boundCaps = cm.getNetworkCapabilities(prevBound);
                // The bound network is treated as lacking internet only when its capabilities are
                // known and lack INTERNET; if they are null, binding goes ahead.
                if (boundCaps != null && boundCaps.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    LogUtil.i(TAG, "[CellularNet/Live] bound network has INTERNET, skip temp bind");
                    if (result != null) result.success(false);
                    return;
                }

                // 先从所有网络里找出存在 INTERNET 能力的蜂窝网络
                android.net.Network targetNetwork = null;
                // The first cellular network with INTERNET, in getAllNetworks order, is chosen;
                // validation is not required here, unlike the WiFi check in bindProcessToCellular.
                android.net.Network[] allNetworks = cm.getAllNetworks();
                if (allNetworks != null) {
                    for (android.net.Network net : allNetworks) {
                        android.net.NetworkCapabilities caps = cm.getNetworkCapabilities(net);
                        if (caps != null && caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)
                                && caps.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            targetNetwork = net;
                            break;
                        }
                    }
                }
                if (targetNetwork == null) {
                    LogUtil.w(TAG, "[CellularNet/Live] no cellular network with INTERNET, skip temp bind");
                    if (result != null) result.success(false);
                    return;
                }
                // 保存之前的绑定网络，用于恢复
                previousNetwork = prevBound;
                // previousNetwork is recorded before binding, so it holds the old network even if
                // the bind fails; cellularBound is true only on success, so restoreLiveCellular
                // then ignores it.
                success = cm.bindProcessToNetwork(targetNetwork);
                cellularBound = success;
                LogUtil.i(TAG, "[CellularNet/Live] bind to cellular=" + targetNetwork
                        + " ok=" + success + ", prevBound=" + previousNetwork);
            } catch (Throwable e) {
                LogUtil.e(TAG, "[CellularNet/Live] bindLiveCellular error: " + e.getMessage());
            }
            // Reached after a successful bind, a failed bind or a caught exception; in the
            // exception case success is still false.
            if (result != null) result.success(success);
        }

        /**
         * 仅当之前通过 bindLiveCellular 绑定了蜂窝网络时，将进程重新绑定到绑定前记录的网络。
         * 无论是否恢复成功，都会清除绑定状态。
         */
        public final void restoreLiveCellular(Result result) {
            // Always answers true, even when nothing was bound or the rebind threw.
            try {
                if (!cellularBound) {
                    LogUtil.i(TAG, "[CellularNet/Live] not bound, skip restoreLiveCellular");
                } else if (getPluginCurrentActivity() == null) {
                    LogUtil.w(TAG, "[CellularNet/Live] activity is null, skip restoreLiveCellular");
                } else {
                    android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                            getPluginCurrentActivity().getApplicationContext()
                                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (cm != null) {
                        // The current binding is read only for the log line; the rebind always
                        // targets the recorded previousNetwork.
                        android.net.Network prevBoundRestore = cm.getBoundNetworkForProcess();
                        // 恢复为绑定蜂窝前的进程网络
                        cm.bindProcessToNetwork(previousNetwork);
                        LogUtil.i(TAG, "[CellularNet/Live] restore bind -> prevBound="
                                + previousNetwork + " (wasBound=" + prevBoundRestore + ")");
                    }
                }
            } catch (Throwable e) {
                LogUtil.e(TAG, "[CellularNet/Live] restoreLiveCellular error: " + e.getMessage());
            } finally {
                // Clearing in finally means a missing activity or a thrown rebind still resets the
                // state, so the next bindLiveCellular starts fresh.
                cellularBound = false;
                previousNetwork = null;
            }
            if (result != null) result.success(true);
        }

        /**
         * Maps the integer liveBroadcastType to an angle: 1 gives ANGLE_180, 2 gives ANGLE_360,
         * and a missing key or any other value, such as 0 or 5, gives STANDARD.
         */
        public final LiveAngle parseLiveAngle(Map<String, Integer> arguments) {
            Integer liveBroadcastType = arguments.get("liveBroadcastType");
            if (liveBroadcastType == null) {
                LogUtil.e(TAG, "liveBroadcastTypeStr is null");
                return LiveAngle.STANDARD;
            }
            switch (liveBroadcastType) {
                case 1:
                    return LiveAngle.ANGLE_180;
                case 2:
                    return LiveAngle.ANGLE_360;
                default:
                    return LiveAngle.STANDARD;
            }
        }

        public final void initDouyinLiveSDK(Result result) {
            // SDK readiness is checked even when the static flag is false, so a process where the
            // SDK is already up skips a second init.
            boolean broadcastReady = isBroadcastReady2();
            LogUtil.i(TAG, "DouyinLiveSDK isInit:" + isSdkInitialized() + ", broadcastReady:" + broadcastReady);
            // Either signal is enough; the flag is then set so later calls skip the readiness
            // query too.
            if (isSdkInitialized() || broadcastReady) {
                setSdkInitialized(true);
                if (result != null) {
                    result.success(true);
                }
                return;
            }
            LogUtil.i(TAG, "initDouyinLiveSDK");
            if(getPluginCurrentActivity() == null) {
                LogUtil.e(TAG, "initDouyinLiveSDK getPluginCurrentActivity() == null");
                if (result != null) {
                    result.success(false);
                }
                return;
            }

            // SDK 初始化阶段先临时绑定蜂窝网络（已显式绑定时跳过）；
            // 初始化结束（成功/失败回调）统一在此处恢复。
            final boolean cellularBoundLocal = cellularBound ? false : bindProcessToCellular();
            // The temporary binding is skipped when an explicit live binding is active, so the
            // init does not count against it; otherwise the binding lasts until one of the
            // listener callbacks releases it.
            DouYinSDK.getInstance().init(new SdkInitConfig.Builder(getPluginCurrentActivity().getApplication(),
                    "YOUR_APP_ID",
                    "ExampleApp",
                    "1.0.0",
                    1L)
                    .isInitBroadcast(true)
                    .initBroadcastOnly(true)
                    .initializeListener(new InitializeListener() {
                        @Override
                        public void onInitializeSuccess() {
                            LogUtil.d(TAG, "live sdk init success.");
                            setSdkInitialized(true);
                            // Restoring in both callbacks matches the single bindProcessToCellular
                            // call above; cellularBoundLocal false makes the restore a no-op.
                            restoreProcessNetwork(cellularBoundLocal);
                            if (result != null) {
                                result.success(true);
                            }
                        }

                        @Override
                        public void onInitializeFail(int errorCode) {
                            LogUtil.e(TAG, "live sdk init fail. errorCode:" + errorCode);
                            restoreProcessNetwork(cellularBoundLocal);
                            if (result != null) {
                                result.success(false);
                            }
                        }
                    }).build());
            // start is called right after init returns, and the result is answered only later from
            // the listener.
            DouYinSDK.getInstance().start();
        }

        /**
         * Any Throwable from the SDK, such as calling it before init, is reported as not ready
         * rather than propagated.
         */
        public final boolean isBroadcastReady2() {
            try {
                return DouYinSDK.getInstance().isBroadcastReady();
            } catch (Throwable e) {
                LogUtil.w(TAG, "isBroadcastReady error: " + e.getMessage());
                return false;
            }
        }
    }


    private static final String TAG = "DouyinLiveHandler";

    /**
     * These keys form the reply contract with the Dart side; renaming one changes what Dart reads.
     */
    private static final String ERROR = "error";
    private static final String ERROR_DESC = "errorDesc";
    private static final String ERROR_CODE = "errorCode";
    private static final String NICK_NAME = "nickName";
    private static final String AVATAR = "avatar";
    private static final String OPEN_ROOM_ID = "open_room_id";
    private static final String RTMP_PUSH_URL = "rtmp_push_url";
    private static final String SYNC_HOST_PARAM = "sync_host_param";
    private static final String RESULT = "result";

    /**
     * Static and volatile so every handler instance and thread sees one flag; it is only ever set
     * to true within this code.
     */
    public volatile static boolean sdkInitialized = false;
    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    /**
     * Returns its argument so it can be used inline.
     */
    public static boolean setSdkInitialized(boolean initialized) {
        sdkInitialized = initialized;
        return initialized;
    }

    @NonNull
    @Override
    public MethodCallHandler getMethodCallHandlerImpl(@NonNull Context context) {
        // A fresh handler per call means cellular-binding state is not shared between handlers
        // created here.
        return new DouyinLiveHandler();
    }

    @NonNull
    @Override
    public String getPluginChannelName() {
        // Must match the channel name used on the Dart side, or no calls arrive.
        return "ez_talvitro/douyin_business";
    }
}
