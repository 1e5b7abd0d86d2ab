/*
 * Holds a shared single-thread executor on a named thread and a battery-level reader.
 */
package com.videogo.performance;

import android.content.Context;
import android.os.BatteryManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class ProcessMetrics {
    public static final ExecutorService metricsExecutor = Executors.newSingleThreadExecutor(runnable ->
            newMetricsThread(runnable));

    public ProcessMetrics() {}

    /**
     * Reads capacity through BatteryManager; a value outside 0..100, such as a negative one, or a
     * RuntimeException gives -1.
     */
    public static int readBatteryPercent(Context context) {
        try {
            int percent = ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE))
                    .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            return percent < 0 || percent > 100 ? -1 : percent;
        } catch (RuntimeException exception) {
            return -1;
        }
    }

    public static Thread newMetricsThread(Runnable runnable) {
        return new Thread(runnable, "akt-pss");
    }
}
