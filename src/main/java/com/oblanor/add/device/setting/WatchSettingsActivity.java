/*
 * Lets the user review and change a bound watch's feature switches, reading their states from the
 * watch and writing changes back over Bluetooth. initView builds one row per entry of a resource
 * array and attaches the adapter. initData then asks the watch for every switch value, caches them
 * per serial in HealthVariable and pushes the cached states into the rows. A tap goes through a
 * device check into setSwitch. setSwitch may first divert to a permission or settings screen, in
 * which case onResume or onActivityResult retries the change later. Skip and Confirm both post a
 * device-tab event and clear WatchBindManager's current device before finishing.
 */
package com.oblanor.add.device.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblanor.add.R;
import com.oblanor.add.WatchBindManager;
import com.oblanor.add.adapter.BondSettingsSwitchAdapter;
import com.oblanor.add.base.AddDeviceActivity;
import com.oblanor.add.databinding.ActivityWatchSettingsBinding;
import com.oblanor.add.model.AppSwitchInfo;
import com.pelrorex.btbusiness.BluetoothHelper;
import com.pelrorex.btbusiness.EZBluetoothDeviceManager;
import com.pelrorex.btbusiness.device.BaseEZWatchDevice;
import com.pelrorex.btprotocol.callback.BluetoothSendDataCallback;
import com.pelrorex.btprotocol.device.IEZBluetoothDevice;
import com.videogo.eventbus.health.LocationEvent;
import com.videogo.eventbus.mixedevent.MainTabSwitchEvent;
import com.videogo.eventbus.sport.RegisterPhoneBookListenerEvent;
import com.videogo.eventbus.sport.SyncPhoneBookCancelEvent;
import com.videogo.eventbus.sport.SyncPhoneBookStartEvent;
import com.videogo.permission.PermissionHelper;
import com.videogo.permission.PermissionWrapper;
import com.videogo.util.HealthVariable;
import com.videogo.util.LogUtil;
import com.videogo.util.NotificationListenerUtil;
import com.videogo.widget.oblatix.dialog.EZDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 添加手环后的设置页面
 */
@Route(path = "/adddevice/WatchSettingsActivity")
public class WatchSettingsActivity extends AddDeviceActivity {

    /**
     * Looked up by serial in initData and cast to the watch type; every switch read and write goes
     * through it.
     */
    private BaseEZWatchDevice watchDevice;
    private ActivityWatchSettingsBinding binding;
    /**
     * One entry per item of bound_watch_settings_list, in array order; the adapter shows this same
     * list, so an adapter position indexes it directly.
     */
    private final List<AppSwitchInfo> switchList = new ArrayList<>();
    private BondSettingsSwitchAdapter switchAdapter;
    /**
     * Set when turning on switch 2 must wait for the read-contacts permission; onResume clears it
     * and retries once the permission is granted.
     */
    private boolean contactSettingPending = false;
    /**
     * Same role for switch 17 and the read-calendar permission.
     */
    private boolean calendarSettingPending = false;

    /**
     * A plain finish: unlike Skip and Confirm, back neither posts the tab event nor clears the
     * binder's current device.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean isAllowQuitAtOnce() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWatchSettingsBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // initView must run first, because the sync callback started in initData walks switchList
        // and notifies switchAdapter, both created in initView.
        initView();
        initData();
        // Posts a LocationEvent for the device at once if fine location is granted; otherwise it
        // asks for the permission first.
        checkLocationPermission();
    }

    @Override
    public void goNextActivity() {
        EventBus.getDefault().post(new MainTabSwitchEvent("DEVICE"));
        WatchBindManager.INSTANCE.setNowDevice(null);
        finish();
    }

    private void initData() {
        watchDevice = (BaseEZWatchDevice) EZBluetoothDeviceManager.INSTANCE()
                .getBtDevice(mNowDevInfo.getDeviceSerial());
        // Reads all switch values from the watch; the result is handed to the UI thread before the
        // cache, list and adapter are touched.
        watchDevice.syncAllSwitch(new BluetoothSendDataCallback<SparseIntArray>() {
            @Override
            public void onSuccess(SparseIntArray values) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each key is a switch id and each value is its state. All are cached
                        // first, then refreshSwitchStates reads back every listed row, passing
                        // each row's default state as the fallback.
                        for (int i = 0; i < values.size(); i++) {
                            int switchId = values.keyAt(i);
                            int switchState = values.get(switchId);
                            HealthVariable.setSwitch(mNowDevInfo.getDeviceSerial(), switchId, switchState);
                        }
                        refreshSwitchStates();
                    }
                });
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }

    private void initView() {
        binding.titleBar.addBackButtonFinish();
        // Skip and Confirm lead to the same thing.
        binding.titleBar.addRightTextButton(getString(R.string.common_skip), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNextActivity();
            }
        });

        // Each item is itself a typed array laid out as title, summary, switch id and default
        // state; a missing entry reads as -1.
        TypedArray settings = getResources().obtainTypedArray(R.array.bound_watch_settings_list);
        for (int i = 0; i < settings.length(); i++) {
            AppSwitchInfo appSwitchInfo = new AppSwitchInfo();
            TypedArray setting = getResources().obtainTypedArray(settings.getResourceId(i, -1));
            appSwitchInfo.setTitleResId(setting.getResourceId(0, -1));
            appSwitchInfo.setSummaryResId(setting.getResourceId(1, -1));
            appSwitchInfo.setId(setting.getInt(2, -1));
            appSwitchInfo.setDefaultState(setting.getInt(3, -1));
            // Until the watch answers, a row shows on only when its default state is 1, so a
            // default of 0 or a missing -1 shows off.
            appSwitchInfo.setEnabled(appSwitchInfo.getDefaultState() == 1);
            switchList.add(appSwitchInfo);
            setting.recycle();
        }
        settings.recycle();

        switchAdapter = new BondSettingsSwitchAdapter(this, switchList);
        switchAdapter.setOnItemChildClickListener(new BondSettingsSwitchAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull View v, int position) {
                AppSwitchInfo appSwitchInfo = switchList.get(position);
                // The tapped view's selected state is taken as the current display and its
                // opposite is requested, e.g. a selected switch asks for off. The row is only
                // changed after the watch confirms.
                applySwitchWithDeviceCheck(appSwitchInfo.getId(), !((ImageView) v).isSelected());
            }

        });
        binding.rlvSettings.setLayoutManager(new LinearLayoutManager(this));
        binding.rlvSettings.setAdapter(switchAdapter);

        binding.btnConfirm.setOnClickListener(v -> goNextActivity());
    }

    /**
     * Turning on switch 1, 2 or 17 first needs the notification listener, read-contacts or
     * read-calendar permission respectively. If that is missing, it prompts and returns without
     * sending anything. Turning any switch off, or turning on any other id, is sent straight away.
     */
    private void setSwitch(int keyId, boolean isOpen) {
        if (keyId == 1 && isOpen) {
            if (!NotificationListenerUtil.isListenerEnabled(this)) {
                // Nothing is sent while the dialog is open, and the row keeps its old state; the
                // positive button opens the listener settings.
                new EZDialog.Builder(this)
                        .setTitle(R.string.title_notification_listener_permission)
                        .setMessage(R.string.message_notification_listener_permission)
                        .setMessageGravity(Gravity.START)
                        .setNegativeButton(R.string.negative_btn_cancel, null)
                        .setPositiveButton(R.string.go_setting, (dialog, which) -> openNotificationSettings(dialog, which))
                        .setCancelable(false)
                        .create().show();
                return;
            }
        } else if (keyId == 2 && isOpen) {
            if (!PermissionHelper.isReadContactsGranted(WatchSettingsActivity.this)) {
                // Set before the request so that onResume can finish the change after the
                // permission screen closes.
                contactSettingPending = true;
                requestContactsPermission();
                return;
            }
        } else if (keyId == 17 && isOpen) {
            if (!PermissionHelper.isReadCalendarGranted(WatchSettingsActivity.this)) {
                calendarSettingPending = true;
                requestCalendarPermission();
                return;
            }
        }

        // The state is sent as 1 for on and 0 for off.
        watchDevice.setSwitch(keyId, isOpen ? 1 : 0, new BluetoothSendDataCallback<SparseIntArray>() {
            @Override
            public void onSuccess(SparseIntArray values) {
                // The state applied comes from this request, not from the returned values.
                runOnUiThread(() -> applySwitchResult(keyId, isOpen ? 1 : 0, isOpen));
            }

            @Override
            public void onError(int errorCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only a toast is shown; the row keeps its old state because it
                        // was never changed locally.
                        showToast(R.string.warning_handle_error);
                    }
                });
            }

            // Caches the new state and updates the row, then starts or stops the matching sync:
            // contacts for id 2, calendar schedule for id 17. Other ids get only the first two
            // steps.
            private void applySwitchResult(int keyId, int switchState, boolean isOpen) {
                HealthVariable.setSwitch(mNowDevInfo.getDeviceSerial(), keyId, switchState);
                updateSwitchItem(keyId, switchState);

                if (keyId == 2) {
                    if (isOpen) {
                        startSyncContact();
                    } else {
                        stopContactSync();
                    }
                } else if (keyId == 17) {
                    if (isOpen) {
                        onCalendarSwitchOn();
                    } else {
                        onCalendarSwitchOff();
                    }
                }
            }
        });
    }

    /**
     * Only the first row with this id is considered, and it is redrawn only when its state really
     * changes. Any state other than 1 counts as off, and an id that is not listed is ignored.
     */
    private void updateSwitchItem(int switchId, int state) {
        boolean enabled = state == 1;
        int changedPosition = -1;
        for (int i = 0; i < switchList.size(); i++) {
            AppSwitchInfo switchInfo = switchList.get(i);
            if (switchInfo.getId() != switchId) {
                continue;
            }
            if (switchInfo.isEnabled() != enabled) {
                switchInfo.setEnabled(enabled);
                changedPosition = i;
            }
            break;
        }
        if (changedPosition >= 0) {
            switchAdapter.notifyItemChanged(changedPosition);
        }
    }

    /**
     * Reapplies the cached state of every listed switch, passing each row's default state as the
     * fallback, and redraws only rows that change.
     */
    private void refreshSwitchStates() {
        for (AppSwitchInfo switchInfo : switchList) {
            int switchState = HealthVariable.getSwitch(mNowDevInfo.getDeviceSerial(),
                    switchInfo.getId(), switchInfo.getDefaultState());
            updateSwitchItem(switchInfo.getId(), switchState);
        }
    }

    private void openNotificationSettings(DialogInterface dialog, int which) {
        NotificationListenerUtil.requestListener(this);
    }

    /**
     * The change is picked up in onResume through contactSettingPending rather than through this
     * listener.
     */
    private void requestContactsPermission() {
        PermissionWrapper.INSTANCE.requestReadContactsPermission(this,
                getString(R.string.request_read_contact_permission), new
                        PermissionHelper.PermissionListener() {
                            @Override
                            public void permissionGranted(int requestCode) {

                            }

                            @Override
                            public void permissionCancel(int requestCode) {

                            }

                            @Override
                            public void permissionDenied(int requestCode) {

                            }

                            @Override
                            public void permissionRationale(int requestCode) {

                            }

                            @Override
                            public void permissionSetting(int requestCode) {

                            }
                        }, true);
    }

    /**
     * The change is picked up in onResume through calendarSettingPending rather than through this
     * listener.
     */
    private void requestCalendarPermission() {
        PermissionWrapper.INSTANCE.requestReadCalendarPermission(this,
                getString(R.string.request_read_calendar_permission), new
                        PermissionHelper.PermissionListener() {
                            @Override
                            public void permissionGranted(int requestCode) {

                            }

                            @Override
                            public void permissionCancel(int requestCode) {

                            }

                            @Override
                            public void permissionDenied(int requestCode) {

                            }

                            @Override
                            public void permissionRationale(int requestCode) {

                            }

                            @Override
                            public void permissionSetting(int requestCode) {

                            }
                        }, true);
    }

    /**
     * The event is posted right away if fine location is already granted, or later only from
     * permissionGranted; a cancel or denial posts nothing.
     */
    private void checkLocationPermission() {
        if (PermissionHelper.isAccessFineLocationGranted(this)) {
            postLocationEvent();
            return;
        }

        PermissionWrapper.INSTANCE.requestAccessFineLocationPermission(this,
                getString(R.string.request_background_location_for_device), new
                        PermissionHelper.PermissionListener() {
                            @Override
                            public void permissionGranted(int requestCode) {
                                postLocationEvent();
                            }

                            @Override
                            public void permissionCancel(int requestCode) {

                            }

                            @Override
                            public void permissionDenied(int requestCode) {

                            }

                            @Override
                            public void permissionRationale(int requestCode) {

                            }

                            @Override
                            public void permissionSetting(int requestCode) {

                            }
                        }, true);
    }

    private void postLocationEvent() {
        EventBus.getDefault().post(new LocationEvent(mNowDevInfo.getAddress()));
    }

    /**
     * Every switch write passes through here, and setSwitch runs only from onDeviceReadyAlready,
     * so nothing is sent unless the check reports the device at this address as ready.
     */
    private void applySwitchWithDeviceCheck(int switchId, boolean isOpen) {
        BluetoothHelper.INSTANCE.checkForDevice(this, mNowDevInfo.getAddress(),
                new BluetoothHelper.BleCheckListener() {
                    @Override
                    public void onDeviceReadyAlready(@NonNull IEZBluetoothDevice device) {
                        setSwitch(switchId, isOpen);
                    }
                });
    }

    private void startSyncContact() {
        LogUtil.d("WatchSettingsActivity.class", "--- startSyncContact ---");
        // The phone-book sync start is posted before the listener registration for the same
        // serial.
        EventBus.getDefault().post(new SyncPhoneBookStartEvent(mNowDevInfo.getDeviceSerial()));
        EventBus.getDefault().post(new RegisterPhoneBookListenerEvent(mNowDevInfo.getDeviceSerial()));
    }

    private void stopContactSync() {
        LogUtil.d("WatchSettingsActivity.class", "--- stopContactSyncListener ---");
        EventBus.getDefault().post(new SyncPhoneBookCancelEvent(mNowDevInfo.getDeviceSerial()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("WatchSettingsActivity.class", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // Only request code 4014 is handled. If the listener is now enabled, switch 1 is retried
        // through the device check; otherwise the row stays as it was.
        if (requestCode != 4014) {
            return;
        }
        if (NotificationListenerUtil.isListenerEnabled(this)) {
            applySwitchWithDeviceCheck(1, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("WatchSettingsActivity.class", "onResume isContactSetting:" + contactSettingPending
                + " isCalendarSetting:" + calendarSettingPending);
        // These checks form an else-if chain, so at most one pending switch is retried per resume.
        // If both are pending and granted, calendar waits for the next resume.
        if (contactSettingPending && PermissionHelper.isReadContactsGranted(WatchSettingsActivity.this)) {
            // Cleared before the retry so that a later resume does not send the change again.
            contactSettingPending = false;
            applySwitchWithDeviceCheck(2, true);
        } else if (calendarSettingPending && PermissionHelper.isReadCalendarGranted(WatchSettingsActivity.this)) {
            calendarSettingPending = false;
            applySwitchWithDeviceCheck(17, true);
        }
    }

    private void onCalendarSwitchOn() {
        // The schedule service is fetched through XRouter on each call; a change listener for the
        // device address is registered before the sync starts.
        com.videogo.xrouter.service.ScheduleSyncService scheduleSyncService = com.oblatix.xrouter.XRouter.getRouter()
                .create(com.videogo.xrouter.navigator.HealthDeviceNavigator.class).getScheduleSyncService();
        scheduleSyncService.setScheduleChangeListener(this, mNowDevInfo.getAddress());
        scheduleSyncService.startSyncSchedule(this, mNowDevInfo.getAddress(), 0);
    }

    private void onCalendarSwitchOff() {
        // Stops the sync before removing the listener, the reverse of the order used in
        // onCalendarSwitchOn.
        com.videogo.xrouter.service.ScheduleSyncService scheduleSyncService = com.oblatix.xrouter.XRouter.getRouter()
                .create(com.videogo.xrouter.navigator.HealthDeviceNavigator.class).getScheduleSyncService();
        scheduleSyncService.stopSyncSchedule();
        scheduleSyncService.stopScheduleListener();
    }
}
