package com.oblanor.add.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelrorex.btbusiness.BluetoothHelper;
import com.pelrorex.btbusiness.event.BluetoothBondEvent;
import com.videogo.ui.BaseContract;
import com.videogo.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for the add-device screens that need Bluetooth on. The screens ask for it with
 * BluetoothHelper.enableBluetooth(this, 4010); the answer of the system's dialog comes back here
 * and goes on to onRequestBtOpenSuccess or onRequestBtOpenFailed. The screens hear the bond changes that
 * EZBluetoothDeviceManager posts (BluetoothBondEvent) through onBtBondChanged; BaseActivity unregisters them.
 */
public abstract class NeedBluetoothActivity<T extends BaseContract.Presenter> extends BaseActivity<T> {

    public static final int REQUEST_ENABLE_BLUETOOTH = 4010;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
            if (resultCode == RESULT_OK || BluetoothHelper.INSTANCE.isEnabled()) {
                onRequestBtOpenSuccess();
            } else {
                onRequestBtOpenFailed();
            }
        }
    }

    /** Bluetooth was turned on from the system's dialog. */
    public void onRequestBtOpenSuccess() {
    }

    /** The user refused to turn Bluetooth on. */
    public void onRequestBtOpenFailed() {
    }

    /** A device's bond state changed; the pairing screens follow their watch's bond here. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBtBondChanged(BluetoothBondEvent event) {
    }
}
