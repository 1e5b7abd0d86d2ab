/*
 * Declares a Realm library module that groups the thirteen health model classes listed in its
 * annotation, so they can be opened together as one schema under the name held in LOCAL_MODULE.
 */
package com.videogo.data.health;

import com.videogo.model.v3.health.BloodOxygenAnalysisMarkInfo;
import com.videogo.model.v3.health.BloodOxygenInfo;
import com.videogo.model.v3.health.BloodPressAnalysisMarkInfo;
import com.videogo.model.v3.health.BloodPressInfo;
import com.videogo.model.v3.health.DailyActivitiesAnalysisInfo;
import com.videogo.model.v3.health.EcgLocalInfo;
import com.videogo.model.v3.health.HeartRateAnalysisInfo;
import com.videogo.model.v3.health.HeartRateInfo;
import com.videogo.model.v3.health.PressureInfo;
import com.videogo.model.v3.health.SleepAnalysisMarkInfo;
import com.videogo.model.v3.health.SleepInfo;
import com.videogo.model.v3.health.TemperatureInfo;
import com.videogo.model.v3.health.TypePressureAnalysisInfo;

import io.realm.annotations.RealmModule;

/**
 * Realm requires a library module to list its classes explicitly; a health model class missing
 * from this list is not part of this module's schema.
 */
@RealmModule(
        classes = {
                HeartRateInfo.class,
                BloodOxygenInfo.class,
                SleepInfo.class,
                TemperatureInfo.class,
                BloodPressInfo.class,
                EcgLocalInfo.class,
                PressureInfo.class,
                HeartRateAnalysisInfo.class,
                BloodOxygenAnalysisMarkInfo.class,
                SleepAnalysisMarkInfo.class,
                BloodPressAnalysisMarkInfo.class,
                DailyActivitiesAnalysisInfo.class,
                TypePressureAnalysisInfo.class,
        },
        library = true
)
public class HealthLocalModule {
    // Only the identifier string for this module; nothing in this class reads it.
    public static final String LOCAL_MODULE = "health_module";
}
