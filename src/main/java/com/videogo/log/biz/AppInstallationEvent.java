/*
 * Packs two string collections into one event named app_installation_info, joining each collection
 * into a single '#'-separated string.
 */
package com.videogo.log.biz;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.videogo.ezvizlog.CommonEvent;

/**
 * appInstall list事件
 *
 * @ClassName AppInstallationEvent
 */
public class AppInstallationEvent extends CommonEvent {
    /**
     * 86400000 equals 24 × 60 × 60 × 1000, so it spans one day when read as milliseconds.
     */
    public static final long REPORT_INTERVAL = 86400000;
    public static final String SYSTEM_NAME = "app_installation_info";
    @SerializedName("il")
    public String installedList;    //all installation app list
    @SerializedName("al")
    public String activeList;

    public AppInstallationEvent(Iterable<String> iList, Iterable<String> aList) {
        super(SYSTEM_NAME);
        // Each list is checked separately: a null list leaves its field null, an empty list gives
        // an empty string, and ["a", "b"] gives "a#b".
        if (iList != null) {
            this.installedList = TextUtils.join("#", iList);
        }
        if (aList != null) {
            this.activeList = TextUtils.join("#", aList);
        }
    }
}
