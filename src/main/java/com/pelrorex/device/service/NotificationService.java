/*
 * Relays phone notifications to a connected smartwatch. onCreate records the default SMS package
 * and this app's package and fills switchInfoMap from resource arrays. onNotificationPosted then
 * runs each notification through buildNotificationInfo, a connected-watch check, the device's main
 * and wearing switches and the per-app switch chosen by findSwitchInfo, adds the app label and
 * hands it to sendNotification, which packs one byte payload. postedKeys, shared by the posted and
 * removed callbacks, keeps the same appId, id, title and message from being sent again until the
 * notification is removed.
 */
package com.pelrorex.device.service;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.pelrorex.btbusiness.EZBluetoothDeviceManager;
import com.pelrorex.btbusiness.device.BaseEZWatchDevice;
import com.pelrorex.btprotocol.device.IEZBluetoothDevice;
import com.pelrorex.btprotocol.util.BleUtils;
import com.pelrorex.device.R;
import com.pelrorex.device.model.AppNotificationSwitchInfo;
import com.pelrorex.device.model.NotificationInfo;
import com.videogo.manager.DeviceStateManager;
import com.videogo.model.v3.device.HealthDeviceInfo;
import com.videogo.privacy.PrivacyMethod;
import com.videogo.util.HealthVariable;
import com.videogo.util.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 通知监听
 */
public class NotificationService extends NotificationListenerService {

    public static final String TAG = NotificationService.class.getSimpleName();

    /**
     * Filled only in onCreate from resources; get returns null for any key the resources did not
     * define, including the fallback keys findSwitchInfo relies on.
     */
    public final HashMap<String, AppNotificationSwitchInfo> switchInfoMap = new HashMap<>();

    /** sms pkg name */
    public String smsPackage;

    /** mine app pkg name */
    public String myPackage;

    /**
     * 去重容器：记录已发送过的 "packageName_id_title_message"。
     * 当应用通过"同ID+同标题+同内容"发新通知时，可去掉重复发送。
     */
    public final HashSet<String> postedKeys = new HashSet<>();

    /**
     * Returns the package manager label for packageName, or null when the package is unknown or no
     * ApplicationInfo comes back, so callers need their own fallback.
     */
    public final String getAppName( String packageName ) {
        try {
            ApplicationInfo applicationInfo = PrivacyMethod.getApplicationInfo(getPackageManager(), packageName, 0);
            if (applicationInfo != null) {
                return (String) getPackageManager().getApplicationLabel(applicationInfo);
            } else {
                LogUtil.w(TAG, "getAppName ApplicationInfo is null");
            }
        } catch ( PackageManager.NameNotFoundException e ) {
            e.printStackTrace();
            LogUtil.e(TAG, "getAppName error: " + e);
        }
        return null;
    }

    /**
     * Lookup order: exact package key, then the MMS service package or the default SMS app mapped
     * to the com.android.mms entry, then any name containing calendar mapped to
     * com.android.calendar, otherwise the others entry, which also serves empty names. For
     * example, an unlisted x.calendar.sync gets the calendar entry.
     */
    public final AppNotificationSwitchInfo findSwitchInfo( String appPkg ) {
        if (TextUtils.isEmpty(appPkg)) {
            return switchInfoMap.get("others");
        }

        AppNotificationSwitchInfo switchInfo = switchInfoMap.get(appPkg);
        if (switchInfo != null) {
            return switchInfo;
        } else if ("com.android.mms.service".equalsIgnoreCase(appPkg)) { // com.android.mms.service <-> com.android.mms
            return switchInfoMap.get("com.android.mms");
        } else if (appPkg.equalsIgnoreCase(smsPackage)) { // default sms app pkg
            return switchInfoMap.get("com.android.mms");
        } else if (appPkg.contains("calendar")) {
            switchInfo = switchInfoMap.get("com.android.calendar");
            return switchInfo;
        } else {
            switchInfo = switchInfoMap.get("others");
            return switchInfo;
        }
    }

    /**
     * Returns null, after logging why, for notifications that are not clearable, lack a package,
     * Notification or extras, have an empty title or text, or come from this app. Otherwise the
     * post time stays in milliseconds; the app name is set later by onNotificationPosted.
     */
    public final NotificationInfo buildNotificationInfo( StatusBarNotification sbn ) {
        long time = sbn.getPostTime();
        String pkgName = sbn.getPackageName();
        if (!sbn.isClearable()) {
            LogUtil.w(TAG, "notification cannot be cleared, ignored");
            return null;
        }

        final Notification notification = sbn.getNotification();
        if (null == pkgName || notification == null) {
            LogUtil.w(TAG, "invalid content, notification is null");
            return null;
        }

        Bundle extras = notification.extras;
        if (null == extras) {
            LogUtil.w(TAG, "invalid content, extras is null");
            return null;
        }

        CharSequence cTitle = extras.getCharSequence(Notification.EXTRA_TITLE);
        if (TextUtils.isEmpty(cTitle)) {
            LogUtil.w(TAG, "invalid content, title is empty");
            return null;
        }

        CharSequence cMessage = extras.getCharSequence(Notification.EXTRA_TEXT);
        if (TextUtils.isEmpty(cMessage)) {
            LogUtil.w(TAG, "invalid content, message is empty");
            return null;
        }

        if (pkgName.equals(myPackage)) {
            LogUtil.w(TAG, "mine app, ignored");
            return null;
        }

        return new NotificationInfo(pkgName, sbn.getId(), time, cTitle.toString(), cMessage.toString());
    }

    /**
     * Packs the notification into one payload: a header built from the constant 6, the
     * notification id, a type byte, the post time in seconds, then appId, title, message and
     * appName from the BleUtils assemble helpers. Time is truncated by integer division, e.g.
     * 5,999 ms becomes 5.
     */
    public final void sendNotification( IEZBluetoothDevice device, NotificationInfo notificationInfo ) {
        byte[] header = BleUtils.short2bytesL((short) 6);

        // notify id
        byte[] id = BleUtils.int2bytesL(notificationInfo.getNotificationId());
        // notify time, seconds
        byte[] fullTime = BleUtils.long2bytesL(notificationInfo.getTime() / 1000);
        // name_length + /name/
        byte[] appId = BleUtils.assembleLV(notificationInfo.getAppId());
        // title_length + /title/
        byte[] title = BleUtils.assembleLV(notificationInfo.getTitle());
        // content_length + /content/
        byte[] message = BleUtils.assemble2LV(notificationInfo.getMessage());
        // name_length + /name/
        byte[] appName = BleUtils.assembleLV(notificationInfo.getAppName());

        // pack
        short hLength = 11;
        // hLength reserves room for header, id, type byte and time together and must equal the sum
        // of their lengths, or the copies below run past the array or leave unused trailing bytes.
        byte[] data = new byte[hLength + title.length + message.length + appId.length + appName.length];
        int position = 0;
        System.arraycopy(header, 0, data, position, header.length);
        position += header.length;
        System.arraycopy(id, 0, data, position, id.length);
        position += id.length;
        data[position] = BleUtils.int2Byte(notificationInfo.getType());
        position += 1;

        System.arraycopy(fullTime, 0, data, position, fullTime.length);
        position += fullTime.length;
        System.arraycopy(appId, 0, data, position, appId.length);
        position += appId.length;
        System.arraycopy(title, 0, data, position, title.length);
        position += title.length;
        System.arraycopy(message, 0, data, position, message.length);
        position += message.length;
        System.arraycopy(appName, 0, data, position, appName.length);

        LogUtil.d(TAG, "sendAppNotification, payload size: " + data.length);

        device.sendPayload(data, null);
    }

    @Override
    public IBinder onBind( Intent intent ) {
        LogUtil.d(TAG, "onBind RUN:");
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        smsPackage = Telephony.Sms.getDefaultSmsPackage(this);
        myPackage = getPackageName();
        LogUtil.d(TAG, "onCreate, get sms pkg: " + smsPackage + ", get mine pkg: " + myPackage);

        // Each outer entry names an inner typed array: indices 2 and 3 are the ints given to
        // AppNotificationSwitchInfo, defaulting to -1, and index 4 is a string resource used as
        // the map key. A later entry with the same key replaces an earlier one.
        TypedArray switchTypedArray = getResources().obtainTypedArray(R.array.notification_switch_list_domestic);
        for (int i = 0; i < switchTypedArray.length(); i++) {
            int resId = switchTypedArray.getResourceId(i, -1);
            TypedArray array = getResources().obtainTypedArray(resId);

            int psnSwitchInfo = array.getInt(2, -1);
            int appSwitchInfo = array.getInt(3, -1);
            AppNotificationSwitchInfo switchInfo = new AppNotificationSwitchInfo(psnSwitchInfo, appSwitchInfo);
            int keyId = array.getResourceId(4, -1);
            String key = getResources().getString(keyId);
            switchInfoMap.put(key, switchInfo);

            array.recycle();
        }
        switchTypedArray.recycle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy RUN:");
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        LogUtil.d(TAG, "onListenerConnected RUN:");
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        LogUtil.d(TAG, "onListenerDisconnected RUN:");
    }

    /**
     * Each check below logs and returns early, so only a notification passing all of them is sent;
     * a null argument is ignored.
     */
    @Override
    public void onNotificationPosted( StatusBarNotification notification ) {
        if (notification == null) {
            return;
        }
        String pkg = notification.getPackageName(); // 发出通知的应用包名
        long time = notification.getPostTime(); // 通知时间
        LogUtil.d(TAG, "-> Posted: " + pkg + ", " + time);

        NotificationInfo notificationInfo = buildNotificationInfo(notification);
        if (notificationInfo != null) {
            // 检查手表连接状态
            HealthDeviceInfo healthDeviceInfo = EZBluetoothDeviceManager.INSTANCE().getConnectedDeviceInfo(new String[]{"SmartWatch"});
            // Without a connected SmartWatch the notification is dropped, not queued: the
            // reconnect request is made and the method returns, so only later notifications can
            // benefit.
            if (null == healthDeviceInfo) {
                LogUtil.w(TAG, "no connected device by myself");
                // 尝试重连最近连接的设备
                EZBluetoothDeviceManager.INSTANCE().connectMineLatestBtDevice("notification service");
                return;
            }

            // 检查设备类型
            IEZBluetoothDevice device = EZBluetoothDeviceManager.INSTANCE().getBtDevice(healthDeviceInfo.getDeviceSerial());
            // Also rejects a null device, since instanceof is false for null.
            if (!(device instanceof BaseEZWatchDevice)) {
                LogUtil.w(TAG, "not target device type: " + device);
                return;
            }

            // 检查主开关
            boolean notificationEnable = HealthVariable.getSwitch(healthDeviceInfo.getDeviceSerial(), 1, 0 /* default value */) == 1;
            // Switch 1 defaults to 0, so a device with no stored value forwards nothing.
            if (!notificationEnable) {
                LogUtil.w(TAG, "main switch disabled");
                return;
            }

            // 检查佩戴状态
            boolean checkWear = HealthVariable.getSwitch(healthDeviceInfo.getDeviceSerial(), 13, 0 /* default */) == 1;
            // Switch 13 turns on the wearing check; while it is 0, notifications go out whether or
            // not the watch is worn.
            if (checkWear && !DeviceStateManager.INSTANCE.isWearing(healthDeviceInfo.getDeviceSerial())) {
                LogUtil.w(TAG, "device not wear");
                return;
            }

            // 检查当前通知类型开关（POSTED）
            AppNotificationSwitchInfo switchInfo = findSwitchInfo(pkg);
            // The per-app key and its default come from the entry findSwitchInfo picked; any value
            // other than 1 blocks this notification.
            notificationEnable = HealthVariable.getAppSwitch(healthDeviceInfo.getDeviceSerial(), switchInfo.getKey(), switchInfo.getDefaultValue()) == 1;
            if (!notificationEnable) {
                LogUtil.w(TAG, "switchKey " + switchInfo.getKey() + " disabled");
                return;
            }

            long start = System.currentTimeMillis();
            String appName = getAppName(pkg);
            LogUtil.d(TAG, "--> Posted. appName: " + appName);

            // The label lookup is retried once, then the localized unknown-source string is used
            // as the name.
            if (TextUtils.isEmpty(appName)) {
                appName = getAppName(pkg);
                if (TextUtils.isEmpty(appName)) {
                    appName = getString(R.string.device_common_unknown_source);
                }
            }
            notificationInfo.setAppName(appName);
            LogUtil.d(TAG, "get name spend time: " + (System.currentTimeMillis() - start));
            LogUtil.i(TAG, "---> Posted: " + notificationInfo);

            // 去重：相同 包名+ID+标题+内容 的通知只发送一次
            String postedKey = notificationInfo.getAppId()
                    + "_" + notificationInfo.getNotificationId()
                    + "_" + notificationInfo.getTitle()
                    + "_" + notificationInfo.getMessage();
            // The key joins appId, id, title and message with underscores, e.g. appId a.b, id 7,
            // title Hi, text Yo gives a.b_7_Hi_Yo. An identical repost is skipped, while a changed
            // title or text makes a new key and is sent again.
            if (postedKeys.contains(postedKey)) {
                LogUtil.d(TAG, "duplicate notification, skip. id=" + notificationInfo.getNotificationId());
                return;
            }
            // The key is recorded before sendNotification runs, whatever that send then does.
            postedKeys.add(postedKey);

            sendNotification(device, notificationInfo);
        }
    }

    @Override
    public void onNotificationRemoved( StatusBarNotification notification ) {
        if (notification == null) {
            return;
        }
        String appPkg = notification.getPackageName();
        int notificationId = notification.getId();

        // 通知被移除时，清理对应的去重记录。
        // 按 "pkg_id_" 前缀匹配，同ID所有变体均清除。
        String keyPrefix = appPkg + "_" + notificationId + "_";
        // The trailing underscore keeps ids apart: package a.b with id 7 gives prefix a.b_7_,
        // which clears a.b_7_Hi_Yo and every other variant for that id but not a.b_70_Hi. Entries
        // clear only when getAppId matched this package name; iterator.remove avoids a
        // ConcurrentModificationException during the walk.
        Iterator<String> it = postedKeys.iterator();
        while (it.hasNext()) {
            if (it.next().startsWith(keyPrefix)) {
                it.remove();
            }
        }
        LogUtil.d(TAG, "onNotificationRemoved: " + appPkg + ", id=" + notificationId);
    }

    @Override
    public void onRebind( Intent intent ) {
        super.onRebind(intent);
        LogUtil.d(TAG, "onRebind RUN:");
    }
}
