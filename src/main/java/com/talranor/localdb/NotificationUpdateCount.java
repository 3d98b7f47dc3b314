package com.talranor.localdb;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One row per push message that named a video; the rows for a video count its unread
 * notifications.
 */
@Entity
public class NotificationUpdateCount {
    /**
     * An id of 0 is treated as unset and a new one is generated on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "video_id")
    public int videoId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
