package com.veltatix.video.draft.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Joins a project to a resource it uses (table ProjectEntity, made by the 1→2 migration).
 */
@Entity
public class ProjectEntity {
    @NonNull
    @PrimaryKey
    private String projectResourceId = "";
    private String projectId;
    private String resourceId;

    @NonNull
    public String getProjectResourceId() {
        return projectResourceId;
    }

    public void setProjectResourceId(@NonNull String projectResourceId) {
        this.projectResourceId = projectResourceId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
