package com.dorrelix.ble.connect.worker;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrelix.ble.callback.DorreLixInternalBleConCallback;
import com.dorrelix.ble.listener.DorreLixDiscoverServiceListener;
import com.dorrelix.ble.listener.DorreLixReadCharacterListener;
import com.dorrelix.ble.listener.DorreLixRequestConnectListener;
import com.dorrelix.ble.listener.DorreLixRequestMtuListener;
import com.dorrelix.ble.listener.DorreLixWriteCharacterListener;
import com.dorrelix.ble.listener.DorreLixWriteDescriptorListener;
import com.dorrelix.ble.model.DorreLixBleResp;
import com.dorrelix.ble.utils.BleUtils;
import com.dorrelix.ble.utils.LogUtil;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Worker for a BLE (GATT) link. GATT allows one operation at a time, so writes are queued on one
 * thread and each waits until the previous one is acknowledged (or releaseWriteLock is called).
 * Notified bytes reach the characteristic change listeners.
 */
@SuppressLint("MissingPermission")
public class DorreLixBleWorker extends IEZIoTBleWorker {
    private static final String TAG = "DorreLix_BLE_BleWorker";
    /** Error codes given to the listeners. */
    public static final int ERROR_NOT_CONNECTED = 700010;
    public static final int ERROR_NO_CHARACTERISTIC = 700011;
    public static final int ERROR_GATT_REFUSED = 700012;
    public static final int ERROR_WRITE_INTERRUPTED = 700020;

    private static final long WRITE_ACK_TIMEOUT_MS = 3000;

    public BluetoothGatt mGatt;
    public int mMtu = 23;
    public int mAuthMode;
    public int mSoftVersion;
    public int mDeviceCaps;
    public final Semaphore mWriteLock = new Semaphore(1);
    public ExecutorService mWriteExecutor = Executors.newSingleThreadExecutor();

    private DorreLixRequestConnectListener mConnectListener;
    private DorreLixDiscoverServiceListener mDiscoverListener;
    private DorreLixRequestMtuListener mMtuListener;
    private DorreLixWriteDescriptorListener mDescriptorListener;
    private DorreLixReadCharacterListener mReadListener;
    private volatile DorreLixWriteCharacterListener mWriteListener;

    public final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogUtil.d(TAG, "onConnectionStateChange status=" + status + " newState=" + newState);
            setConnectState(status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED ? 2
                    : newState == BluetoothProfile.STATE_CONNECTING ? 1 : 0);
            if (mConnectState.get() == 0) {
                DorreLixWriteCharacterListener pending = mWriteListener;
                mWriteListener = null;
                releaseWriteLock();
                if (pending != null) pending.onError(ERROR_NOT_CONNECTED);
            }
            DorreLixRequestConnectListener listener = mConnectListener;
            if (listener != null) listener.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            DorreLixDiscoverServiceListener listener = mDiscoverListener;
            if (listener != null) listener.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) mMtu = mtu;
            DorreLixRequestMtuListener listener = mMtuListener;
            if (listener != null) listener.onMtuChanged(mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            DorreLixWriteDescriptorListener listener = mDescriptorListener;
            if (listener != null) listener.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            DorreLixReadCharacterListener listener = mReadListener;
            if (listener != null) listener.onCharacteristicRead(characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            DorreLixWriteCharacterListener listener = mWriteListener;
            mWriteListener = null;
            releaseWriteLock();
            if (listener != null) listener.onCharacteristicWrite(characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            DorreLixBleWorker.this.onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }
    };

    public DorreLixBleWorker(BluetoothDevice device, Context context) {
        super(device, context);
    }

    private void setConnectState(int state) {
        mConnectState.set(state);
        for (int i = 0; i < mDorreLixConnectChangeListener.size(); i++) {
            mDorreLixConnectChangeListener.get(i).onConnectChange(state);
        }
    }

    @Override
    public boolean connect(DorreLixRequestConnectListener listener) {
        mConnectListener = listener;
        LogUtil.d(TAG, "connect " + mDevice.getAddress());
        setConnectState(1);
        mGatt = mDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        if (mGatt == null) {
            setConnectState(0);
            if (listener != null) listener.onError(ERROR_GATT_REFUSED);
            return false;
        }
        return true;
    }

    @Override
    public void disconnectDevice(int CMD) {
        LogUtil.d(TAG, "disconnect by " + CMD);
        if (mGatt != null) mGatt.disconnect();
    }

    @Override
    public void close() {
        LogUtil.d(TAG, "close");
        setConnectState(0);
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
        if (mWriteExecutor != null) {
            mWriteExecutor.shutdown();
            mWriteExecutor = null;
        }
        releaseWriteLock();
    }

    /** A GATT link has no RFCOMM socket: this worker does not make classic connections. */
    @Override
    public void connectClassicBle(@NonNull BluetoothDevice bluetoothDevice, @NonNull UUID serviceUuid, DorreLixInternalBleConCallback callback) {
        if (callback != null) callback.connectFailed(1, "classic connection on a BLE worker");
    }

    @Nullable
    @Override
    public List<BluetoothGattService> getServiceList() {
        return mGatt == null ? null : mGatt.getServices();
    }

    @Override
    public void discoverServices(DorreLixDiscoverServiceListener listener) {
        mDiscoverListener = listener;
        if (mGatt == null || !mGatt.discoverServices()) {
            listener.onError(mGatt == null ? ERROR_NOT_CONNECTED : ERROR_GATT_REFUSED);
        }
    }

    @Nullable
    private BluetoothGattCharacteristic findCharacteristic(UUID serviceUuid, UUID charUuid) {
        if (mGatt == null) return null;
        BluetoothGattService service = mGatt.getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(charUuid);
    }

    @Override
    public boolean setCharacteristicNotification(UUID serviceUUid, UUID characUUid, boolean enable) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUUid, characUUid);
        return characteristic != null && mGatt.setCharacteristicNotification(characteristic, enable);
    }

    @Override
    public void writeDescriptor(UUID serviceUUid, UUID characUUid, UUID descriptorUUid, byte[] data, DorreLixWriteDescriptorListener listener) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUUid, characUUid);
        BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(descriptorUUid);
        if (descriptor == null) {
            listener.onError(ERROR_NO_CHARACTERISTIC);
            return;
        }
        mDescriptorListener = listener;
        descriptor.setValue(data);
        if (!mGatt.writeDescriptor(descriptor)) {
            listener.onError(ERROR_GATT_REFUSED);
        }
    }

    @Override
    public boolean readCharacteristic(UUID serviceUUid, UUID characUUid, DorreLixReadCharacterListener listener) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUUid, characUUid);
        if (characteristic == null) return false;
        mReadListener = listener;
        return mGatt.readCharacteristic(characteristic);
    }

    @Override
    public void writeCharacteristic(UUID serviceUuid, UUID charUuid, byte[] data, DorreLixWriteCharacterListener listener) {
        write(serviceUuid, charUuid, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, listener);
    }

    @Override
    public void writeCharacteristicWithNoRsp(UUID serviceUuid, UUID charUuid, byte[] data, DorreLixWriteCharacterListener listener) {
        write(serviceUuid, charUuid, data, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, listener);
    }

    private void write(UUID serviceUuid, UUID charUuid, byte[] data, int writeType, DorreLixWriteCharacterListener listener) {
        ExecutorService executor = mWriteExecutor;
        if (executor == null) {
            listener.onError(ERROR_NOT_CONNECTED);
            return;
        }
        executor.submit(() -> {
            try {
                // an unacknowledged write does not hold the queue for ever
                mWriteLock.tryAcquire(WRITE_ACK_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                listener.onError(ERROR_WRITE_INTERRUPTED);
                return;
            }
            BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, charUuid);
            if (characteristic == null || !isConnected()) {
                releaseWriteLock();
                listener.onError(characteristic == null ? ERROR_NO_CHARACTERISTIC : ERROR_NOT_CONNECTED);
                return;
            }
            LogUtil.i(TAG, "App -> Device: " + BleUtils.convert16Binarys(data));
            mWriteListener = listener;
            characteristic.setWriteType(writeType);
            characteristic.setValue(data);
            if (!mGatt.writeCharacteristic(characteristic)) {
                mWriteListener = null;
                releaseWriteLock();
                listener.onError(ERROR_GATT_REFUSED);
            }
        });
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        LogUtil.i(TAG, "Device -> App: " + BleUtils.convert16Binarys(value));
        for (int i = 0; i < mDorreLixCharacteristicChangeListenerList.size(); i++) {
            mDorreLixCharacteristicChangeListenerList.get(i).onCharacteristicChanged(gatt, characteristic, value);
        }
    }

    @Override
    public void setAuthMode(int authMode) {
        mAuthMode = authMode;
    }

    @Override
    public int getAuthMode() {
        return mAuthMode;
    }

    @Override
    public void setSoftVersion(int softVersion) {
        mSoftVersion = softVersion;
    }

    @Override
    public int getSoftVersion() {
        return mSoftVersion;
    }

    @Override
    public void setDeviceCaps(int deviceCaps) {
        mDeviceCaps = deviceCaps;
    }

    @Override
    public int getDeviceCaps() {
        return mDeviceCaps;
    }

    @Override
    public void requestMtu(int mtuSize, DorreLixRequestMtuListener listener) {
        mMtuListener = listener;
        if (mGatt == null || !mGatt.requestMtu(mtuSize)) {
            listener.onError(mGatt == null ? ERROR_NOT_CONNECTED : ERROR_GATT_REFUSED);
        }
    }

    /** The negotiated ATT MTU (23 until requestMtu succeeds). */
    @Override
    public int getMtu() {
        return mMtu;
    }

    @Nullable
    @Override
    public DorreLixBleResp parseResponseData(byte[] value) throws Exception {
        return DorreLixBleResp.parse(value);
    }

    /** Lets the next queued write go without waiting for the acknowledgement of the last one. */
    @Override
    public void releaseWriteLock() {
        if (mWriteLock.availablePermits() == 0) mWriteLock.release();
    }
}
