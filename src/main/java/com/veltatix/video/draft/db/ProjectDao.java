/*
 * Declares Room queries on ProjectEntity rows, each tying a projectId to a resourceId, and reads
 * the ResourceEntity rows of one project through a join.
 */
package com.veltatix.video.draft.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@SuppressWarnings("unused")
@Dao
public interface ProjectDao {
    @Delete
    void delete(ProjectEntity... bean);

    @Query("DELETE FROM ProjectEntity WHERE projectId = :project")
    void delete(String project);

    @Query("DELETE FROM ProjectEntity")
    void deleteAll();

    /**
     * The :project and :resouceId placeholders must keep the exact parameter names, including that
     * spelling, or Room rejects the query.
     */
    @Query("SELECT * FROM ProjectEntity WHERE projectId = :project AND resourceId = :resouceId")
    ProjectEntity getProject(String project, String resouceId);

    @Query("SELECT * FROM ProjectEntity")
    List<ProjectEntity> getResource();

    @Query("SELECT * from ResourceEntity INNER JOIN ProjectEntity ON ProjectEntity.resourceId = ResourceEntity.id AND ProjectEntity.projectId = :id")
    List<ResourceEntity> getResource(String id);

    @Insert
    void insert(ProjectEntity... bean);

    @Update
    void update(ProjectEntity... bean);
}
