package com.videogo.alarm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The pushed messages not yet opened: those shown in the app's own notifier (inside) and those
 * shown as system notifications (outside). Opening one removes it from both.
 */
public class AlarmLogInfoManager {
    private static final AlarmLogInfoManager INSTANCE = new AlarmLogInfoManager();

    private final List<AlarmLogInfoEx> notifierList = new ArrayList<>();
    private final List<AlarmLogInfoEx> outsideList = new ArrayList<>();

    public static AlarmLogInfoManager getInstance() {
        return INSTANCE;
    }

    /** The newest first. */
    public synchronized void insertAlarmLogInfoFromNotifier(Context context, String userName, AlarmLogInfoEx info) {
        if (info != null && !notifierList.contains(info)) {
            notifierList.add(0, info);
        }
    }

    public synchronized void insertAllOutsideAlarmList(Context context, AlarmLogInfoEx info) {
        if (info != null && !outsideList.contains(info)) {
            outsideList.add(0, info);
        }
    }

    public synchronized void removeAlarmLogInfoFromNotifier(AlarmLogInfoEx info) {
        notifierList.remove(info);
        outsideList.remove(info);
    }

    public synchronized void clearAlarmListFromNotifier() {
        notifierList.clear();
    }

    public synchronized void clearAllOutsideAlarmList() {
        outsideList.clear();
    }

    /** Device-offline notices are held in neither list (nothing records them apart): nothing to clear. */
    public synchronized void clearDeviceOfflineAlarmList() {
    }

}
