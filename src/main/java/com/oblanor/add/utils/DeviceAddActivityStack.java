/*
 * Keeps one process-wide list of activities so that a device-add flow can close all of its screens
 * at once. Each screen registers itself with addActivity and leaves with removeActivity, and
 * finishAllActivity finishes every listed activity that is not already finishing without taking
 * any of them off the list.
 */
package com.oblanor.add.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceAddActivityStack {
    public static DeviceAddActivityStack instance;
    public final List<Activity> activities = new ArrayList<>();

    public static DeviceAddActivityStack getInstance() {
        if (instance == null) {
            instance = new DeviceAddActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        this.activities.add(activity);
    }

    public void finishAllActivity() {
        for(int i = 0; i < this.activities.size(); ++i) {
            Activity activity = this.activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }

    }

    public void removeActivity(Activity activity) {
        Iterator<Activity> iterator = this.activities.iterator();

        while(iterator.hasNext()) {
            Activity it = iterator.next();
            // Matching is by reference, and the loop goes on after a hit, so an activity added
            // twice is removed both times.
            if (it == activity) {
                iterator.remove();
            }
        }

    }
}
