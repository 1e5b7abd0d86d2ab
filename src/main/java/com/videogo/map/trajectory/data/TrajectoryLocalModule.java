/*
 * Registers the five trajectory model classes as one Realm module so that a Realm configuration
 * can include them as a unit.
 */
package com.videogo.map.trajectory.data;

import com.videogo.map.trajectory.model.TrajectoryMarkPointInfo;
import com.videogo.map.trajectory.model.TrajectoryPauseSegmentInfo;
import com.videogo.map.trajectory.model.TrajectoryPointInfo;
import com.videogo.map.trajectory.model.TrajectorySessionInfo;
import com.videogo.map.trajectory.model.TrajectoryUploadTaskInfo;

import io.realm.annotations.RealmModule;

/**
 * library = true declares this a Realm library module, and the classes list limits the module to
 * exactly these five types.
 */
@RealmModule(
        library = true,
        classes = {
                TrajectorySessionInfo.class,
                TrajectoryPointInfo.class,
                TrajectoryMarkPointInfo.class,
                TrajectoryPauseSegmentInfo.class,
                TrajectoryUploadTaskInfo.class
        }
)
public class TrajectoryLocalModule {

    public static final String LOCAL_MODULE = "trajectory_module";
}
