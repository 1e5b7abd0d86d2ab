/*
 * Manages the app's Bluetooth health devices through one shared instance. init must run first: it
 * stores the application context, wires logging and scan diagnostics into
 * BluetoothBusinessManager, and registers a receiver for adapter and device broadcasts. Device
 * objects are created lazily and kept per BLE address in deviceCache, while HealthDeviceInfo
 * records read from the local HealthDeviceRepository are cached in infoCache under both their
 * address and their serial. The receiver and connectMineLatestBtDevice drive automatic
 * reconnection of the latest smart watch, and currentDeviceAddress tracks the one device meant to
 * be active so that connecting a new address drops the previous one.
 */
package com.pelrorex.btbusiness;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrorex.btbusiness.analytics.BleScanDiagnosticReporter;
import com.pelrorex.btbusiness.device.DualModeBtSportWatchDevice;
import com.pelrorex.btbusiness.device.HealthWatchDevice;
import com.pelrorex.btbusiness.event.BluetoothBondEvent;
import com.pelrorex.btbusiness.event.BluetoothSwitchEvent;
import com.pelrorex.btprotocol.BluetoothBusinessManager;
import com.pelrorex.btprotocol.callback.EZBluetoothConnectionCallback;
import com.pelrorex.btprotocol.device.IEZBluetoothDevice;
import com.pelrorex.btprotocol.log.LogInterface;
import com.videogo.data.device.HealthDeviceRepository;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.permission.PermissionHelper;
import com.videogo.util.DeviceUtil;
import com.videogo.util.HealthVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description : 蓝牙设备管理类,内含一个监听蓝牙状态广播的接收者
 */
public class EZBluetoothDeviceManager {
    public static final String TAG = "EZBluetoothDeviceManager";
    /**
     * Application context set by init and null before it; new device objects and the Bluetooth
     * permission check both receive this value.
     */
    public Context context;

    /**
     * The instance keeps only the application context from init and never an Activity, which is
     * what the lint suppression relies on.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile EZBluetoothDeviceManager sInstance;
    /**
     * Device objects keyed by BLE address. Each address maps to at most one object, created by
     * createDevice or the getWA*WatchDevice methods and reused by every later lookup.
     */
    public final Map<String, IEZBluetoothDevice> deviceCache = new HashMap<>();
    /**
     * Each record is stored twice, once under its BLE address and once under its serial, so a
     * lookup by either key returns the same object; removal therefore has to drop both keys.
     */
    public final Map<String, HealthDeviceInfo> infoCache = new HashMap<>();
    /**
     * Address last passed to checkDeviceWithConflictConnection; connectMineLatestBtDevice stops
     * early when the cached device at this address is connected or connecting.
     */
    public String currentDeviceAddress;
    /**
     * Minimum gap between automatic connect attempts: an attempt at 10 000 ms blocks further ones
     * until 15 000 ms unless the caller passes bypassCooldown.
     */
    private static final long MIN_CONNECT_INTERVAL_MILLIS = 5000L;
    /**
     * Time of the last automatic attempt that passed every check; it starts at zero, so the first
     * attempt is not throttled.
     */
    public long lastConnectAttemptTime;

    /**
     * Double-checked lazy creation; the volatile field lets threads that skip the lock still see a
     * fully built instance.
     */
    public static EZBluetoothDeviceManager INSTANCE() {
        if (sInstance == null) {
            synchronized (EZBluetoothDeviceManager.class) {
                if (sInstance == null) {
                    sInstance = new EZBluetoothDeviceManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Must run before any device is created or connected, because those steps use the context
     * stored here.
     */
    public void init(Context context) {
        // Stores the application context rather than the caller's context, since the singleton
        // lives for the whole process.
        this.context = context.getApplicationContext();
        BluetoothBusinessManager.INSTANCE.setScanDiagnosticListener(BleScanDiagnosticReporter.INSTANCE);
        // Covers adapter on/off, bond changes, ACL link up and down, and adapter connection-state
        // changes; bluetoothReceiver handles all of them.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        this.context.registerReceiver(bluetoothReceiver, filter);
        // Forwards each protocol-layer log level to the matching LogUtil method, one to one.
        LogInterface logger = new LogInterface() {
            @Override
            public void d(@NonNull String tag, @NonNull String msg) {
                LogUtil.debugLog(tag, msg);
            }

            @Override
            public void e(@NonNull String tag, @NonNull String msg) {
                LogUtil.errorLog(tag, msg);
            }

            @Override
            public void i(@NonNull String tag, @NonNull String msg) {
                LogUtil.infoLog(tag, msg);
            }

            @Override
            public void v(@NonNull String tag, @NonNull String msg) {
                LogUtil.verboseLog(tag, msg);
            }

            @Override
            public void w(@NonNull String tag, @NonNull String msg) {
                LogUtil.warnLog(tag, msg);
            }
        };
        BluetoothBusinessManager.INSTANCE.initLogPrint(logger);
    }

    /**
     * Removes the record under both its serial key and its address key, then clears the saved
     * configuration for that serial; the device object stays in deviceCache.
     */
    public void removeDevCache(HealthDeviceInfo info) {
        synchronized (infoCache) {
            infoCache.remove(info.getDeviceSerial());
            infoCache.remove(info.getBleAddress());//删除缓存
        }
        //对应的设备需要清除配置信息
        HealthVariable.clearConfig(info.getDeviceSerial());
    }

    /**
     * Empties only infoCache; device objects and their connections remain in deviceCache.
     */
    public void clear() {
        synchronized (infoCache) {
            infoCache.clear();
        }
    }

    /**
     * Turns system Bluetooth broadcasts into protocol-layer calls and EventBus events.
     */
    public final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("MissingPermission")
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra gives Integer.MIN_VALUE, which matches neither STATE_OFF nor
                    // STATE_ON, so in that case only the switch event is posted.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                    if (state == BluetoothAdapter.STATE_OFF) {
                        BluetoothBusinessManager.INSTANCE.onBluetoothOff();
                    } else if (state == BluetoothAdapter.STATE_ON && EZBluetoothDeviceManager.this.context != null) {
                        BluetoothBusinessManager.INSTANCE.resumeScanIfNeeded(EZBluetoothDeviceManager.this.context);
                    }
                    // The switch event is posted for every state, including the intermediate
                    // turning-on and turning-off states.
                    EventBus.getDefault().post(new BluetoothSwitchEvent(state));
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Integer.MIN_VALUE);
                    // The reason is read only when bonding ends in BOND_NONE; for every other
                    // state it stays 0.
                    int reason = 0;
                    if (bondState == BluetoothDevice.BOND_NONE) {
                        // If this extra is absent the value is Integer.MIN_VALUE, which is nonzero
                        // and so is also treated as a rejection below.
                        reason = intent.getIntExtra("android.bluetooth.device.extra.REASON", Integer.MIN_VALUE);
                    }
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        // Any return to BOND_NONE with a nonzero reason counts as a rejected
                        // pairing; BOND_NONE with reason 0 only posts the event.
                        boolean isHandleRejected = bondState == BluetoothDevice.BOND_NONE
                                && reason != 0;
                        // The bond event is posted for every state, before any rejection handling
                        // runs.
                        EventBus.getDefault().post(new BluetoothBondEvent(bondState, reason, device.getAddress()));
                        if (isHandleRejected) {
                            IEZBluetoothDevice btDevice = EZBluetoothDeviceManager.this.getCacheDevice(device.getAddress());
                            // Only dual-mode sport watch objects are told about the rejection;
                            // other device types and addresses with no cached object are ignored.
                            if (btDevice instanceof DualModeBtSportWatchDevice) {
                                ((DualModeBtSportWatchDevice) btDevice).onPairingRejected();
                            }
                        }
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    // 系统层ACL已连接但缓存设备未连接时，触发自动重连
                    BluetoothDevice connectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // The log call is wrapped so that a null device or a failed name lookup cannot
                    // stop the handling that follows.
                    try {
                        LogUtil.debugLog(TAG, "蓝牙设备:" + connectedDevice.getName() + " ACL connected \u2714");
                    } catch (Exception ex) {
                        // ignore
                    }
                    if (connectedDevice != null) {
                        final String connectedAddress = connectedDevice.getAddress();
                        IEZBluetoothDevice connectedBtDevice = EZBluetoothDeviceManager.this.getCacheDevice(connectedAddress);
                        // Reconnects only when the link belongs to a device already cached here
                        // that is neither connected nor connecting, so repeated ACL broadcasts
                        // during a connect do nothing.
                        if (connectedBtDevice != null && !connectedBtDevice.isConnected() && !connectedBtDevice.isConnecting()) {
                            LogUtil.infoLog(TAG, "[connect event] ACL connected from " + connectedAddress + ", trigger auto reconnect");
                            // Bypasses the cooldown. The target is the latest saved smart watch
                            // chosen inside connectMineLatestBtDevice, not specifically
                            // connectedAddress.
                            EZBluetoothDeviceManager.this.connectMineLatestBtDevice("ACL connected", true);
                        }
                    }
                    break;
                case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
                    // This broadcast is only logged and changes no state.
                    int status = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, Integer.MIN_VALUE);
                    BluetoothDevice devices = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    try {
                        LogUtil.debugLog(TAG, "蓝牙设备:" + devices.getName() + " STATE:" + status);
                    } catch (Exception ex) {
                        // ignore
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    // Only logged; no cache entry or reconnect is touched here.
                    BluetoothDevice disconnectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                    try {
                        LogUtil.debugLog(TAG, "蓝牙设备:" + disconnectedDevice.getName() + " ACL disconnected \u00d7");
                    } catch (Exception ex) {
                        // ignore
                    }
                    break;
            }
        }
    };

    /**
     * Asks every cached device to disconnect with code -1 while holding the cache lock; the
     * objects stay cached for reuse.
     */
    public void disconnectAllDevice() {
        synchronized (deviceCache) {
            for (IEZBluetoothDevice value : deviceCache.values()) {
                if (value != null) {
                    value.disconnect(-1, "disconnect all device");
                }
            }
        }
    }

    /**
     * Closes every cached device under the cache lock; the objects stay in deviceCache afterwards.
     */
    public void closeAllDevice() {
        synchronized (deviceCache) {
            for (IEZBluetoothDevice value : deviceCache.values()) {
                if (value != null) {
                    value.close();
                }
            }
        }
    }

    //根据address创建对应的设备
    public final IEZBluetoothDevice createDevice(String address, String channel, String serial) {
        //只有保证address是唯一的，后面的才不会有问题
        if (address == null || channel == null) {
            // The address keys deviceCache and the channel selects the class, so neither of them
            // may be null.
            throw new NullPointerException("bleAddress or devModel is null");
        }

        // An existing object is returned whatever the channel is, so the class chosen the first
        // time for an address stays in use.
        IEZBluetoothDevice mEZDevice = deviceCache.get(address);
        if (mEZDevice != null) {
            return mEZDevice;
        }
        // Callers pass the record's device type as the channel: WA3 sport models get the dual-mode
        // class, and every other type gets the health watch class.
        if (DeviceUtil.INSTANCE.isWatchSportWA3(channel)) {
            mEZDevice = new DualModeBtSportWatchDevice(context, address);
        } else {
            mEZDevice = new HealthWatchDevice(context, address);
        }
        deviceCache.put(address, mEZDevice);
        return mEZDevice;
    }

    /**
     * Unlike createDevice, a new address always gets a HealthWatchDevice; an address that is
     * already cached returns whatever class is stored for it.
     */
    public IEZBluetoothDevice getWA1WatchDevice(String address) {
        IEZBluetoothDevice mEZDevice = deviceCache.get(address);
        if (mEZDevice != null) {
            return mEZDevice;
        }
        mEZDevice = new HealthWatchDevice(context, address);
        deviceCache.put(address, mEZDevice);
        return mEZDevice;
    }

    /**
     * A new address always gets the dual-mode class; an address that is already cached returns its
     * stored object unchanged.
     */
    public IEZBluetoothDevice getWA3WatchDevice(String address) {
        IEZBluetoothDevice mEZDevice = deviceCache.get(address);
        if (mEZDevice != null) {
            return mEZDevice;
        }
        mEZDevice = new DualModeBtSportWatchDevice(context, address);
        deviceCache.put(address, mEZDevice);
        return mEZDevice;
    }

    /**
     * Call this before connecting to an address. If a different address is current and has a
     * cached device, that device is disconnected first, and then the given address becomes
     * current. Example: with A current, connecting B disconnects A and makes B current; passing A
     * again while A is current only reassigns it.
     */
    public void checkDeviceWithConflictConnection(String address) {
        if (!TextUtils.isEmpty(currentDeviceAddress) && !TextUtils.equals(address, currentDeviceAddress)) {
            //已连接的设备如果不是当前连接的设备则断连当前连接的设备
            IEZBluetoothDevice device = getCacheDevice(currentDeviceAddress);
            if (device != null) {
                LogUtil.d(TAG, "[connect event] connect new " + address + ", so disconnect old " + currentDeviceAddress);
                device.disconnect(-1, "conflict auto");
            }
        }
        currentDeviceAddress = address;
    }

    /**
     * 本地不联网获取
     */
    @Nullable
    public IEZBluetoothDevice getBtDevice(String serial) {
        if (TextUtils.isEmpty(serial)) {
            return null;
        }
        // infoCache is checked first. On a miss, the record is read from local storage only, with
        // no network request, and cached under both its address and its serial.
        HealthDeviceInfo oblaNorDevice = infoCache.get(serial);
        if (oblaNorDevice == null) {
            oblaNorDevice = HealthDeviceRepository.getDeviceInfo(serial).local();
            if (oblaNorDevice != null) {
                infoCache.put(oblaNorDevice.getBleAddress(), oblaNorDevice);
                infoCache.put(oblaNorDevice.getDeviceSerial(), oblaNorDevice);
            }
        }
        if (oblaNorDevice != null) {
            // The device object comes from createDevice, so repeated calls for the same serial
            // return the same object.
            return createDevice(oblaNorDevice.getBleAddress(), oblaNorDevice.getDeviceType(), oblaNorDevice.getDeviceSerial());
        }
        return null;
    }

    @Nullable
    public IEZBluetoothDevice getCacheDevice(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        return deviceCache.get(address);
    }


    /**
     * 连接上的手表
     */
    @Nullable
    public IEZBluetoothDevice getConnectedBtDevice(String userId) {
        //本地不联网获取
        List<HealthDeviceInfo> devices = HealthDeviceRepository.getMemberDevices(userId, true).local();
        // Walks the member's local devices in repository order, creating each device object if
        // needed and caching its record, and returns the first one that reports connected; devices
        // after it are not visited.
        for (HealthDeviceInfo info : devices) {
            IEZBluetoothDevice ezBluetoothDevice = createDevice(info.getBleAddress(), info.getDeviceType(), info.getDeviceSerial());
            infoCache.put(info.getBleAddress(), info);
            infoCache.put(info.getDeviceSerial(), info);
            if (ezBluetoothDevice.isConnected()) {
                return ezBluetoothDevice;
            }
        }
        return null;
    }

    @Nullable
    public IEZBluetoothDevice connectMineLatestBtDevice(String source) {
        return connectMineLatestBtDevice(source, false);
    }

    @Nullable
    public IEZBluetoothDevice connectMineLatestBtDevice(String source, boolean bypassCooldown) {
        // Each check below returns null without updating lastConnectAttemptTime. They run in this
        // order: cooldown, login, Bluetooth permission, adapter enabled.
        LogUtil.d(TAG, "[connect event] connect automatically reason: " + source);
        long nowMillis = System.currentTimeMillis();
        // Math.abs measures the distance in either direction, so a clock moved backwards still
        // counts: a last attempt at 20 000 ms with now at 17 000 ms gives 3 000, which is inside
        // the cooldown.
        if (!bypassCooldown && Math.abs(nowMillis - lastConnectAttemptTime) < MIN_CONNECT_INTERVAL_MILLIS) {
            LogUtil.i(TAG, "connect too often !!! exit");
            return null;
        }
        if (!LocalInfo.getInstance().getIsLogin()) {
            LogUtil.i(TAG, "[connect event] account not login !!! exit");
            return null;
        }
        if (!PermissionHelper.isBluetoothGranted(context)) {
            LogUtil.i(TAG, "[connect event] BLUETOOTH_CONNECT not allowed !!! exit");
            return null;
        }
        if (!BluetoothHelper.INSTANCE.isEnabled()) {
            LogUtil.i(TAG, "[connect event] BT not enabled !!! exit");
            return null;
        }

        // If the current device is connected or connecting, it is returned as is and the attempt
        // time is not updated.
        IEZBluetoothDevice currentDevice = getCacheDevice(currentDeviceAddress);
        if (currentDevice != null && (currentDevice.isConnected() || currentDevice.isConnecting())) {
            LogUtil.i(TAG, "[connect event] has connected or connecting device already");
            return currentDevice;
        }
        // Only the most recently connected device in the SmartWatch category is considered.
        HealthDeviceInfo latestDeviceInfo = getLatestDeviceInfo(new String[]{"SmartWatch"});
        if (latestDeviceInfo == null) {
            LogUtil.i(TAG, "[connect event] no mine info, or latest device of target type is null");
            return null;
        }
        // While a manual watch-add session blocks this watch by address or serial, no connection
        // is started.
        if (ManualWatchAddSessionGate.INSTANCE.shouldBlockAutoReconnect(
                latestDeviceInfo.getBleAddress(),
                latestDeviceInfo.getDeviceSerial())) {
            LogUtil.i(TAG, "[connect event] manual watch add active, skip latest watch reconnect");
            return null;
        }

        // The timestamp is set only when a real attempt is about to start, so calls turned away by
        // the checks do not extend the cooldown.
        lastConnectAttemptTime = nowMillis;
        IEZBluetoothDevice targetDevice = INSTANCE().getBtDevice(latestDeviceInfo.getDeviceSerial());
        if (targetDevice != null) {
            // The callbacks are empty, so the returned device means a connect was started, not
            // that it succeeded.
            targetDevice.connect(new EZBluetoothConnectionCallback() {
                @Override
                public void connectSuccess() {

                }

                @Override
                public void connectFailed(int code, @Nullable String msg) {

                }
            });
        }
        return targetDevice;
    }


    /**
     * get mine devices from local
     */
    @Nullable
    public HealthDeviceInfo getConnectedDeviceInfo(String userId) {
        // Passes a null type filter, which also turns off the fallback in findOtherConnectedWatch.
        return getConnectedDeviceInfo((String[]) null);
    }

    /**
     * get device info
     */
    @Nullable
    public HealthDeviceInfo getDeviceInfo(String deviceSerial) {
        //本地不联网获取
        return infoCache.get(deviceSerial);
    }

    @Nullable
    public HealthDeviceInfo getLatestDeviceInfo(String userId) {
        // With a null type filter, the result is the latest connected device of any type.
        return getLatestDeviceInfo((String[]) null);
    }

    @Nullable
    public HealthDeviceInfo getLatestDeviceInfo(String[] deviceTypes) {
        // Reads local data only; a record that is found is cached under its address and its serial
        // before being returned.
        HealthDeviceInfo latestInfo = HealthDeviceRepository.getLatestConnectedDevice(null, deviceTypes).local();
        if (latestInfo != null) {
            infoCache.put(latestInfo.getBleAddress(), latestInfo);
            infoCache.put(latestInfo.getDeviceSerial(), latestInfo);
            return latestInfo;
        }
        return null;
    }

    @Nullable
    public HealthDeviceInfo getConnectedDeviceInfo(String[] deviceTypes) {
        HealthDeviceInfo latestInfo = HealthDeviceRepository.getLatestConnectedDevice(null, deviceTypes).local();
        if (latestInfo != null) {
            // Creating the device object lets the latest record be checked for a live connection
            // even if nothing had cached the object before.
            IEZBluetoothDevice ezBluetoothDevice = createDevice(latestInfo.getBleAddress(), latestInfo.getDeviceType(), latestInfo.getDeviceSerial());
            infoCache.put(latestInfo.getBleAddress(), latestInfo);
            infoCache.put(latestInfo.getDeviceSerial(), latestInfo);
            if (ezBluetoothDevice.isConnected()) {
                //这个作为首选设备
                return latestInfo;
            }

            // If the latest device is not connected, another connected watch is tried; if none is
            // found, the method returns null even though a latest record exists.
            HealthDeviceInfo otherConnectedWatch = findOtherConnectedWatch(deviceTypes, latestInfo.getDeviceSerial());
            if (otherConnectedWatch != null) {
                return otherConnectedWatch;
            }
        }
        return null;
    }

    @Nullable
    private HealthDeviceInfo findOtherConnectedWatch(String[] deviceTypes, String latestSerial) {
        // The fallback applies only when exactly one type is requested and that type is a watch
        // category; a null filter or a filter with several types returns null.
        boolean onlyWatch = deviceTypes != null
                && deviceTypes.length == 1
                && DeviceUtil.INSTANCE.isWatchCategory(deviceTypes[0]);
        if (!onlyWatch) {
            return null;
        }

        List<HealthDeviceInfo> members;
        try {
            // A repository failure is logged and treated as having no fallback.
            members = HealthDeviceRepository.getDevicesByDevCategory("SmartWatch", true).local();
        } catch (Exception e) {
            LogUtil.w(TAG, "findOtherConnectedWatch query error: " + e);
            return null;
        }
        // With zero or one watch there is no other watch to choose.
        if (members == null || members.size() <= 1) {
            return null;
        }

        HealthDeviceInfo preferred = null;
        for (HealthDeviceInfo item : members) {
            // Skips the latest device itself. Only device objects already in deviceCache are
            // checked, so a watch that was never created there counts as not connected.
            if (item == null || TextUtils.equals(item.getDeviceSerial(), latestSerial)) {
                continue;
            }
            IEZBluetoothDevice device = getCacheDevice(item.getBleAddress());
            if (device == null || !device.isConnected()) {
                continue;
            }
            // Among the other connected watches, the greatest last-connected time wins and a tie
            // keeps the earlier one in list order; for example, times 100 and 250 pick the watch
            // at 250.
            if (preferred == null || item.getLastConnectedTime() > preferred.getLastConnectedTime()) {
                preferred = item;
            }
        }
        if (preferred != null) {
            infoCache.put(preferred.getBleAddress(), preferred);
            infoCache.put(preferred.getDeviceSerial(), preferred);
            LogUtil.i(TAG, "[connected device] latest watch " + latestSerial
                    + " not connected, use connected watch " + preferred.getDeviceSerial());
        }
        return preferred;
    }

    @Nullable
    public List<HealthDeviceInfo> getMeasuringDevice(String userId) {
        // Serials of the devices currently measuring. A null list from HealthVariable gives null
        // here, while a list with no matches gives an empty list.
        List<String> measuringDeviceList = HealthVariable.getAllMeasuringDevice();
        if (measuringDeviceList == null) {
            return null;
        }
        List<HealthDeviceInfo> deviceMeasuringList = new ArrayList<>();
        for (String s : measuringDeviceList) {
            // Uses the same cache-then-local lookup as getBtDevice; serials with no local record
            // are skipped.
            HealthDeviceInfo oblaNorDevice = infoCache.get(s);
            if (oblaNorDevice == null) {
                oblaNorDevice = HealthDeviceRepository.getDeviceInfo(s).local();
                if (oblaNorDevice != null) {
                    infoCache.put(oblaNorDevice.getBleAddress(), oblaNorDevice);
                    infoCache.put(oblaNorDevice.getDeviceSerial(), oblaNorDevice);
                }
            }
            // Keeps only devices whose member id equals userId; a null userId matches only records
            // whose member id is also null.
            if (oblaNorDevice != null && TextUtils.equals(userId, oblaNorDevice.getMemberId())) {
                deviceMeasuringList.add(oblaNorDevice);
            }
        }
        LogUtil.d(TAG, "getMeasuringDevice for " + userId + " size: " + deviceMeasuringList.size());
        return deviceMeasuringList;
    }

}
