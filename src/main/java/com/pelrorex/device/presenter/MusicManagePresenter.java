/*
 * Queries a paired watch over Bluetooth for its music files and storage info and reports both to
 * the view on the main thread. The constructor looks up the device by serial in the shared
 * Bluetooth device manager and casts it to BaseEZWatchDevice, so the serial must already map to
 * such a device. Results from the device callbacks are re-posted through a main-looper Handler.
 * Only the file list query is guarded by a timeout.
 */
package com.pelrorex.device.presenter;

import android.os.Handler;
import android.os.Looper;

import com.pelrorex.btbusiness.EZBluetoothDeviceManager;
import com.pelrorex.btbusiness.device.BaseEZWatchDevice;
import com.pelrorex.btbusiness.model.StorageInfo;
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.model.v3.health.MediaFileInfo;
import com.videogo.ui.BasePresenter;

import java.util.List;

public class MusicManagePresenter extends BasePresenter implements MusicManageContract.Presenter {

    private BaseEZWatchDevice device;
    private HealthDeviceInfo deviceInfo;
    private final MusicManageContract.View view;
    /**
     * Bound to the main looper so that view methods run on the UI thread even when device
     * callbacks arrive on another thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The shared timeout action reports a null list, the same as an error.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            view.onMusicFileList(null);
        }
    };

    public MusicManagePresenter(MusicManageContract.View view, HealthDeviceInfo deviceInfo){
        this.view = view;
        this.deviceInfo = deviceInfo;
        this.device = (BaseEZWatchDevice) EZBluetoothDeviceManager.INSTANCE().getBtDevice(deviceInfo.getDeviceSerial());
    }

    @Override
    public void queryMusicFileList() {
        // 30 * 1000 = 30000 ms, so if neither callback removes this runnable within 30 seconds,
        // the view gets null.
        handler.postDelayed(timeoutRunnable, 30 * 1000);
        device.requestMusicFileList(new BluetoothSendDataCallback<List<MediaFileInfo>>() {
            @Override
            public void onError(int errorCode) {
                // Cancel the pending timeout before posting, so that this result takes its place.
                handler.removeCallbacks(timeoutRunnable);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.onMusicFileList(null);
                    }
                });
            }

            @Override
            public void onSuccess(final List<MediaFileInfo> list) {
                handler.removeCallbacks(timeoutRunnable);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.onMusicFileList(list);
                    }
                });
            }
        });
    }

    @Override
    public void queryStorageInfoFromDevice() {
        device.requestStorageInfo(new BluetoothSendDataCallback<StorageInfo>() {
            @Override
            public void onError(int errorCode) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.onStorageInfo(null);
                    }
                });
            }

            @Override
            public void onSuccess(final StorageInfo storageInfo) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.onStorageInfo(storageInfo);
                    }
                });
            }
        });
    }

}
