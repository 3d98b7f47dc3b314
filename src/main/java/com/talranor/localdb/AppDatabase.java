package com.talranor.localdb;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * The app's local database: downloaded videos and notification counts. AppDatabase_Impl holds the
 * schema; one instance is shared by the whole process and may be queried on the main thread.
 */
@Database(entities = {DownloadVideo.class, NotificationUpdateCount.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    public abstract NotificationDao notificationDao();

    public abstract VideoDao videoDao();

    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_database")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
