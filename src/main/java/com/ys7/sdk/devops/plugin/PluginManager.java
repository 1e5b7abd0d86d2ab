/*
 * Builds and caches one shared plugin list. getPlugins builds it lazily from the built-in plugins
 * of getDefaultPlugins, adds any plugins from the DevOps config, wraps the result as unmodifiable
 * and stores it in the static field. init then calls onInit on each plugin in that cached list.
 * resetPlugins replaces the cache outright, so whichever of resetPlugins or getPlugins runs first
 * decides what init sees. Once the field is set, the defaults are never rebuilt.
 */
package com.ys7.sdk.devops.plugin;

import android.app.Application;

import com.ys7.sdk.devops.DevOps;
import com.ys7.sdk.devops.SwitchActivity;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.plugin.inside.AppSysInfoPluAppgin;
import com.ys7.sdk.devops.plugin.inside.BaseInfoReportPlugin;
import com.ys7.sdk.devops.plugin.inside.ClearLogKit;
import com.ys7.sdk.devops.plugin.inside.CrashLogPlugin;
import com.ys7.sdk.devops.plugin.inside.DbPcViewPlugin;
import com.ys7.sdk.devops.plugin.inside.DoraemonKitPlugin;
import com.ys7.sdk.devops.plugin.inside.FastEntryPlugin;
import com.ys7.sdk.devops.plugin.inside.FloatingConsolePlugin;
import com.ys7.sdk.devops.plugin.inside.HttpLogFloatingWindowPlugin;
import com.ys7.sdk.devops.plugin.inside.HttpLogPlugin;
import com.ys7.sdk.devops.plugin.inside.HttpMockPlugin;
import com.ys7.sdk.devops.plugin.inside.LogConsolePlugin;
import com.ys7.sdk.devops.plugin.inside.MdpFloatingPlugin;
import com.ys7.sdk.devops.plugin.inside.MmkvPlugin;
import com.ys7.sdk.devops.plugin.inside.SandboxPlugin;
import com.ys7.sdk.devops.plugin.inside.SandboxXlogPlugin;
import com.ys7.sdk.devops.plugin.inside.SharedPreferencePlugin;
import com.ys7.sdk.devops.plugin.inside.SqlitePlugin;
import com.ys7.sdk.devops.plugin.inside.SwitchPlugin;
import com.ys7.sdk.devops.plugin.inside.SystemDevOpsPlugin;
import com.ys7.sdk.devops.plugin.inside.WeakNetworkPlugin;
import com.ys7.sdk.devops.plugin.inside.XlogUploadPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PluginManager {

    /**
     * Cache shared by getPlugins and init; null means the list has not been built yet. It is
     * public, so code outside this class can also reassign it.
     */
    public static List<Plugin> plugins;

    public static void resetPlugins(List<Plugin> plugins2) {
        // Wraps the caller's list in an unmodifiable view without copying it, so later changes the
        // owner makes to plugins2 still show through. A null argument makes
        // Collections.unmodifiableList throw.
        plugins = Collections.unmodifiableList(plugins2);
    }

    public static List<Plugin> getDefaultPlugins() {
        // A new list with new plugin instances is made on each call; the order of the adds is the
        // order in which onInit later runs.
        List<Plugin> defaultPlugins = new ArrayList<>();
        defaultPlugins.add(new MdpFloatingPlugin());
        defaultPlugins.add(new HttpMockPlugin());
        defaultPlugins.add(new LogConsolePlugin());
        defaultPlugins.add(new SandboxPlugin());
        defaultPlugins.add(new FloatingConsolePlugin());
        defaultPlugins.add(new AppSysInfoPluAppgin());
        defaultPlugins.add(new SandboxXlogPlugin());
        defaultPlugins.add(new CrashLogPlugin());
        defaultPlugins.add(new HttpLogPlugin());
        defaultPlugins.add(new FastEntryPlugin());
        defaultPlugins.add(new SharedPreferencePlugin());
        defaultPlugins.add(new SqlitePlugin());
        defaultPlugins.add(new SystemDevOpsPlugin());
        defaultPlugins.add(new SwitchPlugin());
        defaultPlugins.add(new WeakNetworkPlugin());
        defaultPlugins.add(new HttpLogFloatingWindowPlugin());
        defaultPlugins.add(new ClearLogKit());
        defaultPlugins.add(new XlogUploadPlugin());
        defaultPlugins.add(new BaseInfoReportPlugin());
        defaultPlugins.add(new DbPcViewPlugin());
        // Any Throwable thrown while constructing this plugin, including linkage errors, is
        // swallowed, and the plugin is simply left out of the list.
        try {
            defaultPlugins.add(new MmkvPlugin());
        } catch (Throwable ignored) {
        }
        try {
            // Probes for the class by name. If it cannot be loaded, the exception jumps to the
            // catch, so the factory below runs only when that class is present.
            Class.forName("com.didichuxing.doraemonkit.DoKit");
            List<DoraemonKitPlugin> doraemonKitPlugins = DoraemonKitPlugin.DoraemonKitPluginFactory.loadAllDoraemonKitPlugins();
            // A null or empty factory result adds nothing.
            if (doraemonKitPlugins != null && !doraemonKitPlugins.isEmpty()) {
                defaultPlugins.addAll(doraemonKitPlugins);
            }
        } catch (Throwable ignored) {
        }

        return defaultPlugins;
    }

    public static List<Plugin> getPlugins() {
        if (plugins == null) {
            // Defaults come first and config plugins after them, so a config plugin always follows
            // all built-ins in the list.
            List<Plugin> plugins2 = new ArrayList<>();
            plugins2.addAll(getDefaultPlugins());
            // Both the config and its plugin list may be null; in either case the list holds only
            // the defaults.
            if (DevOps.getConfig() != null && DevOps.getConfig().getPlugins() != null) {
                plugins2.addAll(DevOps.getConfig().getPlugins());
            }
            plugins = Collections.unmodifiableList(plugins2);
        }

        return plugins;
    }


    /**
     * Delegates straight to SwitchPlugin's static method; nothing is stored in this class.
     */
    public static void addSwitchInfoItem(SwitchActivity.SwitchInfo.SwitchInfoItem... items){
        SwitchPlugin.addSwitchInfoItem(items);
    }

    public static void init(Application context) {
        // Goes through getPlugins, so calling init before resetPlugins fixes the cache to defaults
        // plus config plugins.
        for (Plugin plugin : getPlugins()) {
            try {
                // Each onInit is isolated: an Exception from one plugin is logged and the loop
                // moves on, while an Error is not caught here.
                plugin.onInit(context);
            } catch (Exception e) {
                YLog.e("YLOG", e);
            }
        }
    }

}
