package com.oblanor.add.base;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.pelrorex.btbusiness.BluetoothHelper;
import com.videogo.ui.BaseContract;
import com.videogo.ui.BaseActivity;

/**
 * Base for the add-device screens that need Bluetooth on. The screens ask for it with
 * BluetoothHelper.enableBluetooth(this, 4010); the answer of the system's dialog comes back here
 * and goes on to onRequestBtOpenSuccess or onRequestBtOpenFailed.
 */
public abstract class NeedBluetoothActivity<T extends BaseContract.Presenter> extends BaseActivity<T> {

    public static final int REQUEST_ENABLE_BLUETOOTH = 4010;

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
}
