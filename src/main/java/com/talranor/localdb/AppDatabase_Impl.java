/*
 * Room database implementation backing the `video` and `NotificationUpdateCount` tables.
 * createOpenHelper wires a RoomOpenHelper whose delegate creates, drops and validates the schema.
 * On open, the delegate stores the database handle and starts change tracking for the two tables
 * named in createInvalidationTracker. The DAO accessors each build one shared instance lazily,
 * using double-checked locking on volatile fields. clearAllTables empties both tables in one
 * transaction and then checkpoints and vacuums the file.
 */
package com.talranor.localdb;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO instance. It is volatile so that a value published inside the synchronized block
     * is seen by the unlocked fast-path read in notificationDao().
     */
    private volatile NotificationDao _notificationDao;

    /**
     * Cached DAO instance with the same volatile publication rule, used by videoDao().
     */
    private volatile VideoDao _videoDao;

    /**
     * Builds the open helper from the configuration's factory, using its context and database
     * name. The Delegate argument 1 is the schema version the helper opens against, and the two
     * hash strings passed at the end identify this schema to RoomOpenHelper.
     */
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The composite primary key lets the same video appear once per user, and a second
                // row with the same pair is rejected. Boolean flags are stored as INTEGER 0 or 1.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `video` (`user_id` INTEGER NOT NULL, `video_url` TEXT, `video_id` INTEGER NOT NULL, `file_path` TEXT, `video_title` TEXT, `video_desc` TEXT, `video_poster_image` TEXT, `video_thumbnail_image` TEXT, `starring` TEXT, `isDownload` INTEGER NOT NULL, `isDownloadProgressing` INTEGER NOT NULL, `isInterrupted` INTEGER NOT NULL, `created_date` INTEGER NOT NULL, `isQueued` INTEGER NOT NULL, `isPaused` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `video_id`))");
                // AUTOINCREMENT keeps SQLite from reusing an id after rows are deleted.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `NotificationUpdateCount` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_id` INTEGER NOT NULL)");
                // The master table holds a single row, id 42, whose identity hash RoomOpenHelper
                // reads on later opens to tell whether the stored schema matches this code.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d6d434077e7f869f9e419e1e9c60ad74\")");
            }

            // Only the two entity tables are dropped here; room_master_table is left for the
            // helper to rewrite.
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `video`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `NotificationUpdateCount`");
            }

            // Runs each registered callback once, after the tables are first created. A null
            // callback list means there is nothing to run.
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback onCreate : AppDatabase_Impl.this.mCallbacks) {
                        onCreate.onCreate(supportSQLiteDatabase);
                    }
                }
            }

            // The order matters here. mDatabase is set and the invalidation tracker initialised
            // before user callbacks run, so queries made inside those callbacks use a ready
            // database and reach observers.
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                AppDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                AppDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback onOpen : AppDatabase_Impl.this.mCallbacks) {
                        onOpen.onOpen(supportSQLiteDatabase);
                    }
                }
            }

            // Compares the actual schema with the expected one after a migration, column by
            // column: name, type, NOT NULL flag and primary-key position. A position of 1 or 2
            // gives the column's place in the key, and 0 means the column is not part of the key.
            // The empty sets mean no foreign keys and no indices are expected. The first table
            // that does not match throws IllegalStateException with both descriptions, so
            // NotificationUpdateCount is checked only after video passes.
            public final void validateMigration(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap hashMap = new HashMap(15);
                hashMap.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1));
                hashMap.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0));
                hashMap.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 2));
                hashMap.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0));
                hashMap.put("video_title", new TableInfo.Column("video_title", "TEXT", false, 0));
                hashMap.put("video_desc", new TableInfo.Column("video_desc", "TEXT", false, 0));
                hashMap.put("video_poster_image", new TableInfo.Column("video_poster_image", "TEXT", false, 0));
                hashMap.put("video_thumbnail_image", new TableInfo.Column("video_thumbnail_image", "TEXT", false, 0));
                hashMap.put("starring", new TableInfo.Column("starring", "TEXT", false, 0));
                hashMap.put("isDownload", new TableInfo.Column("isDownload", "INTEGER", true, 0));
                hashMap.put("isDownloadProgressing", new TableInfo.Column("isDownloadProgressing", "INTEGER", true, 0));
                hashMap.put("isInterrupted", new TableInfo.Column("isInterrupted", "INTEGER", true, 0));
                hashMap.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0));
                hashMap.put("isQueued", new TableInfo.Column("isQueued", "INTEGER", true, 0));
                hashMap.put("isPaused", new TableInfo.Column("isPaused", "INTEGER", true, 0));
                TableInfo tableInfo = new TableInfo("video", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "video");
                if (!tableInfo.equals(read)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Migration didn't properly handle video(com.talranor.localdb.DownloadVideo).\n Expected:\n");
                    stringBuilder.append(tableInfo);
                    stringBuilder.append("\n Found:\n");
                    stringBuilder.append(read);
                    throw new IllegalStateException(stringBuilder.toString());
                } else {
                    HashMap hashMap2 = new HashMap(2);
                    // `id` is the sole key column, at position 1; `video_id` is NOT NULL but not
                    // part of the key.
                    hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                    hashMap2.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 0));
                    TableInfo tableInfo2 = new TableInfo("NotificationUpdateCount", hashMap2, new HashSet(0), new HashSet(0));
                    TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "NotificationUpdateCount");
                    if (!tableInfo2.equals(read2)) {
                        StringBuilder stringBuilder2 = new StringBuilder();
                        stringBuilder2.append("Migration didn't properly handle NotificationUpdateCount(com.talranor.localdb.NotificationUpdateCount).\n Expected:\n");
                        stringBuilder2.append(tableInfo2);
                        stringBuilder2.append("\n Found:\n");
                        stringBuilder2.append(read2);
                        throw new IllegalStateException(stringBuilder2.toString());
                    }
                }
            }
        }, "d6d434077e7f869f9e419e1e9c60ad74", "ec041fe77a0381176aa2a9ae8ef14f29")).build());
    }

    /**
     * Writes to only these tables notify observers, so any new entity table must be listed here to
     * be observed.
     */
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "video", "NotificationUpdateCount");
    }

    /**
     * assertNotMainThread rejects calls on the main thread. Both DELETEs run in one transaction,
     * so either both tables are emptied or neither is. After the transaction ends, a full WAL
     * checkpoint and a VACUUM shrink the file. VACUUM is skipped while an outer transaction is
     * still open, because SQLite cannot vacuum inside one.
     */
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `video`");
            writableDatabase.execSQL("DELETE FROM `NotificationUpdateCount`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    /**
     * The fast path returns without locking once the field is set. The second check inside the
     * lock stops two threads from each creating an instance.
     */
    public NotificationDao notificationDao() {
        NotificationDao notificationDao;
        if (this._notificationDao != null) {
            return this._notificationDao;
        }
        synchronized (this) {
            if (this._notificationDao == null) {
                this._notificationDao = new NotificationDao_Impl(this);
            }
            notificationDao = this._notificationDao;
        }
        return notificationDao;
    }

    /**
     * Uses the same double-checked lazy creation as notificationDao(), with its own field.
     */
    public VideoDao videoDao() {
        VideoDao videoDao;
        if (this._videoDao != null) {
            return this._videoDao;
        }
        synchronized (this) {
            if (this._videoDao == null) {
                this._videoDao = new VideoDao_Impl(this);
            }
            videoDao = this._videoDao;
        }
        return videoDao;
    }
}
