/*
 * Drives one BLE connection through a fixed chain of steps: GATT connect, service discovery,
 * enabling notifications, writing the notification descriptor, then a request for an MTU of 255.
 * Each step is started from the worker callback of the step before it. connect() arms a 35-second
 * timeout and passes this object to the worker as its listener. Only a successful onMtuChanged
 * cancels that timeout and marks the link connected. Any failure, or the timeout, goes through
 * disconnect(), which sets ended so that isStaleCallback drops every later callback. Results reach
 * the user callback and the stage listener as tasks posted to mMainHandler.
 */
package com.pelrorex.btprotocol.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.dorrelix.ble.connect.request.DorreLixBleRequest;
import com.dorrelix.ble.connect.worker.IEZIoTBleWorker;
import com.dorrelix.ble.listener.DorreLixDiscoverServiceListener;
import com.dorrelix.ble.listener.DorreLixRequestConnectListener;
import com.dorrelix.ble.listener.DorreLixRequestMtuListener;
import com.dorrelix.ble.listener.DorreLixWriteDescriptorListener;
import com.dorrelix.ble.params.BleParams;
import com.pelrorex.btnative.callback.BluetoothConnectionCallback;
import com.pelrorex.btprotocol.constant.ErrorCode;
import com.pelrorex.btprotocol.log.LogUtil;

import java.util.UUID;

/**
 * BLE设备连接请求类
 * 连接流程: 连接 → 发现服务 → 开通知 → writeDescriptor → MTU 255
 */
public class BleDeviceConnectRequest extends DorreLixBleRequest implements DorreLixRequestConnectListener, DorreLixDiscoverServiceListener, DorreLixRequestMtuListener {
    
    /**
     * Values stored in connectStage and passed to ConnectStageListener; timeoutTask and onError
     * read the current one to describe or classify a failure.
     */
    public static final int STAGE_IDLE = 0;
    public static final int STAGE_GATT_CONNECT = 2;
    public static final int STAGE_SERVICE_DISCOVERY = 3;
    public static final int STAGE_NOTIFICATION_ENABLE = 4;
    public static final int STAGE_DESCRIPTOR_WRITE = 5;
    public static final int STAGE_MTU_NEGOTIATION = 6;

    // 0: 未连接, 1: 连接中, 2: 已连接
    public volatile int connectionState = 0;
    public volatile int connectStage = STAGE_IDLE;

    public BluetoothConnectionCallback callback;
    public ConnectStageListener stageListener;
    // 已发起requestMtu, 等待onMtuChanged
    public volatile boolean mtuPending = false;
    /**
     * closed is set only by close(); ended is set by both close() and disconnect(), and either
     * flag turns connect() and every worker callback into a no-op.
     */
    public volatile boolean closed = false;
    public volatile boolean ended = false;

    public BleDeviceConnectRequest(IEZIoTBleWorker iezIoTBleWorker) {
        super(iezIoTBleWorker);
    }

    /**
     * Idempotent teardown. Unlike disconnect(), it posts nothing to the callback, so listeners
     * receive no final state change.
     */
    public synchronized void close() {
        if (closed) {
            return;
        }
        LogUtil.d("BleDeviceConnectRequest", "[BLE conn] close BLE");
        closed = true;
        ended = true;
        mMainHandler.removeCallbacks(timeoutTask);
        connectionState = 0;
        connectStage = STAGE_IDLE;
        mtuPending = false;
        // The field is cleared before worker.close() runs, so connect() and isStaleCallback see an
        // inactive request from this point on.
        IEZIoTBleWorker worker = iezIoTBleWorker;
        iezIoTBleWorker = null;
        callback = null;
        stageListener = null;
        if (worker != null) {
            worker.close();
        }
    }

    /**
     * Runs on the main handler after 35 s unless removed; for example it reports "timeout at
     * stage=3" if services were never discovered.
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            disconnect(ErrorCode.ERROR_CONNECT_TIMEOUT, "timeout at stage=" + connectStage);
        }
    };

    /**
     * Ignored once the request has ended or closed. A repeated call re-arms the timeout instead of
     * adding a second one, because the pending task is removed before the new one is posted.
     */
    public synchronized void connect() {
        if (closed || ended || iezIoTBleWorker == null) {
            LogUtil.w("BleDeviceConnectRequest", "[BLE conn] ignore connect on inactive request");
            return;
        }
        LogUtil.d("BleDeviceConnectRequest", "[BLE conn] step1 realConnect 发起BLE连接, 连接超时=35s");
        mMainHandler.removeCallbacks(timeoutTask);
        mMainHandler.postDelayed(timeoutTask, 35000L);
        connectionState = 1;
        setStage(STAGE_GATT_CONNECT);
        iezIoTBleWorker.connect(this);
        BluetoothConnectionCallback cb = callback;
        if (cb != null) {
            // Reports the connecting state (1) with reason 0; the lambda uses the local copy, so a
            // later close() clearing the field does not affect it.
            mMainHandler.post(() -> cb.onConnectionStateChange(1, 0));
        }
    }

    /**
     * Runs at most once per request because ended is checked and then set. The callbacks depend on
     * the state before reset: 1 (connecting) gives connectFailed and then
     * onConnectionStateChange(0, reason); 2 (connected) gives only the state change; 0 gives
     * nothing.
     */
    public synchronized void disconnect(int reason, String msg) {
        if (closed || ended) {
            LogUtil.i("BleDeviceConnectRequest", "[BLE conn] ignore duplicate disconnect reason=" + reason);
            return;
        }
        ended = true;

        // The old state is snapshotted because the field is reset on the next line, and the posted
        // lambda runs later.
        int stateFromEdc = connectionState;
        connectionState = 0;
        mMainHandler.removeCallbacks(timeoutTask);
        mtuPending = false;
        LogUtil.i("BleDeviceConnectRequest", "[BLE conn] disconnect BLE called by " + reason + "," + msg);

        // The worker is kept here, unlike in close(), but isStaleCallback already rejects further
        // callbacks because ended is true.
        IEZIoTBleWorker worker = iezIoTBleWorker;
        if (worker != null) {
            worker.disconnectDevice(reason);
        }
        BluetoothConnectionCallback c = callback;
        if (c != null) {
            mMainHandler.post(() -> {
                if (stateFromEdc == 1) {
                    LogUtil.i("BleDeviceConnectRequest", "[BLE conn] BLE连接失败 reason=" + reason + ", msg=" + msg);
                    c.connectFailed(reason, msg);
                }
                if (stateFromEdc != 0) {
                    c.onConnectionStateChange(0, reason);
                }
            });
        }
    }

    public int getConnectStage() {
        return connectStage;
    }

    public int getConnectionState() {
        return connectionState;
    }

    /**
     * Every listener method calls this first while holding the lock, so callbacks that arrive
     * after disconnect() or close() are dropped.
     */
    public final boolean isStaleCallback(String tag) {
        if (closed || ended || iezIoTBleWorker == null) {
            LogUtil.i("BleDeviceConnectRequest", "[BLE conn] ignore stale callback source=" + tag);
            return true;
        }
        return false;
    }

    public void setConnectCallback(BluetoothConnectionCallback callback) {
        this.callback = callback;
    }

    public void setConnectStageListener(ConnectStageListener listener) {
        this.stageListener = listener;
    }

    /**
     * The listener is read once into a local so that the posted lambda still has it if
     * stageListener is cleared concurrently.
     */
    public final void setStage(int stage) {
        connectStage = stage;
        ConnectStageListener listener = stageListener;
        if (listener != null) {
            mMainHandler.post(() -> listener.onStageChanged(stage));
        }
    }

    /**
     * GATT_SUCCESS with CONNECTED advances to discovery, and GATT_SUCCESS with DISCONNECTED fails
     * the connect. Other newState values with success are only logged. Any non-success status
     * fails with reason 9 when it is 133 and reason 6 otherwise.
     */
    @Override
    public synchronized void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (isStaleCallback("onConnectionStateChange")) {
            return;
        }
        // The device can be null here, so the address is guarded; it is used only for logging.
        String addr = gatt.getDevice() != null ? gatt.getDevice().getAddress() : "null";
        LogUtil.d("BleDeviceConnectRequest", "[BLE conn] " + addr + " stateChanged. isConnected:" + (newState == BluetoothProfile.STATE_CONNECTED) + ", connState:" + newState + ", gattState:" + status);

        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                LogUtil.d("BleDeviceConnectRequest", "[BLE conn] step2 GATT已连接, 开始 discoverServices");
                setStage(STAGE_SERVICE_DISCOVERY);
                iezIoTBleWorker.discoverServices(this);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                LogUtil.w("BleDeviceConnectRequest", "[BLE conn] 回调 STATE_DISCONNECTED, 断开");
                disconnect(ErrorCode.ERROR_CONNECT_FAIL, "callback STATE_DISCONNECTED");
            }
        } else {
            LogUtil.w("BleDeviceConnectRequest", "[BLE conn] 回调 GATT_FAILURE(gattState=" + status + "), 断开");
            int reason = (status == 133) ? ErrorCode.ERROR_GATT_FAILURE_133
                    : ErrorCode.ERROR_CONNECT_FAIL;
            disconnect(reason, "callback GATT_FAILURE " + status);
        }
    }

    /**
     * A worker error counts as an MTU failure (11) only while in the MTU stage; in any other stage
     * it is reported as a generic connect failure (6).
     */
    @Override
    public synchronized void onError(int errorCode) {
        if (isStaleCallback("onError")) {
            return;
        }
        LogUtil.w("BleDeviceConnectRequest", "[BLE conn] request error=" + errorCode + ", stage=" + connectStage);
        disconnect(connectStage == STAGE_MTU_NEGOTIATION ? ErrorCode.ERROR_MTU_NEGOTIATION_FAIL
                : ErrorCode.ERROR_CONNECT_FAIL, "request error=" + errorCode + ", stage=" + connectStage);
    }

    /**
     * Ignored unless this flow has requested an MTU, and mtuPending is cleared at once, so a
     * second notification does nothing. The granted mtu is only logged, and success depends on
     * status alone.
     */
    @Override
    public synchronized void onMtuChanged(int mtu, int status) {
        if (isStaleCallback("onMtuChanged")) {
            return;
        }
        LogUtil.d("BleDeviceConnectRequest", "[characteristic] step6 onMtuChanged: mtu=" + mtu + ", status=" + status);
        if (!mtuPending) {
            return;
        }
        mtuPending = false;
        if (status != BluetoothGatt.GATT_SUCCESS) {
            disconnect(ErrorCode.ERROR_MTU_NEGOTIATION_FAIL, "requestMtu failed mtu=" + mtu + ", status=" + status);
            return;
        }
        // 状态机终结 ：连接 → 发现服务 → 开通知 → writeDescriptor → MTU 255
        mMainHandler.removeCallbacks(timeoutTask);
        LogUtil.i("BleDeviceConnectRequest", "[BLE conn] BLE连接成功(状态机走完: 连接→发现服务→开通知→writeDescriptor→MTU255)");
        // Once the state is 2, a later disconnect() reports only the drop to 0 and not
        // connectFailed.
        connectionState = 2;
        BluetoothConnectionCallback c = callback;
        if (c != null) {
            mMainHandler.post(() -> {
                c.connectSuccess();
                c.onConnectionStateChange(2, 0);
            });
        }
    }

    /**
     * Continues the chain after discovery; both the notification setup and the descriptor write
     * target the same service and notify characteristic from BleParams.
     */
    @Override
    public synchronized void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (isStaleCallback("onServicesDiscovered")) {
            return;
        }
        LogUtil.d("BleDeviceConnectRequest", "[characteristic] onServicesDiscovered status: " + status);
        if (status != BluetoothGatt.GATT_SUCCESS) {
            LogUtil.w("BleDeviceConnectRequest", "[characteristic] onServicesDiscovered 失败(status=" + status + "), 断开");
            disconnect(ErrorCode.ERROR_SERVICES_DISCOVER_FAIL, "services fail status=" + status);
            return;
        }
        setStage(STAGE_NOTIFICATION_ENABLE);
        // This call returns its result synchronously, so a false return ends the connection at
        // once, before any descriptor write is attempted.
        boolean notifyResult = iezIoTBleWorker.setCharacteristicNotification(BleParams.Companion.getEZ_SERVER_UUID(), BleParams.Companion.getEZ_CHARACTERISTICS_NOTIFY(), true);
        LogUtil.d("BleDeviceConnectRequest", "[characteristic] step3 setCharacteristicNotification: " + notifyResult);
        if (!notifyResult) {
            disconnect(ErrorCode.ERROR_NOTIFICATION_FAIL, "setCharacteristicNotification returned false");
            return;
        }
        LogUtil.d("BleDeviceConnectRequest", "[characteristic] step4 start writeDescriptor");
        setStage(STAGE_DESCRIPTOR_WRITE);
        // Writes ENABLE_NOTIFICATION_VALUE to the standard Client Characteristic Configuration
        // descriptor of the notify characteristic; the result arrives in the anonymous listener
        // below.
        iezIoTBleWorker.writeDescriptor(BleParams.Companion.getEZ_SERVER_UUID(), BleParams.Companion.getEZ_CHARACTERISTICS_NOTIFY(),
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, new DorreLixWriteDescriptorListener() {
            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                // The anonymous listener locks the outer instance itself, because its callbacks
                // are not covered by the outer synchronized methods.
                synchronized (BleDeviceConnectRequest.this) {
                    if (isStaleCallback("onDescriptorWrite")) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        LogUtil.e("BleDeviceConnectRequest", "[characteristic] writeDescriptor failed status=" + status);
                        disconnect(ErrorCode.ERROR_DESCRIPTOR_WRITE_FAIL, "writeDescriptor status=" + status);
                        return;
                    }
                    LogUtil.d("BleDeviceConnectRequest", "[characteristic] step5 writeDescriptor OK, 开始 requestMtu(255)");
                    setStage(STAGE_MTU_NEGOTIATION);
                    // mtuPending is set before requestMtu, so the reply is accepted whichever
                    // thread delivers it.
                    mtuPending = true;
                    iezIoTBleWorker.requestMtu(255, BleDeviceConnectRequest.this);
                }
            }

            @Override
            public void onError(int i) {
                synchronized (BleDeviceConnectRequest.this) {
                    if (isStaleCallback("writeDescriptor.onError")) {
                        return;
                    }
                    LogUtil.e("BleDeviceConnectRequest", "[characteristic] writeDescriptor onError: " + i);
                    disconnect(ErrorCode.ERROR_DESCRIPTOR_WRITE_FAIL, "writeDescriptor error=" + i);
                }
            }
        });
    }

    /**
     * Receives the STAGE_* values on the main handler's thread, in the order setStage was called.
     */
    public interface ConnectStageListener {
        void onStageChanged(int stage);
    }
}
