/*
 * Base screen for the device-adding flow. On creation it takes the device being added from
 * WatchBindManager and finishes at once if none is set. On Back, a subclass answer from
 * isAllowQuitAtOnce either lets the screen leave at once with the bind state cleared, or shows a
 * confirmation dialog. Confirming the dialog runs the onQuitAddDeviceConfirmed hook, closes the
 * cached Bluetooth device, removes both bonds, clears the current device and member, and finishes.
 */
package com.oblanor.add.base;

import android.os.Bundle;

import com.oblanor.add.R;
import com.oblanor.add.WatchBindManager;
import com.pelrorex.btbusiness.EZBluetoothDeviceManager;
import com.pelrorex.btprotocol.BluetoothBusinessManager;
import com.pelrorex.btprotocol.device.IEZBluetoothDevice;
import com.pelrorex.btprotocol.model.BtPeripheralInfo;
import com.videogo.ui.BaseContract;
import com.videogo.util.LogUtil;
import com.videogo.widget.oblatix.dialog.EZDialog;

public abstract class AddDeviceActivity<T extends BaseContract.Presenter> extends NeedBluetoothActivity<T> {

    /**
     * Device being added, read from WatchBindManager in onCreate; used for the cache lookup and
     * for both unbond calls.
     */
    public BtPeripheralInfo mNowDevInfo;

    /**
     * Built lazily on the first Back that needs confirmation and reused on later presses.
     */
    public EZDialog mConfirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNowDevInfo = WatchBindManager.INSTANCE.getNowDevice();
        if (mNowDevInfo == null) {
            LogUtil.w(getClass().getSimpleName(), "device info is null !!! add exit");
            // finish only schedules closing, so subclass code that runs after super.onCreate can
            // still see a null mNowDevInfo.
            finish();
        }
    }

    public abstract void goNextActivity();

    @Override
    public void onBackPressed() {
        if (isAllowQuitAtOnce()) {
            WatchBindManager.INSTANCE.setNowDevice(null);
            WatchBindManager.INSTANCE.setNowMember(null);
            super.onBackPressed();
        } else {
            if (mConfirmDialog == null) {
                // The negative button confirms quitting and the positive button only dismisses;
                // with setCancelable(false), Back or an outside touch cannot close the dialog.
                mConfirmDialog = new EZDialog.Builder(this)
                        .setMessage(R.string.warning_quit_add_device)
                        .setNegativeButton(R.string.positive_btn_quit, (dialog, which) -> {
                            // The subclass hook runs before the Bluetooth teardown and before the
                            // bind state is cleared.
                            onQuitAddDeviceConfirmed();
                            IEZBluetoothDevice device = EZBluetoothDeviceManager.INSTANCE()
                                    .getCacheDevice(mNowDevInfo.getAddress());
                            if (device != null) {
                                device.close();
                            }
                            // Bonds are removed for both getAddress and getBtAddress, since the
                            // device record carries two addresses.
                            BluetoothBusinessManager.INSTANCE.removeBond(this, mNowDevInfo.getAddress());
                            BluetoothBusinessManager.INSTANCE.removeBond(this, mNowDevInfo.getBtAddress());
                            WatchBindManager.INSTANCE.setNowDevice(null);
                            WatchBindManager.INSTANCE.setNowMember(null);
                            finish();
                        })
                        .setPositiveButton(R.string.negative_btn_cancel, null)
                        .setCancelable(false)
                        .create();
            }
            mConfirmDialog.show();
        }
    }

    public abstract boolean isAllowQuitAtOnce();

    /**
     * Does nothing by default; subclasses override it to add their own cleanup when quitting is
     * confirmed.
     */
    public void onQuitAddDeviceConfirmed() {
    }
}
