/*
 * Finds which React Native module package serves a given page by building a key of the form
 * prefix_pageName and scanning a shared static list for the first entry whose rnKey matches. The
 * prefix is a device type, or an alarm type for message details. setPakages replaces that list
 * wholesale, possibly with null, which is why every lookup checks for null before scanning.
 */
package com.videogo.reactnative.middleware;

import android.text.TextUtils;

import com.videogo.model.v3.message.AlarmMessage;
import com.videogo.model.v3.reactnative.YSRNModulePakageInfo;

import java.util.ArrayList;
import java.util.List;

public class YSRNDeviceAccessConfig {
    /**
     * Shared lookup table. It is read by every finder and swapped as a reference by setPakages,
     * not copied.
     */
    public static List<YSRNModulePakageInfo> modulePackages = new ArrayList<>();

    public static YSRNModulePakageInfo addSetupPageViewController(String deviceType) {

        // An empty or null device type returns null without scanning.
        if (TextUtils.isEmpty(deviceType)){
            return null;
        }
        YSRNModulePakageInfo findModulePackage = null;
        // For example, deviceType "A1" gives the key "A1_addSetupPage".
        String rnKeyStr = new StringBuilder()
                .append(deviceType)
                .append("_")
                .append("addSetupPage")
                .toString();
        List<YSRNModulePakageInfo> modulePackages = YSRNDeviceAccessConfig.modulePackages;
        // The local variable shadows the field, so a concurrent setPakages call cannot change the
        // list mid-scan.
        if (modulePackages == null) {
            return null;
        }

        // The first entry with an equal rnKey wins, so with duplicate keys later entries are never
        // returned.
        for (YSRNModulePakageInfo item : modulePackages) {
            if (rnKeyStr.equals(item.getRnKey())) {
                findModulePackage = item;
                break;
            }
        }
        return findModulePackage;
    }

    public static YSRNModulePakageInfo getPakageItem(String deviceType, String pageKey) {
        // Unlike addSetupPageViewController there is no empty check. A null deviceType becomes the
        // text "null" through string concatenation, for example "null_settings".
        String rnKeyStr = deviceType + "_" + pageKey;
        List<YSRNModulePakageInfo> modulePackages = YSRNDeviceAccessConfig.modulePackages;
        if (modulePackages == null) {
            return null;
        }

        for (YSRNModulePakageInfo item : modulePackages) {
            if (rnKeyStr.equals(item.getRnKey())) {
                return item;
            }
        }
        return null;
    }

    public static YSRNModulePakageInfo messageDetailPageViewController(AlarmMessage message) {
        if (message == null) {
            return null;
        }
        YSRNModulePakageInfo findModulePackage = null;
        // The alarm type is turned into text, so an alarm type of 5 gives the key
        // "5_msgDetailPage".
        String rnKeyStr = new StringBuilder()
                .append(String.valueOf(message.getAlarmType()))
                .append("_")
                .append("msgDetailPage")
                .toString();
        List<YSRNModulePakageInfo> modulePackages = YSRNDeviceAccessConfig.modulePackages;
        if (modulePackages == null) {
            return null;
        }

        for (YSRNModulePakageInfo item : modulePackages) {
            if (rnKeyStr.equals(item.getRnKey())) {
                findModulePackage = item;
                break;
            }
        }
        return findModulePackage;
    }

    /**
     * Stores the given reference as-is. Passing null makes every lookup return null until a list
     * is set again.
     */
    public static void setPakages(List<YSRNModulePakageInfo> pakages) {
        modulePackages = pakages;
    }
}
