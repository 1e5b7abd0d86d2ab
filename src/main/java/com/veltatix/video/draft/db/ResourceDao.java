package com.veltatix.video.draft.db;

import androidx.room.Dao;

/**
 * The resources' table (ResourceEntity); ProjectDao reads it joined to the projects.
 */
@Dao
public interface ResourceDao {
}
