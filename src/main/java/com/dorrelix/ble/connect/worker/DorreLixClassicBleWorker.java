/*
 * Connects to a Bluetooth device over an RFCOMM serial socket and moves raw bytes both ways, while
 * most of the GATT-style methods of the base worker are left empty or return false, 0 or null.
 * connectClassicBle queues realConnect on a single-thread connect executor, which creates the
 * socket, blocks in connect, opens both streams, sets state 2, queues the read loop on that same
 * executor and reports success. The read loop hands each received chunk to the
 * characteristic-change listeners. Writes run on a separate single-thread executor so they are not
 * held up by the blocking read. close() sets state 0, closes streams and socket, shuts down and
 * nulls both executors, so a closed worker cannot connect again.
 */
package com.dorrelix.ble.connect.worker;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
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

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DorreLixClassicBleWorker extends IEZIoTBleWorker {

    private static final String TAG = "DorreLix_BLE_ClassicBleWorker";

    public BluetoothSocket socket;

    public InputStream inputStream;

    public OutputStream outputStream;

    public ExecutorService connectExecutor;

    public ExecutorService writeExecutor;

    public DorreLixInternalBleConCallback connectCallback;
    /**
     * Runs on the connect executor thread once realConnect has set state 2, and ends when
     * isConnected() turns false or a read throws; listeners get chunks as they arrive, not framed
     * messages, and a read result of 0 or -1 passes nothing on.
     */
    public final Runnable readLoop = new Runnable()
    {
        @Override
        public void run() {

            // Each read fills at most 1024 bytes, so a 1500-byte burst from the device reaches
            // listeners as at least two separate callbacks.
            byte[] buffer = new byte[1024];
            int bytes;
            //Keep listening to the InputStream while connected
            while (isConnected()) {
                try {
                    // Read from the InputStream
                    LogUtil.d(TAG,"-- read loop start --");
                    // Blocks until data arrives; when close() closes the stream or socket from
                    // another thread, this read throws, which is how the loop exits after a
                    // disconnect.
                    bytes = inputStream.read(buffer);
                }
                catch (Exception e) {
                    LogUtil.e(TAG,"read loop error: "+e.toString());
                    // Calling close() here after an outside close is harmless because each
                    // resource is null-checked before it is closed again.
                    close();
                    break;
                }
                LogUtil.i(TAG,"Device -> App, data length: "+bytes);
                // Pass the received bytes to the characteristic change listeners
                if(bytes > 0) {
                    // Copied out so listeners keep their bytes after the next read overwrites the
                    // shared buffer.
                    final byte[] tmp = new byte[bytes];
                    System.arraycopy(buffer, 0, tmp, 0, bytes);
                    LogUtil.i(TAG,"Device -> App, data : "+BleUtils.convert16Binarys(tmp));

                    // Listeners are called on the read thread with null gatt and characteristic
                    // arguments, so only the byte array carries data.
                    for (int i = 0; i < mDorreLixCharacteristicChangeListenerList.size(); i++) {
                        mDorreLixCharacteristicChangeListenerList.get(i).
                                onCharacteristicChanged(null, null, tmp);
                    }
                }
            }
        }
    };
    /**
     * Both executors are single-threaded: connects run one after another, and writes keep the
     * order in which they were submitted.
     */
    public DorreLixClassicBleWorker(BluetoothDevice device, Context context) {
        super(device, context);
        this.mContext = context;
        this.mDevice = device;

        this.writeExecutor = Executors.newSingleThreadExecutor();
        this.connectExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Returns false for every call; a socket connection starts only through connectClassicBle.
     */
    @Override
    public boolean connect(DorreLixRequestConnectListener listener) {
        //Nothing to do
        return false;
    }


    @Override
    public void disconnectDevice(int CMD) {
        //Nothing to do
    }

    /**
     * State is set to 0 first so the read loop's isConnected() check fails, then streams and
     * socket are closed, then shutdownNow interrupts the read thread and drops any writes still
     * queued.
     */
    @Override
    public void close() {
        LogUtil.d(TAG,"close !!!");
        mConnectState.set(0);

        if(this.inputStream != null) {
            try {
                this.inputStream.close();
                this.inputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(this.outputStream != null) {
            try {
                this.outputStream.close();
                this.outputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(this.socket != null){
            try {
                this.socket.close();
                this.socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(this.connectExecutor != null){
            this.connectExecutor.shutdownNow();
            this.connectExecutor = null;
        }

        if(this.writeExecutor != null){
            this.writeExecutor.shutdownNow();
            this.writeExecutor = null;
        }
    }

    /**
     * The bluetoothDevice argument is not used; realConnect connects to the device given to the
     * constructor. The callback is stored on the executor thread, so later notifications go to the
     * callback of the most recently started request.
     */
    @Override
    public void connectClassicBle(@NonNull final BluetoothDevice bluetoothDevice, final @NonNull java.util.UUID serviceUuid, final DorreLixInternalBleConCallback callback) {
        this.connectExecutor.submit(new Runnable() {
            @Override
            public void run() {
                connectCallback = callback;
                //1. real connect
                realConnect(serviceUuid);
            }
        });
    }

    /**
     * Codes passed here by realConnect: 1 when the socket can't be created, 2 when connect fails,
     * 3 when a stream is missing.
     */
    public final void notifyConnectFailed(int CMD, String info) {
        if(this.connectCallback != null){
            connectCallback.connectFailed(CMD,info);
        }
    }

    public final void notifyConnectSuccess() {
        if(this.connectCallback != null){
            connectCallback.connectSuccess(0);
        }
    }
    /**
     * Runs on the connect executor and blocks that thread until the link is up or fails; each
     * failure path reports its code and then calls close().
     */
    public final void realConnect(java.util.UUID serviceUuid) {
        LogUtil.d(TAG,"[spp conn] realConnect: " + mDevice.getAddress());
        // 1. create socket
        if(this.socket == null) {
            try {
                LogUtil.d(TAG,"[spp conn] createRfcommSocket START");
                this.socket = mDevice.createRfcommSocketToServiceRecord(serviceUuid);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e(TAG,"[spp conn] createRfcomm error: "+e.toString());
                notifyConnectFailed(1,"createRfcommSocket fail");
                close();
                return;
            }
        }
        // A socket left from an earlier call may still be connected; in that case success is
        // reported without opening streams or starting another read loop.
        boolean isConnected = socket.isConnected();
        LogUtil.d(TAG,"[spp conn] before is connected: "+isConnected);
        if(isConnected){
            LogUtil.w(TAG,"[spp conn] is already Connected !!!");
            notifyConnectSuccess();
        }
        else{
            // 2. connect
            try {
                LogUtil.d(TAG,"[spp conn] real connect START");
                // State 1 is set while connect() blocks, so isConnected() stays false and writes
                // find no output stream until the streams are open.
                mConnectState.set(1);
                this.socket.connect();
                LogUtil.d(TAG,"[spp conn] real connect END");
            }
            catch (IOException e) {
                e.printStackTrace();
                LogUtil.e(TAG,"[spp conn] real connect error: "+e.toString());
                notifyConnectFailed(2,"socket connect fail");
                close();
                return;
            }

            LogUtil.d(TAG,"[spp conn] after is isConnected: "+socket.isConnected());

            // 3. get stream
            try {
                this.inputStream = socket.getInputStream();
                this.outputStream = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e(TAG,"[spp conn] getStream error: "+e.toString());
            }
            // If getInputStream or getOutputStream threw above, the streams stay null and this
            // branch reports failure code 3.
            if(this.inputStream == null || this.outputStream == null) {
                LogUtil.w(TAG,"[spp conn] connectDevice fail");
                notifyConnectFailed(3,"IO stream is null");
                close();
            }
            else {
                // State 2 must be set before the read loop is queued, because the loop checks
                // isConnected() first and would exit at once otherwise.
                mConnectState.set(2);

                // 4. start read loop
                this.connectExecutor.submit(this.readLoop);

                LogUtil.d(TAG,"[spp conn] connectDevice success");
                // The read loop now holds the connect executor's only thread, so another
                // connectClassicBle task waits in the queue until the loop ends.
                notifyConnectSuccess();
            }
        }

    }

    @Override
    public void discoverServices(DorreLixDiscoverServiceListener listener) {

    }

    @Override
    public boolean setCharacteristicNotification(java.util.UUID serviceUUid, java.util.UUID characUUid, boolean enable) {

        return false;
    }

    @Override
    public void writeDescriptor(java.util.UUID serviceUUid, java.util.UUID characUUid, java.util.UUID descriptorUUid, byte[] data, DorreLixWriteDescriptorListener listener) {

    }

    @Override
    public boolean readCharacteristic(java.util.UUID serviceUUid, java.util.UUID characUUid, DorreLixReadCharacterListener listener) {
        return false;
    }

    /**
     * Does nothing when there is no output stream (before connecting or after close), and write
     * errors are only logged, so the caller's listener hears of neither.
     */
    private void socketWrite(byte[] data) throws InterruptedException {
        LogUtil.d(TAG,"write start "+(outputStream != null));

        if(this.outputStream != null){
            try {
                LogUtil.i(TAG,"App -> Device, data length "+data.length);
                this.outputStream.write(data);
            }
            catch (Exception e){
                e.printStackTrace();
                LogUtil.e(TAG,"write error: "+e.toString());
            }
        }
    }
    /**
     * The UUIDs are ignored and the bytes go straight to the socket in submission order; the
     * listener gets only onError(700020), and only when InterruptedException is caught.
     */
    @Override
    public void writeCharacteristic(final java.util.UUID serviceUuid, final java.util.UUID charUuid, final byte[] data, final DorreLixWriteCharacterListener listener) {
        this.writeExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    socketWrite(data);
                } catch (InterruptedException e) {
                    listener.onError(700020);
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Takes the same queued socket write, since this socket has no separate no-response write.
     */
    @Override
    public void writeCharacteristicWithNoRsp(final java.util.UUID serviceUuid, final java.util.UUID charUuid, final byte[] data, final DorreLixWriteCharacterListener listener) {
        this.writeCharacteristic(serviceUuid,charUuid,data,listener);
    }

    @Override
    public void setAuthMode(int authMode) {

    }

    @Override
    public int getAuthMode() {
        return 0;
    }

    @Override
    public void setSoftVersion(int softVersion) {

    }
    @Override
    public int getSoftVersion() {
        return 0;
    }

    @Override
    public void setDeviceCaps(int deviceCaps) {

    }

    @Override
    public int getDeviceCaps() {
        return 0;
    }

    @Override
    public void requestMtu(int mtuSize, DorreLixRequestMtuListener listener) {

    }

    @Override
    public int getMtu() {
        return 0;
    }

    @Nullable
    @Override
    public DorreLixBleResp parseResponseData(byte[] response) throws Exception {
        return null;
    }

    @Override
    public void releaseWriteLock() {

    }

}
