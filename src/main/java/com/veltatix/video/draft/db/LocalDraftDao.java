package com.veltatix.video.draft.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * The local drafts' table; LocalDraftDao_Impl carries it out.
 */
@Dao
public interface LocalDraftDao {
    @Insert
    void insertDraft(LocalDraftEntity... bean);

    @Update
    void updateDraft(LocalDraftEntity... bean);

    @Delete
    void deleteDraft(LocalDraftEntity... bean);

    @Query("DELETE  FROM LocalDraftEntity")
    void deleteAll();

    @Query("SELECT * FROM LocalDraftEntity WHERE id =  :id")
    LocalDraftEntity getDraft(String id);

    @Query("SELECT * FROM LocalDraftEntity")
    List<LocalDraftEntity> getDraft();
}
