/*
 * Drives one BLE GATT connection to the device at address, turning the system's asynchronous
 * callbacks into a staged connect sequence and into blocking reads and writes that run one at a
 * time. connect starts the link. On STATE_CONNECTED, services are discovered and
 * discoverCharacteristics caches the characteristics and enables one notification descriptor. Its
 * acknowledgement in onDescriptorWrite requests the MTU, and the answer in onMtuChanged sets state
 * 2 and reports connectSuccess. Reads and writes run on a single-thread executor: each takes a
 * fair lock, starts the operation and waits on that lock's monitor until the matching callback
 * notifies it, while close cancels timers, wakes waiters, stops the executor and releases the
 * gatt.
 */
package com.pelrorex.btnative;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.pelrorex.btnative.callback.BluetoothConnectionCallback;
import com.pelrorex.btnative.callback.OnReceiveDataListener;
import com.pelrorex.btnative.constant.Constants;
import com.pelrorex.btnative.log.LogUtil;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Extends the callback so the same object passed to connectGatt receives every event for its own
 * connection.
 */
@SuppressLint("MissingPermission")
public class BluetoothGattClient extends BluetoothGattCallback {
    public final Context context;
    public final String address;//目标设备的蓝牙地址

    /**
     * Set by connect and nulled by close; the read and write helpers call it once isConnected is
     * true.
     */
    public BluetoothGatt gatt;
    public BluetoothConnectionCallback connectionCallback;
    public OnReceiveDataListener dataListener;

    /**
     * Set just before the connect-phase requestMtu so onMtuChanged can tell that answer apart from
     * any later MTU change, and cleared once consumed.
     */
    public final AtomicBoolean mtuRequested = new AtomicBoolean(false);
    /**
     * Counts descriptor writes accepted but not yet acknowledged; discoverCharacteristics adds at
     * most one per call, and onDescriptorWrite subtracts one and requests the MTU once it reaches
     * zero or below.
     */
    public final AtomicInteger pendingDescriptorWrites = new AtomicInteger(0);
    // 0: none, 1: connecting, 2: connected, 10: auto connecting
    public volatile int connectionState = 0;
    /**
     * Runs on the main thread. Message 1 is the 35 s direct-connect timeout posted by connect, and
     * message 3 is the 10 s service-discovery fallback posted on STATE_CONNECTED; the callbacks
     * remove them individually, and close removes both.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    connectionState = 0;
                    LogUtil.d(TAG, "[connect event] connect timeout");
                    if (connectionCallback != null) {
                        // Reports code 5 and then a synthetic state change to 0 before close nulls
                        // the callback, so the listener still hears about the timeout.
                        connectionCallback.connectFailed(5, "timeout");
                        connectionCallback.onConnectionStateChange(0, 0);
                    }
                    close();
                    break;
                case 3:
                    LogUtil.d(TAG, "[characteristic] service find timeout");
                    // Falls back to looking up characteristics in whatever services the gatt
                    // object holds when onServicesDiscovered has not arrived within 10 s.
                    discoverCharacteristics(gatt);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Both stay -1 until the first onMtuChanged; payloadMtu is the value getPayloadMtu exposes.
     */
    public int mtu = -1;
    public int payloadMtu = -1;

    private static final String TAG = "BluetoothGattClient";
    /**
     * Fair locks that serialise writes and reads separately. Each lock object also serves as a
     * plain monitor for wait/notify with the callbacks, which is why code synchronizes on it as
     * well.
     */
    public final Lock writeLock = new ReentrantLock(true);
    public final Lock readLock = new ReentrantLock(true);

    public BluetoothGattCharacteristic lxWriteCharacteristic;
    public BluetoothGattCharacteristic lxNotifyCharacteristic;
    public BluetoothGattCharacteristic lxReadBatteryCharacteristic;
    public BluetoothGattCharacteristic lxReadFeatureCharacteristic;

    public BluetoothGattCharacteristic ezWriteCharacteristic;
    public BluetoothGattCharacteristic ezReadCharacteristic;
    public BluetoothGattCharacteristic ezNotifyCharacteristic;
    public BluetoothGattCharacteristic ezWriteNoResponseCharacteristic;
    public BluetoothGattCharacteristic ezIndicateCharacteristic;

    public BluetoothGattCharacteristic modelCharacteristic;
    public BluetoothGattCharacteristic serialCharacteristic;
    /**
     * A single thread means queued reads and writes run in submission order, each blocking until
     * acknowledged before the next starts. close shuts it down and sets it to null, after which
     * the async methods return at once.
     */
    public ExecutorService executor;

    public BluetoothGattClient(Context context, String address) {
        this.context = context;
        this.address = address;
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Same handshake as gattWrite, but on the write-without-response characteristic;
     * onCharacteristicWrite wakes it because that characteristic is in its match list.
     */
    private void gattWriteNoResponse(byte[] value) throws InterruptedException {
        // Holding the ReentrantLock across the wait keeps other writers queued in lock() until
        // this write is acknowledged or close wakes it.
        writeLock.lock();
        try {
            if (!isConnected()) return;
            // The monitor is held from writeCharacteristic until wait, and onCharacteristicWrite
            // must take the same monitor before it can notify, so the acknowledgement cannot
            // arrive before this thread is waiting.
            synchronized (writeLock) {
                ezWriteNoResponseCharacteristic.setValue(value);
                boolean result = gatt.writeCharacteristic(ezWriteNoResponseCharacteristic);//调用系统方法
                LogUtil.d(TAG, "gattWriteNoResponse result: " + result);
                if (result) {
                    // Waits only when the system accepted the write, since a rejected write
                    // produces no callback. The wait has no timeout, so on teardown it is close's
                    // notifyAll that frees it.
                    writeLock.wait();
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Blocking read of one characteristic. onCharacteristicRead notifies readLock for the battery,
     * feature, model and ez read characteristics and also passes the value to dataListener.
     */
    private void gattRead(BluetoothGattCharacteristic characteristic) throws InterruptedException {
        readLock.lock();
        try {
            if (!isConnected()) return;
            synchronized (readLock) {
                LogUtil.d(TAG, "gattRead start: " + characteristic.getUuid().toString());
                boolean result = gatt.readCharacteristic(characteristic);//调用系统方法
                LogUtil.w(TAG, "gattRead result: " + result);
                if (result) {
                    readLock.wait();
                }
            }
        } finally {
            readLock.unlock();
        }
    }

    private void gattRead(byte[] value) throws InterruptedException {
        readLock.lock();
        try {
            if (!isConnected()) return;
            synchronized (readLock) {
                ezReadCharacteristic.setValue(value);
                if (gatt.writeCharacteristic(ezReadCharacteristic)) {
                    readLock.wait();
                }
            }
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Writes to an explicit characteristic, here the lx write characteristic from
     * writeSendCmdLeXin, using the same lock-and-wait handshake as gattWrite(byte[]).
     */
    private void gattWrite(BluetoothGattCharacteristic characteristic,byte[] value) throws InterruptedException {
        writeLock.lock();
        try {
            if (!isConnected()) return;
            synchronized (writeLock) {
                characteristic.setValue(value);
                boolean result = gatt.writeCharacteristic(characteristic);
                LogUtil.d(TAG, "gattWriteLeXin result: " + result);
                if (result) {
                    writeLock.wait();
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Acknowledged write to the ez write characteristic, run on the executor thread by
     * gattWriteAsync.
     */
    private void gattWrite(byte[] value) throws InterruptedException {
        writeLock.lock();
        try {
            if (!isConnected()) return;
            synchronized (writeLock) {
                ezWriteCharacteristic.setValue(value);
                boolean result = gatt.writeCharacteristic(ezWriteCharacteristic);//调用系统方法
                LogUtil.d(TAG, "gattWrite result: " + result);
                if (result) {
                    writeLock.wait();
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Teardown reached from the timeout message, a disconnect callback or callers, and repeatable.
     * Setting state 0 first makes later onConnectionStateChange calls return early.
     */
    public synchronized void close() {
        LogUtil.d(TAG, "[connect event] close " + address);
        connectionState = 0;
        // Cancels both pending timeouts so neither fires against a closed client.
        handler.removeCallbacksAndMessages(null);
        // 停止阻塞线程
        synchronized (writeLock) {
            writeLock.notifyAll();
        }
        synchronized (readLock) {
            readLock.notifyAll();
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (gatt != null) {
            // disconnect followed by close releases the system client; nulling the field means a
            // later connect creates a fresh gatt.
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        // With the listeners dropped, callbacks still in flight after close report nothing.
        connectionCallback = null;
        dataListener = null;
    }

    /**
     * auto is passed as connectGatt's autoConnect flag and selects state 10 instead of 1. Only a
     * direct connect gets the 35 s timeout, so an auto connect waits until the system links or
     * close is called.
     */
    public synchronized void connect(BluetoothConnectionCallback connectionCallback, boolean auto) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device;
        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address, which is
            // reported as code 4 without touching the state.
            device = bluetoothAdapter.getRemoteDevice(address);

        } catch (Exception e) {
            LogUtil.e(TAG, "connect error: " + e);
            connectionCallback.connectFailed(4, "address illegal");
            return;
        }
        // Either way the field ends up holding the given callback.
        if (this.connectionCallback == null || this.connectionCallback != connectionCallback) {
            this.connectionCallback = connectionCallback;
        }
        connectionState = auto ? 10 : 1;
        LogUtil.d(TAG, "[connect event] try to connect device: " + address + ", auto: " + auto);
        // Passing this registers the instance for all GATT callbacks; TRANSPORT_LE requests a
        // low-energy link.
        gatt = device.connectGatt(context, auto, this, BluetoothDevice.TRANSPORT_LE);
        LogUtil.d(TAG, "[connect event] call connectGatt, result: " + (gatt != null));

        if (!auto) {
            handler.sendEmptyMessageDelayed(1, 35000L);
        }
    }

    /**
     * Queues an acknowledged write and returns without waiting. It is dropped after close, and at
     * run time it is skipped unless the state is connected.
     */
    public void gattWriteAsync(byte[] data) {
        if (executor == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    gattWrite(data);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the same executor and writeLock as gattWriteAsync, so the two kinds of write never
     * overlap.
     */
    public void gattWriteNoResponseAsync(byte[] data) {
        if (executor == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    gattWriteNoResponse(data);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public int getPayloadMtu() {
        return payloadMtu;
    }

    /**
     * Caches the characteristics of the lx, device-info and ez services and starts at most one
     * notification descriptor write, whose acknowledgement moves the connect sequence on to the
     * MTU request.
     */
    public final void discoverCharacteristics(final BluetoothGatt gatt) {
        if (gatt == null) return;
        // Once the ez write, write-no-response and notify characteristics are all cached, a second
        // call does nothing, so no second descriptor write is counted. This covers, for example,
        // onServicesDiscovered arriving after the discovery fallback already ran.
        if (ezWriteCharacteristic != null && ezWriteNoResponseCharacteristic != null && ezNotifyCharacteristic != null) {
            return;
        }
        BluetoothGattService leXinService = gatt.getService(Constants.Companion.getLX_SERVER_UUID());

        if (leXinService != null) {
            lxWriteCharacteristic = leXinService.getCharacteristic(Constants.Companion.getLX_CHARACTERISTICS_WRITE());
            lxNotifyCharacteristic = leXinService.getCharacteristic(Constants.Companion.getLX_CHARACTERISTICS_NOTIFY());
            lxReadBatteryCharacteristic = leXinService.getCharacteristic(Constants.Companion.getLX_CHARACTERISTICS_READ_BATTERY());
            lxReadFeatureCharacteristic = leXinService.getCharacteristic(Constants.Companion.getLX_CHARACTERISTICS_READ_FEATURE());

            // Enables local delivery of lx notifications to onCharacteristicChanged; the peer is
            // switched on only by a descriptor write, which is done below when the ez service is
            // absent.
            boolean result = gatt.setCharacteristicNotification(lxNotifyCharacteristic, true);
            LogUtil.d(TAG, "setCharacteristicNotification 7561 result: " + result);
        }

        LogUtil.d(TAG, "[characteristic] leXinService: " + (leXinService != null)
                + ", write: " + (lxWriteCharacteristic != null)
                + ", notify: " + (lxNotifyCharacteristic != null)
                + ", readBattery: " + (lxReadBatteryCharacteristic != null)
                + ", readFeature: " + (lxReadFeatureCharacteristic != null));

        BluetoothGattService devInfoService = gatt.getService(Constants.Companion.getCOMMON_DEV_SERVER_UUID());

        if (devInfoService != null) {
            // Looked up by fixed UUID; each field stays null if the service lacks that
            // characteristic, and keeps its earlier value if the service itself is missing.
            modelCharacteristic = devInfoService.getCharacteristic(UUID.fromString("00002A24-0000-1000-8000-00805f9b34fb"));
            serialCharacteristic = devInfoService.getCharacteristic(UUID.fromString("00002A25-0000-1000-8000-00805f9b34fb"));
        }
        LogUtil.d(TAG, "[characteristic] devInfoService: " + (devInfoService != null)
                + ", readModel: " + (modelCharacteristic != null)
                + ", readSerial: " + (serialCharacteristic != null));

        BluetoothGattService ezService = gatt.getService(Constants.Companion.getEZ_SERVER_UUID());

        if (ezService != null) {
            ezWriteCharacteristic = ezService.getCharacteristic(Constants.Companion.getEZ_CHARACTERISTICS_WRITE());
            ezNotifyCharacteristic = ezService.getCharacteristic(Constants.Companion.getEZ_CHARACTERISTICS_NOTIFY());
            ezIndicateCharacteristic = ezService.getCharacteristic(Constants.Companion.getEZ_CHARACTERISTICS_INDICATE());
            ezReadCharacteristic = ezService.getCharacteristic(Constants.Companion.getEZ_CHARACTERISTICS_READ());
            ezWriteNoResponseCharacteristic = ezService.getCharacteristic(Constants.Companion.getEZ_CHARACTERISTICS_WRITE_WITH_NORESP());


            if (ezNotifyCharacteristic != null) {
                boolean result = gatt.setCharacteristicNotification(ezNotifyCharacteristic, true);
                LogUtil.d(TAG, "setCharacteristicNotification fed8 result: " + result);
                // stop at the first descriptor write that was accepted
                for (BluetoothGattDescriptor descriptor : ezNotifyCharacteristic.getDescriptors()) {
                    // Every descriptor of the characteristic gets the enable-notification value,
                    // and if one write is rejected the next descriptor is tried.
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    result = gatt.writeDescriptor(descriptor);
                    LogUtil.d(TAG, "[characteristic] writeDescriptor result: " + result +  ", uuid: " + descriptor.getUuid() );
                    if (result) {
                        // Records the accepted write so onDescriptorWrite knows when to request
                        // the MTU; for example, the count goes from 0 to 1, and the
                        // acknowledgement brings it back to 0.
                        pendingDescriptorWrites.set(pendingDescriptorWrites.get() + 1);
                        break;
                    }
                }
            }
        } else {
            // Clears any ez characteristics left from an earlier lookup, so the write helpers and
            // callbacks do not match stale objects.
            ezWriteCharacteristic = null;
            ezReadCharacteristic = null;
            ezNotifyCharacteristic = null;
            ezIndicateCharacteristic = null;
            ezWriteNoResponseCharacteristic = null;
            // without the ez service the lx notify descriptor is written, so the MTU request still follows
            if (lxNotifyCharacteristic != null) {
                for (BluetoothGattDescriptor descriptor : lxNotifyCharacteristic.getDescriptors()) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    if (gatt.writeDescriptor(descriptor)) {
                        pendingDescriptorWrites.set(pendingDescriptorWrites.get() + 1);
                        break;
                    }
                }
            }
        }
        LogUtil.d(TAG, "[characteristic] ezService: " + (ezService != null)
                + ", write: " + (ezWriteCharacteristic != null)
                + ", writeNoRsp: " + (ezWriteNoResponseCharacteristic != null)
                + ", notify: " + (ezNotifyCharacteristic != null));
    }

    /**
     * Caps the MTU at 255 and derives the payload by subtracting 3 and then 9. For example, 517
     * gives mtu 255 and payloadMtu 243, 185 gives 185 and 173, and 23 gives 23 and 11.
     */
    public final void applyMtu(int mtu) {
        this.mtu = Math.min(mtu, 255);
        int temp = this.mtu - 3;
        temp = temp - 9;
        this.payloadMtu = temp;
        LogUtil.i(TAG, "[mtu] realSetMtu: " + this.mtu);
    }

    /**
     * Each check compares against the codes listed on connectionState; isConnected gates every
     * blocking read and write.
     */
    public boolean isAutoConnecting() {
        return this.connectionState == 10;
    }

    public boolean isConnected() {
        return this.connectionState == 2;
    }

    public boolean isConnecting() {
        return this.connectionState == 1;
    }

    public boolean isDisconnected() {
        return this.connectionState == 0;
    }

    /**
     * Notifications from any enabled characteristic arrive here; empty values are dropped, and the
     * rest go unchanged to dataListener, which is null after close.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        if (data == null || data.length == 0) {
            LogUtil.w(TAG, "onCharacteristicChanged: empty data");
            return;
        }
        if (dataListener != null) {
            dataListener.onReceiveData(data);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        LogUtil.i(TAG, "onCharacteristicRead: " + characteristic.getUuid().toString());
        // Only these four characteristics release a reader waiting in gattRead. notify wakes a
        // single waiter, matching the one read at a time that readLock allows.
        if    (characteristic.equals(ezReadCharacteristic)
                || characteristic.equals(modelCharacteristic)
                || characteristic.equals(lxReadFeatureCharacteristic)
                || characteristic.equals(lxReadBatteryCharacteristic)) {
            synchronized (readLock) {
                readLock.notify();
            }
        }
        // The value is forwarded even when status is not success, as long as it is non-empty.
        byte[] data = characteristic.getValue();
        if (data == null || data.length == 0) {
            LogUtil.w(TAG, "onCharacteristicRead: empty data");
            return;
        }
        if (dataListener != null) {
            dataListener.onReceiveData(data);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Any of the three write characteristics releases the one writer waiting under writeLock,
        // whatever status the write reported.
        if (characteristic.equals(ezWriteNoResponseCharacteristic) || characteristic.equals(ezWriteCharacteristic) || characteristic.equals(lxWriteCharacteristic)) {
            synchronized (writeLock) {
                writeLock.notify();
            }
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        LogUtil.i(TAG, "[connect event] " + gatt.getDevice().getAddress() + " stateChanged. connState: " + newState + ", gattState: " + status);
        // State 0 means close has run or no connect is active, so late events are ignored.
        if (connectionState == 0) {
            LogUtil.w(TAG, "[connect event] is close already! return");
            return;
        }
        switch (newState) {
            case BluetoothProfile.STATE_CONNECTED:
                LogUtil.i(TAG, "[connect event] bottom channel linked");
                // 触发超时
                handler.sendEmptyMessageDelayed(3, 10000L);
                gatt.discoverServices();
                LogUtil.d(TAG, "[characteristic] discoverServices");

                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                // The link is gone, so the direct-connect timeout is no longer needed.
                handler.removeMessages(1);
                // Only a direct connect still in progress reports connectFailed with the system
                // status; an auto connect (10) or an established link (2) just gets the state
                // change below.
                if (connectionState == 1) {
                    if (connectionCallback != null) {
                        connectionCallback.connectFailed(status, "system callback");
                    }
                }
                break;
            default:
                break;
        }

        // Forwarded before close, because close nulls connectionCallback.
        if (connectionCallback != null) {
            connectionCallback.onConnectionStateChange(newState, status);
        }
        if (newState == BluetoothGatt.STATE_DISCONNECTED) {
            // 断开则直接关闭
            close();
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        LogUtil.i(TAG, "[characteristic] onDescriptorWrite, status: " + status );

        // For example, one pending write gives remaining 0, which together with GATT_SUCCESS
        // requests the MTU. A failed descriptor write still decrements the count but requests
        // nothing.
        int remaining = pendingDescriptorWrites.get() - 1;
        pendingDescriptorWrites.set(remaining);

        if (status == BluetoothGatt.GATT_SUCCESS && remaining <= 0) {
            // Set before requestMtu so the answer in onMtuChanged is treated as the final connect
            // step.
            mtuRequested.set(true);
            boolean result = gatt.requestMtu(255);
            LogUtil.d(TAG, "[mtu] requestMtu: " + result);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        LogUtil.d(TAG, "[mtu] onMtuChanged: mtu " + mtu + " status : " + status);
        // Every MTU report updates mtu and payloadMtu, including changes outside the connect
        // phase.
        applyMtu(mtu);
        if (!mtuRequested.get()) {
            // 不是连接阶段的，不执行后续
            return;
        }
        // Cleared first so a later MTU change does not report success again; state 2 then enables
        // reads and writes.
        mtuRequested.set(false);
        connectionState = 2;
        // Stops the 35 s timeout from tearing down a link that is now ready.
        handler.removeMessages(1);

        LogUtil.i(TAG, "[connect event] connect success finally");
        if (connectionCallback != null) {
            connectionCallback.connectSuccess();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        LogUtil.i(TAG, "[characteristic] onServicesDiscovered: status:" + status);
        // Discovery has answered, so the 10 s fallback is cancelled whether or not it succeeded;
        // on failure nothing further happens here.
        handler.removeMessages(3);

        if (status == BluetoothGatt.GATT_SUCCESS) {
            discoverCharacteristics(gatt);
        }
    }

    /**
     * Maps commandType to a read characteristic: 30065 reads lxReadFeatureCharacteristic, while
     * 30064 and any other value read lxReadBatteryCharacteristic. The read runs queued on the
     * executor and is dropped after close.
     */
    public void readSendCmdLeXin(final int commandType) throws InterruptedException {
        if (executor == null) {
            LogUtil.w(TAG, "readSendCmdLeXin exit! now connState:" + connectionState);
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {

                BluetoothGattCharacteristic characteristic;
                if (commandType == 30064) {
                    characteristic = lxReadBatteryCharacteristic;
                }else if(commandType == 30065 ){
                    characteristic = lxReadFeatureCharacteristic;
                } else{
                    characteristic = lxReadBatteryCharacteristic;
                }
                try {
                    gattRead(characteristic);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Replaces the receiver for notifications and read values; close resets it to null.
     */
    public void setDataReceiveCallback(OnReceiveDataListener listener) {
        dataListener = listener;
    }

    /**
     * Queues an acknowledged write of data to the lx write characteristic on the shared executor,
     * so it is ordered with the ez writes and blocks on the same writeLock.
     */
    public void writeSendCmdLeXin(final int commandType,final byte[] data) throws InterruptedException {

        if (executor == null) {
            LogUtil.w(TAG, "writeSendCmdLeXin exit! now connState:" + connectionState);
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    gattWrite(lxWriteCharacteristic, data);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
