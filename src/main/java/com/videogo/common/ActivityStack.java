/*
 * Tracks activities three ways: an ordered list with the newest at the end, a map holding one
 * activity per key, and a weak reference to the last resumed top-level activity. The finish
 * methods only call finish() and leave entries in the list; entries leave it only through
 * removeActivity. getDialogHostActivity combines the resumed reference with the list to find a
 * live activity. getInstance creates the shared instance on first use.
 */
package com.videogo.common;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 堆栈管理类
 */
public class ActivityStack {
    public static ActivityStack instance = null;

    // 管理activity
    public List<Activity> activityList;

    //管理单例的activity
    public final HashMap<String, Activity> singleActivities = new HashMap<String, Activity>();

    public HashMap<String, Activity> getSingleActivities() {
        return singleActivities;
    }

    /**
     * Weak, so this field alone does not keep an activity alive, and get() may later return null.
     */
    public WeakReference<Activity> resumedActivityRef;

    public ActivityStack() {
        activityList = new ArrayList<Activity>();
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Replaces any earlier activity under the same key and finishes it unless it is already
     * finishing; a null key or activity is ignored.
     */
    public void addSingleActivity(String key, Activity activity) {
        if (key == null || activity == null) {
            return;
        }
        Activity record = getSingleActivities().get(key);
        if (record != null) {
            getSingleActivities().remove(key);
            if (!record.isFinishing()) {
                record.finish();
            }
        }
        getSingleActivities().put(key, activity);
    }

    public void recordResumedActivity(Activity activity) {
        // Activities that have a parent activity are not recorded.
        if (activity != null && activity.getParent() == null) {
            resumedActivityRef = new WeakReference<>(activity);
        }
    }

    public void clearResumedActivity(Activity activity) {
        // Clears only when the given activity is the recorded one, so a call for an older activity
        // leaves a newer record in place.
        if (resumedActivityRef != null && resumedActivityRef.get() == activity) {
            resumedActivityRef = null;
        }
    }

    public Activity getDialogHostActivity() {
        // Prefers the recorded activity. If it is gone, finishing or destroyed, this falls back to
        // the newest live list entry, or null when none is live.
        Activity activity = resumedActivityRef != null ? resumedActivityRef.get() : null;
        if (isActivityAlive(activity)) {
            return activity;
        }
        for (int index = activityList.size() - 1; index >= 0; index--) {
            activity = activityList.get(index);
            if (isActivityAlive(activity)) {
                return activity;
            }
        }
        return null;
    }

    public void finishAllSingleActivitys() {
        Iterator<Map.Entry<String,Activity>> it = getSingleActivities().entrySet().iterator();
        if (it != null) {
            while (it.hasNext()) {
                Activity activity = it.next().getValue();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        getSingleActivities().clear();
    }

    /**
     * Matches by identity and removes only the first key found, without finishing the activity.
     */
    public void removeSingleActivity(Activity oriActivity) {
        String type = null;
        Iterator<Map.Entry<String,Activity>> it = getSingleActivities().entrySet().iterator();
        if (it != null) {
            while (it.hasNext()) {
                Map.Entry<String,Activity> entry = it.next();
                Activity activity = entry.getValue();
                if (oriActivity == activity) {
                    type = entry.getKey();
                    break;
                }
            }
        }
        if (type != null) {
            getSingleActivities().remove(type);
        }
    }

    public void clearFirstTop(String topActivityName, boolean removeTopActivity) {
        int firstTopIndex = 0;
        // The scan stops at index 1, so an activity at index 0 is never matched, and nothing is
        // finished when only the bottom entry has that name.
        for (int i = activityList.size() - 1; i > 0; i--) {
            Activity currActivity = activityList.get(i);
            if (currActivity.getClass().getName().equals(topActivityName)) {
                firstTopIndex = i;
                break;
            }
        }
        // Example: in A, B, C, D with B at index 1, D and C are finished; with removeTopActivity
        // the bound drops to 0 and B is finished too.
        if (firstTopIndex > 0) {
            if (removeTopActivity) {
                firstTopIndex = firstTopIndex - 1;
            }
            for (int i = activityList.size() - 1; i > firstTopIndex; i--) {
                Activity activity = activityList.get(i);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }

        }
    }

    /**
     * 结束栈中第一个该类的activity
     */
    public void clearFirstActivityByClass(Class<? extends Activity> activityCls) {
        // Scans from the bottom, so the oldest exact-class match is finished; subclasses do not
        // match because classes are compared with ==.
        for (int i = 0; i < activityList.size(); i++) {
            Activity activity = activityList.get(i);
            if (activity.getClass() == activityCls) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                break;
            }
        }
    }

    /**
     * 寻找栈中top元素，清除他之前的元素
     */
    public void clerarTop(Class<? extends Activity> currentActivity) {
        int topIndex = 0;
        // There is no break, so the scan ends on the lowest match above index 0. Example: A, B, X,
        // B, C targeting B gives index 1, finishing C, B and X.
        for (int i = activityList.size() - 1; i > 0; i--) {
            Activity currActivity = activityList.get(i);
            if (currActivity.getClass().equals(currentActivity)) {
                topIndex = i;
            }
        }
        if (topIndex > 0) {
            for (int i = activityList.size() - 1; i > topIndex; i--) {
                Activity activity = activityList.get(i);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    public Activity getCurrentActivity() {
        if (activityList.size() > 0)
            return activityList.get(activityList.size() - 1);
        else
            return null;
    }

    public Activity getLastActivity() {
        // Returns the entry just below the top, or null with fewer than two entries.
        if (getInstance().getSize() > 1)
            return activityList.get(activityList.size() - 2);
        else
            return null;
    }

    public void removeActivity(Activity activity) {
        // Compares by identity and keeps iterating after a match, so every occurrence is removed.
        Iterator<Activity> it = activityList.iterator();
        while (it.hasNext()) {
            if (it.next() == activity) {
                it.remove();
            }
        }
    }

    public int getSize() {
        return activityList.size();
    }

    public Activity getActivity(int paramInt) {
        // Index 0 is the oldest entry; List.get throws IndexOutOfBoundsException outside 0 to
        // getSize() - 1.
        return activityList.get(paramInt);
    }

    /**
     * 是否有传入的类名的activity
     */
    public boolean hasActivity(Class<? extends Activity> activityCls) {
        boolean isActivity = false;
        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i).getClass() == activityCls) {
                isActivity = true;
                break;
            }
        }
        return isActivity;
    }

    public void finishAllActivity() {
        for (int i = 0; i < activityList.size(); i++) {
            Activity activity = activityList.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Unlike clearFirstActivityByClass, this finishes every entry of exactly this class.
     */
    public void finishActivity(Class<? extends Activity> activityCls) {
        for (int i = 0; i < activityList.size(); i++) {
            Activity activity = activityList.get(i);
            if (activity.getClass() == activityCls) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 获取最新的管理的activity
     * 没有就是null
     */
    public Activity getLastActivityInstance(Class<? extends Activity> activityCls) {
        // Scans from the top, so this returns the newest matching entry.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (activity.getClass() == activityCls) {
                return activity;
            }
        }
        return null;
    }
}
