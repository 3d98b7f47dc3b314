/*
 * Implements NotificationDao over a RoomDatabase. Writes go through two adapters built once in the
 * constructor, one for inserting and one for deleting by id. Each write call runs in its own
 * transaction, so a batch is applied or rolled back as a whole. Reads acquire a pooled
 * RoomSQLiteQuery, bind parameters and map each cursor row to a new NotificationUpdateCount. The
 * cursor is closed and the statement released in finally.
 */
package com.talranor.localdb;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class NotificationDao_Impl implements NotificationDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfNotificationUpdateCount;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNotificationUpdateCount;

    public NotificationDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfNotificationUpdateCount = new EntityInsertionAdapter<NotificationUpdateCount>(db) {
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next
                // AUTOINCREMENT id. For example, id 0 with video 7 inserts a new row with a fresh
                // id. A nonzero id is inserted as given, and under OR ABORT a duplicate id fails
                // the statement.
                return "INSERT OR ABORT INTO `NotificationUpdateCount`(`id`,`video_id`) VALUES (nullif(?, 0),?)";
            }

            public void bind(SupportSQLiteStatement stmt, NotificationUpdateCount value) {
                // Indexes 1 and 2 follow the order of the placeholders in the INSERT.
                stmt.bindLong(1, (long) value.getId());
                stmt.bindLong(2, (long) value.videoId);
            }
        };
        this.__deletionAdapterOfNotificationUpdateCount = new EntityDeletionOrUpdateAdapter<NotificationUpdateCount>(db) {
            public String createQuery() {
                return "DELETE FROM `NotificationUpdateCount` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, NotificationUpdateCount value) {
                // Only the id is bound, matching the single placeholder in the DELETE.
                stmt.bindLong(1, (long) value.getId());
            }
        };
    }

    /**
     * All items are inserted in one transaction. If any insert throws, endTransaction runs without
     * success and rolls back the earlier rows. An empty array inserts nothing.
     */
    public void insertAll(NotificationUpdateCount... customer) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfNotificationUpdateCount.insert(customer);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes each item by id within one transaction, and ids with no matching row are passed over
     * without error.
     */
    public void delete(List<NotificationUpdateCount> customer) {
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfNotificationUpdateCount.handleMultiple(customer);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    public List<NotificationUpdateCount> getAll() {
        // The query takes no arguments. The statement comes from a shared pool and is released in
        // finally.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM NotificationUpdateCount", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // The index lookups throw if a column is missing, so a schema mismatch fails before
            // any row is read.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("video_id");
            // The list is presized to the row count. An empty table gives an empty list, never
            // null.
            List<NotificationUpdateCount> _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                NotificationUpdateCount _item = new NotificationUpdateCount();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.videoId = _cursor.getInt(_cursorIndexOfVideoId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement in finally keeps both from leaking
            // when reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    public List<NotificationUpdateCount> loadByVideoId(int videoId) {
        // The single ? is bound to videoId at index 1.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM NotificationUpdateCount WHERE video_id=(?)", 1);
        _statement.bindLong(1, (long) videoId);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("video_id");
            List<NotificationUpdateCount> _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                NotificationUpdateCount _item = new NotificationUpdateCount();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.videoId = _cursor.getInt(_cursorIndexOfVideoId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
