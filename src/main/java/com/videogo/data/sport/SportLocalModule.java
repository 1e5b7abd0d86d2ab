/*
 * Registers the six sport and health model classes as one library Realm module, and supplies the
 * name that the sport data sources pass to RealmManager.getRealmName to pick their realm.
 */
package com.videogo.data.sport;

import com.videogo.model.v3.health.HeartRateInfo;
import com.videogo.model.v3.sport.ExerciseDailyInfo;
import com.videogo.model.v3.sport.ExerciseDailyTarget;
import com.videogo.model.v3.sport.LocationInfo;
import com.videogo.model.v3.sport.SportRecordInfo;
import com.videogo.model.v3.sport.SportStrengthInfo;

import io.realm.annotations.RealmModule;

@RealmModule(library = true, classes = {
        ExerciseDailyInfo.class,
        SportRecordInfo.class,
        HeartRateInfo.class,
        LocationInfo.class,
        SportStrengthInfo.class,
        ExerciseDailyTarget.class
})
public class SportLocalModule {

    public static final String LOCAL_MODULE = "sport_module";

}
