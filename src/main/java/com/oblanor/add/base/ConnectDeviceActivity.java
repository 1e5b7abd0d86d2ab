/*
 * Drives the connect step of adding a device. Once Bluetooth is on, it checks the serial through
 * DeviceSearchPresenter. It then maps the result either to an error state or to a connection
 * attempt made by the subclass. Errors are posted to the main thread, where the code is stored,
 * the link is dropped and a common-problem button is added to the title bar once. errorCode and
 * successShown then steer Back and the bottom button. After success it waits one second and moves
 * on to SportWatchBindingActivity.
 */
package com.oblanor.add.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.oblanor.add.R;
import com.oblanor.add.WatchBindManager;
import com.oblanor.add.device.binding.SportWatchBindingActivity;
import com.oblanor.add.device.guide.CommonProblemActivity;
import com.oblanor.add.presenter.DeviceSearchContract;
import com.oblanor.add.presenter.DeviceSearchPresenter;
import com.oblanor.add.scan.BleDeviceScanActivity;
import com.pelrorex.btprotocol.device.IEZBluetoothDevice;
import com.videogo.eventbus.health.MainDevicePageSwitchEvent;
import com.videogo.eventbus.mixedevent.MainTabSwitchEvent;
import com.videogo.util.LogUtil;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public abstract class ConnectDeviceActivity extends AddDeviceActivity<DeviceSearchContract.Presenter>
        implements DeviceSearchContract.View {

    /**
     * Last code given to showErrorUI, written on the main thread; it starts at 0 and a retry does
     * not reset it.
     */
    public int errorCode;
    /**
     * Set once by showSuccessUI; from then on Back does nothing, so the pending navigation is not
     * cut short.
     */
    public boolean successShown;
    /**
     * Stops the common-problem button from being added twice; tryToCheckDevice clears it together
     * with the title bar's right views.
     */
    public boolean problemButtonAdded;
    public final String logTag = getClass().getSimpleName();

    /**
     * Main-looper handler for error handling and delayed navigation; onDestroy drops everything
     * still queued on it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    public abstract void showPairingUI();

    public abstract void tryToConnectDevice();

    public abstract void realToConnectDevice();

    public abstract IEZBluetoothDevice getBtDeviceHandler();

    public abstract TitleBar getTitleBar();

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Known codes map to fixed strings; any other code, such as 10 from a refused Bluetooth
     * request, gets the generic message with its number filled in.
     */
    public String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 5:
                return getString(R.string.error_bond_timeout);

            case 6:
                return getString(R.string.error_connect_ble_fail);

            case 700000:
                return getString(R.string.warning_handle_error);

            case 700001:
                return getString(R.string.error_request_dev_deny);
            case 700002:
                return getString(R.string.error_device_pair);

            case 5000:
                return getString(R.string.error_device_is_bonded_by_myself);

            default:
                return getString(R.string.common_error_server_with_code, String.valueOf(errorCode));
        }
    }

    public Handler getUIHandler() {
        return uiHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter(new DeviceSearchPresenter(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing queued callbacks stops goNextRunnable from opening the next screen after this
        // one is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestBtOpenSuccess() {
        tryToCheckDevice();
    }

    @Override
    public void onRequestBtOpenFailed() {
        showErrorUI(10);
    }

    @Override
    public void onDeviceCheckResult(int errorCode, String errorMsg) {
        // Closes the wait dialog that realToCheckDevice opened before the check.
        dismissWaitDialog();
        // 5000, 2000 and -1 go straight to the error state, and 5001 shows the presenter's message
        // or a default. Every other code moves on to tryToConnectDevice.
        if (errorCode == 5000 || errorCode == 2000 || errorCode == -1) {
            showErrorUI(errorCode);
        } else if (errorCode == 5001) {
            showErrorUI(errorCode, errorMsg == null ?
                    getString(R.string.error_device_is_bonded) : errorMsg);
        } else {
            tryToConnectDevice();
        }
    }

    private void openCommonProblem(View view) {
        startActivity(new Intent(this, CommonProblemActivity.class));
    }

    public void tryToCheckDevice() {
        // The serial is trimmed before the empty check, so a serial made only of spaces counts as
        // missing.
        if (TextUtils.isEmpty(mNowDevInfo.getDeviceSerial().trim())) {
            showErrorUI(-1, getString(R.string.device_add_error_device_info_not_exist));
        } else {
            // Clearing the right views removes the common-problem button, so the flag is reset to
            // let the next error add it again.
            getTitleBar().removeAllRightView();
            problemButtonAdded = false;
            realToCheckDevice();
        }
    }

    public void realToCheckDevice() {
        showWaitDialog();
        getPresenter().checkDevice(mNowDevInfo.getDeviceSerial());
    }

    @Override
    public void onBackPressed() {
        // With 5000, Back clears the bind state and finishes without the quit dialog; once success
        // is shown, Back is ignored.
        if (errorCode == 5000) {
            WatchBindManager.INSTANCE.setNowDevice(null);
            WatchBindManager.INSTANCE.setNowMember(null);
            finish();
        } else if (!successShown) {
            super.onBackPressed();
        }
    }

    private void handleErrorCode(int errorCode) {
        this.errorCode = errorCode;
        // Runs on the main thread through uiHandler; each error drops the Bluetooth link with code
        // -1.
        getBtDeviceHandler().disconnect(-1, "pair failed");
        if (!problemButtonAdded) {
            problemButtonAdded = true;
            getTitleBar().addRightTextButton(getString(R.string.title_common_problem),
                    view -> openCommonProblem(view));
        }
    }

    public void showErrorUI(int errorCode) {
        showErrorUI(errorCode, null);
    }

    public void showErrorUI(int errorCode, String errorMsg) {
        LogUtil.d(logTag, "showErrorUI " + errorCode + ", " + errorMsg);
        // handleErrorCode is posted rather than called, so errorCode changes only after the
        // current main-thread work returns.
        uiHandler.post(() -> handleErrorCode(errorCode));
    }

    public void showSuccessUI() {
        getTitleBar().removeAllRightView();
        // The right views are cleared on every call, but navigation is scheduled only once; two
        // successes in the same second still open the next screen once.
        if (!successShown) {
            successShown = true;
            uiHandler.postDelayed(goNextRunnable, 1000);
        }
    }

    public void onBottomButtonClick() {
        // 5000: already bound to this account, 5001: bound elsewhere
        if (errorCode == 5000) {
            WatchBindManager.INSTANCE.setNowDevice(null);
            WatchBindManager.INSTANCE.setNowMember(null);
            finish();
            // Posted after finish so the main screen switches to its device tab and to this
            // serial's page.
            EventBus.getDefault().post(new MainTabSwitchEvent("DEVICE"));
            EventBus.getDefault().post(new MainDevicePageSwitchEvent(mNowDevInfo.getDeviceSerial()));
        } else if (errorCode == 5001) {
            startActivity(new Intent(this, BleDeviceScanActivity.class));
            finish();
        } else {
            tryToCheckDevice();
        }
    }

    @Override
    public void goNextActivity() {
        startActivity(new Intent(this, SportWatchBindingActivity.class));
        finish();
    }

    /**
     * A field, so the same instance is posted; onDestroy removes it along with every other pending
     * callback.
     */
    public final Runnable goNextRunnable = new Runnable() {
        @Override
        public void run() {
            goNextActivity();
        }
    };
}
