package com.talranor.localdb;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "CacheData")
public class CacheDataTable {
    /**
     * With autoGenerate, inserting an id of 0 lets SQLite assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "page")
    @NonNull
    public String page;

    @ColumnInfo(name = "response")
    @NonNull
    public String response;

    public int getId() {
        return id;
    }

    @NonNull
    public String getPage() {
        return page;
    }

    @NonNull
    public String getResponse() {
        return response;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPage(@NonNull String page) {
        this.page = page;
    }

    public void setResponse(@NonNull String response) {
        this.response = response;
    }
}
