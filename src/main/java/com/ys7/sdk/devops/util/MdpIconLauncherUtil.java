package com.ys7.sdk.devops.util;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.ys7.sdk.devops.DevOps;

/**
 * Shows or hides the toolbox's own launcher icon: the activity-alias MdpLauncherAlias (manifest)
 * that opens DevOpsPanelActivity.
 */
public class MdpIconLauncherUtil {

    public static final String ALIAS = "com.ys7.sdk.devops.MdpLauncherAlias";

    private static ComponentName component() {
        return new ComponentName(DevOps.getContext().getPackageName(), ALIAS);
    }

    public static boolean isMdpIconEnabled() {
        int state = DevOps.getContext().getPackageManager().getComponentEnabledSetting(component());
        return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    public static void setMdpIconEnabled() {
        setState(PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
    }

    public static void setMdpIconDisabled() {
        setState(PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    private static void setState(int state) {
        try {
            DevOps.getContext().getPackageManager().setComponentEnabledSetting(component(), state, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
