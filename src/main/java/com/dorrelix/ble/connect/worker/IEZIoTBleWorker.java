/*
 * Abstract base for device workers: it holds the device, context, connect state, a send sequence
 * counter, an auth session string and two listener lists, and declares the GATT-style operations
 * each subclass fills in. Subclasses drive mConnectState, which isConnected() reads, and push
 * incoming bytes to mDorreLixCharacteristicChangeListenerList. Listeners are added and removed
 * through the register and remove methods, which the subclasses' data and connect paths then read.
 */
package com.dorrelix.ble.connect.worker;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrelix.ble.callback.DorreLixInternalBleConCallback;
import com.dorrelix.ble.listener.DorreLixCharacteristicChangedListener;
import com.dorrelix.ble.listener.DorreLixConnectChangeListener;
import com.dorrelix.ble.listener.DorreLixDiscoverServiceListener;
import com.dorrelix.ble.listener.DorreLixReadCharacterListener;
import com.dorrelix.ble.listener.DorreLixRequestConnectListener;
import com.dorrelix.ble.listener.DorreLixRequestMtuListener;
import com.dorrelix.ble.listener.DorreLixWriteCharacterListener;
import com.dorrelix.ble.listener.DorreLixWriteDescriptorListener;
import com.dorrelix.ble.model.DorreLixBleResp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base class for all BLE workers.
 * Classic BLE(spp): DorreLixClassicBleWorker
 */
public abstract class IEZIoTBleWorker {

    /**
     * Unlike mConnectState this is a plain int with no synchronization, so reads and increments
     * from different threads get no atomicity or visibility guarantee.
     */
    public int mSequenceNumber = 0;
    // 0: disconnected, 1: connecting, 2: connected
    public final AtomicInteger mConnectState = new AtomicInteger(0);
    /**
     * A CopyOnWriteArrayList, so a reader thread can walk it while other threads register or
     * remove listeners.
     */
    public List<DorreLixCharacteristicChangedListener> mDorreLixCharacteristicChangeListenerList;
    /**
     * A plain ArrayList, so unlike the list above it gives no thread safety for concurrent adds,
     * removes and reads.
     */
    public List<DorreLixConnectChangeListener> mDorreLixConnectChangeListener;
    public BluetoothDevice mDevice;

    public Context mContext;

    public String authSession;

    public IEZIoTBleWorker(BluetoothDevice device, Context context) {
        this.mContext = context;
        this.mDevice = device;
        mDorreLixCharacteristicChangeListenerList = new CopyOnWriteArrayList<DorreLixCharacteristicChangedListener>();
        mDorreLixConnectChangeListener = new ArrayList<>();
    }
    public String getAuthSession() {
        return authSession;
    }
    public void setAuthSession(String authSession) {
        this.authSession = authSession;
    }


    /**
     * Duplicates are kept: a listener added twice is called twice per chunk, and one remove call
     * takes away only its first entry.
     */
    public void registerCharacterChangeListener(DorreLixCharacteristicChangedListener callback) {
        this.mDorreLixCharacteristicChangeListenerList.add(callback);
    }

    public void removeCharacterChangeListener(DorreLixCharacteristicChangedListener callback){
        this.mDorreLixCharacteristicChangeListenerList.remove(callback);
    }

    /**
     * Same duplicate handling as the characteristic listeners, but on an unsynchronized list.
     */
    public void registerConnectChange(DorreLixConnectChangeListener callback) {
        this.mDorreLixConnectChangeListener.add(callback);
    }

    public void unregisterConnectChange(DorreLixConnectChangeListener callback)
    {
        this.mDorreLixConnectChangeListener.remove(callback);
    }

    public abstract boolean connect(DorreLixRequestConnectListener listener);

    public abstract void disconnectDevice(int CMD);

    public abstract void close();

    public abstract void connectClassicBle(
            @NonNull final BluetoothDevice bluetoothDevice,
            final @NonNull java.util.UUID serviceUuid,
            final DorreLixInternalBleConCallback callback);

    /**
     * @return the service list
     */
    @Nullable
    public List<BluetoothGattService> getServiceList(){
        // The base gives null, as its @Nullable mark allows, so callers must check for it.
        return null;
    }

    /**
     * discover service list and characteristic list
     */
    public abstract void discoverServices(DorreLixDiscoverServiceListener listener);

    /**
     * set notify
     * @param serviceUUid
     * @param characUUid
     * @param enable
     */
    public abstract boolean setCharacteristicNotification(UUID serviceUUid, UUID characUUid, boolean enable);

    public abstract void writeDescriptor(UUID serviceUUid, UUID characUUid, UUID descriptorUUid, byte[] data, DorreLixWriteDescriptorListener listener);

    public abstract boolean readCharacteristic(UUID serviceUUid, UUID characUUid, DorreLixReadCharacterListener listener);


    /**
     * @return the current send sequence number
     */
    public int getSequenceNumber() {
        return this.mSequenceNumber;
    }

    public void sequenceNumberAddOne() {
        // Post-increment with no bounds check, so after Integer.MAX_VALUE the next value wraps to
        // Integer.MIN_VALUE.
        this.mSequenceNumber++;
    }

    public abstract void writeCharacteristic(UUID serviceUuid, UUID charUuid, byte[] data, DorreLixWriteCharacterListener listener);
    public abstract void writeCharacteristicWithNoRsp(UUID serviceUuid, UUID charUuid, byte[] data, DorreLixWriteCharacterListener listener);

    public abstract void setAuthMode(int authMode);

    public abstract int getAuthMode();

    public abstract void setSoftVersion(int softVersion);
    public abstract int getSoftVersion();

    public abstract void setDeviceCaps(int deviceCaps);

    public abstract int getDeviceCaps();

    public abstract void requestMtu(int mtuSize, DorreLixRequestMtuListener listener);

    public abstract int getMtu();

    public boolean isConnected() {
        // Only state 2 counts; a worker that is still connecting (state 1) reports false.
        return this.mConnectState.get() == 2;
    }

    @Nullable
    public abstract DorreLixBleResp parseResponseData(byte[] value) throws Exception;

    public abstract void releaseWriteLock();

    /**
     * Empty by default, so incoming values are dropped unless a subclass overrides it.
     */
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value){

    }
}
