package com.veltatix.video.draft.db;

import androidx.room.Dao;

/**
 * The signed-in user's cloud drafts.
 */
@Dao
public interface UserDraftDao {
}
