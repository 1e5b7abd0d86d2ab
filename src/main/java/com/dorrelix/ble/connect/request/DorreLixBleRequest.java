package com.dorrelix.ble.connect.request;

import android.os.Handler;
import android.os.Looper;

import com.dorrelix.ble.connect.worker.IEZIoTBleWorker;

/** A request that drives a worker, with the main-thread handler its callbacks are posted on. */
public abstract class DorreLixBleRequest {
    public IEZIoTBleWorker iezIoTBleWorker;
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public DorreLixBleRequest(IEZIoTBleWorker iezIoTBleWorker) {
        this.iezIoTBleWorker = iezIoTBleWorker;
    }
}
