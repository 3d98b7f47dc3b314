/*
 * Room DAO for NotificationUpdateCount rows: it looks rows up by video id, lists them all, inserts
 * them and deletes them by primary key.
 */
package com.talranor.localdb;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface NotificationDao {
    @Query("SELECT * FROM NotificationUpdateCount WHERE video_id=(:videoId)")
    List<NotificationUpdateCount> loadByVideoId(int videoId);

    @Query("SELECT * FROM NotificationUpdateCount")
    List<NotificationUpdateCount> getAll();

    @Insert
    void insertAll(NotificationUpdateCount... customers);

    /**
     * Rows are matched by id alone, and list items whose id is absent delete nothing.
     */
    @Delete
    void delete(List<NotificationUpdateCount> customer);
}
