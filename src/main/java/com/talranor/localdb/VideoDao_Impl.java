/*
 * Stores and reads per-user video download records in one SQLite table named video, through the
 * Room runtime classes. The constructor builds one insertion adapter, one deletion adapter and six
 * reusable UPDATE or DELETE statement holders, all bound to the same RoomDatabase, and each write
 * method borrows one of them for a single call. Every write runs inside a transaction that is
 * begun, marked successful and ended on that database, so an exception before the success mark
 * rolls the change back. Every read borrows a pooled query, runs it for a Cursor, copies each
 * row's fifteen columns into a DownloadVideo, then closes the cursor and returns the query to its
 * pool. Six state flags are written as 1 or 0 and read back as true for any nonzero value, and the
 * UPDATE methods move a row between queued, in progress, paused, interrupted and finished by
 * setting and clearing those flags.
 */
package com.talranor.localdb;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method runs its SQL synchronously on the calling thread and returns only after its
 * transaction has ended or its cursor has been closed; no work is handed to another thread here.
 */
public class VideoDao_Impl implements VideoDao {
  /**
   * Database that every adapter, statement holder and query in this class is tied to, and whose
   * beginTransaction and endTransaction calls wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Binds one DownloadVideo into a fifteen-column INSERT; only insertAll uses it, passing the
   * whole varargs array at once.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDownloadVideo;

  /**
   * Deletes the row whose user_id and video_id equal the entity's userId and videoId; every other
   * field of the passed object is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDownloadVideo;

  /**
   * Holds the compiled UPDATE that marks a row finished; acquire hands out the cached statement,
   * and a caller that acquires while another still holds it gets a separately compiled statement
   * instead.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadStatus;

  /**
   * Holder for the UPDATE that marks a row interrupted, borrowed and released by
   * updateInterruptedStatus.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateInterruptedStatus;

  /**
   * Holder for the UPDATE that starts progress on a row found by its URL, borrowed by
   * updateProgressStatus.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateProgressStatus;

  /**
   * Holder for the pause UPDATE, borrowed by updatePauseStatus.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePauseStatus;

  /**
   * Holder for the resume UPDATE, borrowed by updateResumeStatus.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateResumeStatus;

  /**
   * Holder for the DELETE by raw video id and user id, borrowed by deleteVideoBasedId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteVideoBasedId;

  /**
   * Only builds the adapters and statement holders; no SQL is compiled or executed here, because
   * each createQuery below is called later, when its holder first hands out a statement.
   */
  public VideoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadVideo = new EntityInsertionAdapter<DownloadVideo>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder indexes used by bind below: user_id is 1,
        // video_url 2, video_id 3, through isPaused at 15. OR ABORT makes a constraint violation
        // throw, and inside insertAll that exception skips setTransactionSuccessful, so the whole
        // batch is rolled back rather than kept in part.
        return "INSERT OR ABORT INTO `video`(`user_id`,`video_url`,`video_id`,`file_path`,`video_title`,`video_desc`,`video_poster_image`,`video_thumbnail_image`,`starring`,`isDownload`,`isDownloadProgressing`,`isInterrupted`,`created_date`,`isQueued`,`isPaused`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadVideo value) {
        // userId and videoId are primitive ints and are bound directly; the string fields each
        // need a null check because the framework's bindString rejects null, so a null string is
        // written as SQL NULL through bindNull instead.
        stmt.bindLong(1, value.userId);
        if (value.videoUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.videoUrl);
        }
        // Index 3 is video_id, following the column order of the INSERT, not the order of the
        // fields in the entity.
        stmt.bindLong(3, value.videoId);
        if (value.filePath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.filePath);
        }
        if (value.videoTitle == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.videoTitle);
        }
        if (value.videoDesc == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.videoDesc);
        }
        if (value.posterImage == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.posterImage);
        }
        if (value.thumbImage == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.thumbImage);
        }
        if (value.videoStarring == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.videoStarring);
        }
        final int _tmp;
        // Each boolean is stored as 1 for true and 0 for false; for example isDownload set to true
        // binds 1 at index 10, and the readers below turn any nonzero value back into true.
        _tmp = value.isDownload ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDownloadProgress ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isInterrupted ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        // createdDate is a boolean field, so the created_date column receives only 1 or 0, the
        // same way as the flags around it.
        _tmp_3 = value.createdDate ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isVideoQueued ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isPaused ? 1 : 0;
        stmt.bindLong(15, _tmp_5);
      }
    };
    // Built once and reused for every delete call; its bind ignores all fields except the two ids.
    this.__deletionAdapterOfDownloadVideo = new EntityDeletionOrUpdateAdapter<DownloadVideo>(__db) {
      @Override
      public String createQuery() {
        // Both user_id and video_id must match, so the same video id stored under another user
        // keeps that user's row, and a call that matches nothing deletes zero rows without error.
        return "DELETE FROM `video` WHERE `user_id` = ? AND `video_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadVideo value) {
        stmt.bindLong(1, value.userId);
        stmt.bindLong(2, value.videoId);
      }
    };
    this.__preparedStmtOfUpdateDownloadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the finished state: isDownload becomes 1 while the progress and interrupted flags
        // are cleared, and isPaused and isQueued keep whatever values they had. The first
        // placeholder is video_id and the second user_id.
        final String _query = "UPDATE video SET isDownload=1,isDownloadProgressing=0,isInterrupted=0 WHERE video_id=(?) and user_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateInterruptedStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks a row interrupted yet leaves isDownloadProgressing at 1, so an interrupted row is
        // still returned by checkVideoDownloading and loadVideo, which both filter on
        // isDownloadProgressing=1.
        final String _query = "UPDATE video SET isInterrupted=1,isDownloadProgressing=1 WHERE video_id=(?) and user_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProgressStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This is the only UPDATE here that matches rows by video_url rather than video_id. It
        // starts progress and clears the queued and interrupted flags, so a row that was queued
        // stops matching loadQueuedVideo once this runs.
        final String _query = "UPDATE video SET isDownloadProgressing=1,isQueued=0,isInterrupted=0 WHERE video_url=(?) and user_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePauseStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Pausing clears isDownloadProgressing and sets isPaused; the resume statement below flips
        // exactly these two columns back.
        final String _query = "UPDATE video SET isDownloadProgressing=0,isPaused=1 WHERE video_id=(?) and user_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateResumeStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Trace: a row at progressing 0 and paused 1 after a pause becomes progressing 1 and
        // paused 0 here, while isInterrupted, isQueued and isDownload are untouched by both pause
        // and resume.
        final String _query = "UPDATE video SET isDownloadProgressing=1,isPaused=0 WHERE video_id=(?) and user_id=(?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVideoBasedId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the same id pair as the deletion adapter but takes raw ids, so a row can be
        // removed without building a DownloadVideo first.
        final String _query = "DELETE FROM video WHERE video_id=? and user_id=?";
        return _query;
      }
    };
  }

  /**
   * Inserts every element of the varargs array in one transaction; an empty array begins and
   * commits a transaction that writes nothing, and a failure on any element rolls back the ones
   * already written in this call.
   */
  @Override
  public void insertAll(DownloadVideo... userWords) {
    __db.beginTransaction();
    try {
      // The adapter acquires its statement once, binds and executes it for each element in array
      // order, then releases it.
      __insertionAdapterOfDownloadVideo.insert(userWords);
      // Reached only when every insert succeeded; without it endTransaction would roll the whole
      // batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on exception alike, committing when the transaction was marked
      // successful and rolling back otherwise.
      __db.endTransaction();
    }
  }

  /**
   * Deletes one entity inside its own transaction; an exception thrown during the delete
   * propagates to the caller after the rollback.
   */
  @Override
  public void delete(DownloadVideo user) {
    __db.beginTransaction();
    try {
      // handle binds the entity's userId and videoId and runs the DELETE; the number of rows it
      // reports as removed is discarded here.
      __deletionAdapterOfDownloadVideo.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The first argument is bound to the video_id placeholder and the second to user_id; the method
   * returns normally whether zero, one or several rows changed.
   */
  @Override
  public void updateDownloadStatus(int downloadStatus, int userId) {
    // Acquired before the transaction begins and released only after it ends, in the finally
    // block, so the statement goes back to its holder even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, downloadStatus);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, userId);
      // executeUpdateDelete reports how many rows changed, but the count is dropped, so a caller
      // cannot tell a matched row from a missing one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing lets the next acquire reuse this compiled statement instead of compiling a fresh
      // one.
      __preparedStmtOfUpdateDownloadStatus.release(_stmt);
    }
  }

  /**
   * Same acquire, bind, execute and release order as updateDownloadStatus; the first value fills
   * the video_id placeholder of the interrupted UPDATE and the second fills user_id.
   */
  @Override
  public void updateInterruptedStatus(int interruptedStatus, int userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateInterruptedStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, interruptedStatus);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, userId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateInterruptedStatus.release(_stmt);
    }
  }

  /**
   * The first argument is compared with video_url, so it must equal the stored URL string exactly,
   * and SQLite's default text comparison is case sensitive.
   */
  @Override
  public void updateProgressStatus(String progressStatus, int userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgressStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null argument is bound as SQL NULL, and video_url=NULL is never true in SQL, so a null
      // call updates no rows.
      if (progressStatus == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, progressStatus);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, userId);
      // As in the other updates, the changed-row count is ignored and the transaction commits even
      // when nothing matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProgressStatus.release(_stmt);
    }
  }

  /**
   * Binds the video id first and the user id second, matching the placeholder order in the pause
   * statement; passing them the other way round would match a different row or none, with no
   * error.
   */
  @Override
  public void updatePauseStatus(int videoId, int userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePauseStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, videoId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, userId);
      // A row already paused, or not present, still commits without complaint because the UPDATE
      // simply sets the same values or touches nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePauseStatus.release(_stmt);
    }
  }

  /**
   * Inverse of updatePauseStatus on the progress and paused flags, with the same argument order
   * and the same transaction wrapping.
   */
  @Override
  public void updateResumeStatus(int videoId, int userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateResumeStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, videoId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, userId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateResumeStatus.release(_stmt);
    }
  }

  /**
   * Raw-id counterpart of delete, run in its own transaction; matching nothing is not an error.
   */
  @Override
  public void deleteVideoBasedId(int videoId, int userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVideoBasedId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, videoId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, userId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVideoBasedId.release(_stmt);
    }
  }

  /**
   * Counts rows for every user with the given URL, since user_id is not in the WHERE clause, so a
   * nonzero count does not show that the current user has the video.
   */
  @Override
  public int countVideosByUrl(String uri) {
    final String _sql = "SELECT COUNT(*) FROM video WHERE video_url=(?)";
    // The second argument is the number of placeholders; the pool hands back a query able to hold
    // that many bindings, and release in the finally block returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, uri);
    final Cursor _cursor = __db.query(_statement);
    try {
      // COUNT(*) without GROUP BY always yields exactly one row, so moveToFirst succeeds and the
      // zero fallback covers only a cursor with no rows at all.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      // The cursor is closed before the query is released, both inside finally, so an exception
      // while reading still frees them.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row for this user whose isDownloadProgressing is 1, or null when none
   * matches; an interrupted row also qualifies because the interrupted UPDATE leaves that flag at
   * 1. With no ORDER BY, which row comes first is unspecified when several match.
   */
  @Override
  public DownloadVideo checkVideoDownloading(int userId) {
    final String _sql = "SELECT * FROM video WHERE user_id=(?) and isDownloadProgressing=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read; getColumnIndexOrThrow
      // throws IllegalArgumentException when the result lacks a column, so a schema mismatch fails
      // here instead of reading the wrong values.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("video_id");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfVideoTitle = _cursor.getColumnIndexOrThrow("video_title");
      final int _cursorIndexOfVideoDesc = _cursor.getColumnIndexOrThrow("video_desc");
      final int _cursorIndexOfPosterImage = _cursor.getColumnIndexOrThrow("video_poster_image");
      final int _cursorIndexOfThumbImage = _cursor.getColumnIndexOrThrow("video_thumbnail_image");
      final int _cursorIndexOfVideoStarring = _cursor.getColumnIndexOrThrow("starring");
      final int _cursorIndexOfIsDownload = _cursor.getColumnIndexOrThrow("isDownload");
      final int _cursorIndexOfIsDownloadProgress = _cursor.getColumnIndexOrThrow("isDownloadProgressing");
      final int _cursorIndexOfIsInterrupted = _cursor.getColumnIndexOrThrow("isInterrupted");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_date");
      final int _cursorIndexOfIsVideoQueued = _cursor.getColumnIndexOrThrow("isQueued");
      final int _cursorIndexOfIsPaused = _cursor.getColumnIndexOrThrow("isPaused");
      final DownloadVideo _result;
      // Only the first row is read; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new DownloadVideo();
        _result.userId = _cursor.getInt(_cursorIndexOfUserId);
        _result.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        _result.videoId = _cursor.getInt(_cursorIndexOfVideoId);
        _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.videoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
        _result.videoDesc = _cursor.getString(_cursorIndexOfVideoDesc);
        _result.posterImage = _cursor.getString(_cursorIndexOfPosterImage);
        _result.thumbImage = _cursor.getString(_cursorIndexOfThumbImage);
        _result.videoStarring = _cursor.getString(_cursorIndexOfVideoStarring);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDownload);
        // Any nonzero stored value reads as true, so the 1 and 0 written by the insertion adapter
        // come back as true and false.
        _result.isDownload = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloadProgress);
        _result.isDownloadProgress = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsInterrupted);
        _result.isInterrupted = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCreatedDate);
        // created_date is read the same way as the flags, giving createdDate true for any nonzero
        // value.
        _result.createdDate = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsVideoQueued);
        _result.isVideoQueued = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPaused);
        _result.isPaused = _tmp_5 != 0;
      } else {
        // No match returns null rather than an empty object, so callers must check before using
        // the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists this user's rows whose isDownload is 0, whatever the other flags hold; a freshly
   * inserted row with every flag at 0 is included, as are paused, queued and interrupted ones.
   */
  @Override
  public List<DownloadVideo> checkVideoDownloadingList(int userId) {
    final String _sql = "SELECT * FROM video WHERE user_id=(?) and isDownload=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("video_id");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfVideoTitle = _cursor.getColumnIndexOrThrow("video_title");
      final int _cursorIndexOfVideoDesc = _cursor.getColumnIndexOrThrow("video_desc");
      final int _cursorIndexOfPosterImage = _cursor.getColumnIndexOrThrow("video_poster_image");
      final int _cursorIndexOfThumbImage = _cursor.getColumnIndexOrThrow("video_thumbnail_image");
      final int _cursorIndexOfVideoStarring = _cursor.getColumnIndexOrThrow("starring");
      final int _cursorIndexOfIsDownload = _cursor.getColumnIndexOrThrow("isDownload");
      final int _cursorIndexOfIsDownloadProgress = _cursor.getColumnIndexOrThrow("isDownloadProgressing");
      final int _cursorIndexOfIsInterrupted = _cursor.getColumnIndexOrThrow("isInterrupted");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_date");
      final int _cursorIndexOfIsVideoQueued = _cursor.getColumnIndexOrThrow("isQueued");
      final int _cursorIndexOfIsPaused = _cursor.getColumnIndexOrThrow("isPaused");
      // getCount presizes the list; moveToNext starts before the first row and visits each row
      // once, and an empty result yields an empty list rather than null.
      final List<DownloadVideo> _result = new ArrayList<DownloadVideo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadVideo _item;
        _item = new DownloadVideo();
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        _item.videoId = _cursor.getInt(_cursorIndexOfVideoId);
        _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.videoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
        _item.videoDesc = _cursor.getString(_cursorIndexOfVideoDesc);
        _item.posterImage = _cursor.getString(_cursorIndexOfPosterImage);
        _item.thumbImage = _cursor.getString(_cursorIndexOfThumbImage);
        _item.videoStarring = _cursor.getString(_cursorIndexOfVideoStarring);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDownload);
        _item.isDownload = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloadProgress);
        _item.isDownloadProgress = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsInterrupted);
        _item.isInterrupted = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCreatedDate);
        _item.createdDate = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsVideoQueued);
        _item.isVideoQueued = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPaused);
        _item.isPaused = _tmp_5 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing here runs even when building an item throws partway through the loop.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadVideo> getAll() {
    // No WHERE clause: rows of every user and every state are returned, in whatever order SQLite
    // produces them.
    final String _sql = "SELECT * FROM video";
    // Zero bindings, because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("video_id");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfVideoTitle = _cursor.getColumnIndexOrThrow("video_title");
      final int _cursorIndexOfVideoDesc = _cursor.getColumnIndexOrThrow("video_desc");
      final int _cursorIndexOfPosterImage = _cursor.getColumnIndexOrThrow("video_poster_image");
      final int _cursorIndexOfThumbImage = _cursor.getColumnIndexOrThrow("video_thumbnail_image");
      final int _cursorIndexOfVideoStarring = _cursor.getColumnIndexOrThrow("starring");
      final int _cursorIndexOfIsDownload = _cursor.getColumnIndexOrThrow("isDownload");
      final int _cursorIndexOfIsDownloadProgress = _cursor.getColumnIndexOrThrow("isDownloadProgressing");
      final int _cursorIndexOfIsInterrupted = _cursor.getColumnIndexOrThrow("isInterrupted");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_date");
      final int _cursorIndexOfIsVideoQueued = _cursor.getColumnIndexOrThrow("isQueued");
      final int _cursorIndexOfIsPaused = _cursor.getColumnIndexOrThrow("isPaused");
      // Same mapping as in checkVideoDownloadingList; only the query differs.
      final List<DownloadVideo> _result = new ArrayList<DownloadVideo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadVideo _item;
        _item = new DownloadVideo();
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        _item.videoId = _cursor.getInt(_cursorIndexOfVideoId);
        _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.videoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
        _item.videoDesc = _cursor.getString(_cursorIndexOfVideoDesc);
        _item.posterImage = _cursor.getString(_cursorIndexOfPosterImage);
        _item.thumbImage = _cursor.getString(_cursorIndexOfThumbImage);
        _item.videoStarring = _cursor.getString(_cursorIndexOfVideoStarring);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDownload);
        _item.isDownload = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloadProgress);
        _item.isDownloadProgress = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsInterrupted);
        _item.isInterrupted = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCreatedDate);
        _item.createdDate = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsVideoQueued);
        _item.isVideoQueued = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPaused);
        _item.isPaused = _tmp_5 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadVideo> loadAllByIds(int user_id) {
    // Returns only rows for the given user_id whose isDownload is 1; rows still queued, paused or
    // in progress are left out.
    final String _sql = "SELECT * FROM video WHERE user_id = (?) and isDownload=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("video_id");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfVideoTitle = _cursor.getColumnIndexOrThrow("video_title");
      final int _cursorIndexOfVideoDesc = _cursor.getColumnIndexOrThrow("video_desc");
      final int _cursorIndexOfPosterImage = _cursor.getColumnIndexOrThrow("video_poster_image");
      final int _cursorIndexOfThumbImage = _cursor.getColumnIndexOrThrow("video_thumbnail_image");
      final int _cursorIndexOfVideoStarring = _cursor.getColumnIndexOrThrow("starring");
      final int _cursorIndexOfIsDownload = _cursor.getColumnIndexOrThrow("isDownload");
      final int _cursorIndexOfIsDownloadProgress = _cursor.getColumnIndexOrThrow("isDownloadProgressing");
      final int _cursorIndexOfIsInterrupted = _cursor.getColumnIndexOrThrow("isInterrupted");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_date");
      final int _cursorIndexOfIsVideoQueued = _cursor.getColumnIndexOrThrow("isQueued");
      final int _cursorIndexOfIsPaused = _cursor.getColumnIndexOrThrow("isPaused");
      final List<DownloadVideo> _result = new ArrayList<DownloadVideo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadVideo _item;
        _item = new DownloadVideo();
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        _item.videoId = _cursor.getInt(_cursorIndexOfVideoId);
        _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.videoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
        _item.videoDesc = _cursor.getString(_cursorIndexOfVideoDesc);
        _item.posterImage = _cursor.getString(_cursorIndexOfPosterImage);
        _item.thumbImage = _cursor.getString(_cursorIndexOfThumbImage);
        _item.videoStarring = _cursor.getString(_cursorIndexOfVideoStarring);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDownload);
        _item.isDownload = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloadProgress);
        _item.isDownloadProgress = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsInterrupted);
        _item.isInterrupted = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCreatedDate);
        _item.createdDate = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsVideoQueued);
        _item.isVideoQueued = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPaused);
        _item.isPaused = _tmp_5 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DownloadVideo loadVideo(int video_id, int user_id) {
    // Finds one row by video id and user id, but only while its isDownloadProgressing is 1; after
    // updatePauseStatus or updateDownloadStatus clears that flag, this returns null for the same
    // ids.
    final String _sql = "SELECT * FROM video WHERE video_id = (?) and user_id=(?) and isDownloadProgressing=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, video_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, user_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("video_id");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfVideoTitle = _cursor.getColumnIndexOrThrow("video_title");
      final int _cursorIndexOfVideoDesc = _cursor.getColumnIndexOrThrow("video_desc");
      final int _cursorIndexOfPosterImage = _cursor.getColumnIndexOrThrow("video_poster_image");
      final int _cursorIndexOfThumbImage = _cursor.getColumnIndexOrThrow("video_thumbnail_image");
      final int _cursorIndexOfVideoStarring = _cursor.getColumnIndexOrThrow("starring");
      final int _cursorIndexOfIsDownload = _cursor.getColumnIndexOrThrow("isDownload");
      final int _cursorIndexOfIsDownloadProgress = _cursor.getColumnIndexOrThrow("isDownloadProgressing");
      final int _cursorIndexOfIsInterrupted = _cursor.getColumnIndexOrThrow("isInterrupted");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_date");
      final int _cursorIndexOfIsVideoQueued = _cursor.getColumnIndexOrThrow("isQueued");
      final int _cursorIndexOfIsPaused = _cursor.getColumnIndexOrThrow("isPaused");
      final DownloadVideo _result;
      // A single match is expected for an id pair, yet only the first row would be mapped if there
      // were more.
      if(_cursor.moveToFirst()) {
        _result = new DownloadVideo();
        _result.userId = _cursor.getInt(_cursorIndexOfUserId);
        _result.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        _result.videoId = _cursor.getInt(_cursorIndexOfVideoId);
        _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.videoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
        _result.videoDesc = _cursor.getString(_cursorIndexOfVideoDesc);
        _result.posterImage = _cursor.getString(_cursorIndexOfPosterImage);
        _result.thumbImage = _cursor.getString(_cursorIndexOfThumbImage);
        _result.videoStarring = _cursor.getString(_cursorIndexOfVideoStarring);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDownload);
        _result.isDownload = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloadProgress);
        _result.isDownloadProgress = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsInterrupted);
        _result.isInterrupted = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCreatedDate);
        _result.createdDate = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsVideoQueued);
        _result.isVideoQueued = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPaused);
        _result.isPaused = _tmp_5 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DownloadVideo loadDownloadedVideo(int video_id, int user_id) {
    // Same id-pair lookup filtered on isDownload=1; a row becomes visible here only after
    // updateDownloadStatus has run for it, or when it was inserted with isDownload already true.
    final String _sql = "SELECT * FROM video WHERE video_id = (?) and user_id=(?) and isDownload=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, video_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, user_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("video_id");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfVideoTitle = _cursor.getColumnIndexOrThrow("video_title");
      final int _cursorIndexOfVideoDesc = _cursor.getColumnIndexOrThrow("video_desc");
      final int _cursorIndexOfPosterImage = _cursor.getColumnIndexOrThrow("video_poster_image");
      final int _cursorIndexOfThumbImage = _cursor.getColumnIndexOrThrow("video_thumbnail_image");
      final int _cursorIndexOfVideoStarring = _cursor.getColumnIndexOrThrow("starring");
      final int _cursorIndexOfIsDownload = _cursor.getColumnIndexOrThrow("isDownload");
      final int _cursorIndexOfIsDownloadProgress = _cursor.getColumnIndexOrThrow("isDownloadProgressing");
      final int _cursorIndexOfIsInterrupted = _cursor.getColumnIndexOrThrow("isInterrupted");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_date");
      final int _cursorIndexOfIsVideoQueued = _cursor.getColumnIndexOrThrow("isQueued");
      final int _cursorIndexOfIsPaused = _cursor.getColumnIndexOrThrow("isPaused");
      final DownloadVideo _result;
      if(_cursor.moveToFirst()) {
        _result = new DownloadVideo();
        _result.userId = _cursor.getInt(_cursorIndexOfUserId);
        _result.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        _result.videoId = _cursor.getInt(_cursorIndexOfVideoId);
        _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.videoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
        _result.videoDesc = _cursor.getString(_cursorIndexOfVideoDesc);
        _result.posterImage = _cursor.getString(_cursorIndexOfPosterImage);
        _result.thumbImage = _cursor.getString(_cursorIndexOfThumbImage);
        _result.videoStarring = _cursor.getString(_cursorIndexOfVideoStarring);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDownload);
        _result.isDownload = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloadProgress);
        _result.isDownloadProgress = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsInterrupted);
        _result.isInterrupted = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCreatedDate);
        _result.createdDate = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsVideoQueued);
        _result.isVideoQueued = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPaused);
        _result.isPaused = _tmp_5 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadVideo> listOfflineVideos(int user_id) {
    // A row is listed when at least one of the five state flags is 1; for example a row with only
    // isQueued=1 is included, while one with all five at 0 is not. The parentheses keep the OR
    // chain under the user_id test, since AND binds tighter than OR and without them other users'
    // rows with any of the later flags set would match.
    final String _sql = "SELECT * FROM video WHERE user_id=(?) and (isDownloadProgressing=1 or isDownload=1 or isPaused=1 or isInterrupted=1 or isQueued=1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("video_id");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfVideoTitle = _cursor.getColumnIndexOrThrow("video_title");
      final int _cursorIndexOfVideoDesc = _cursor.getColumnIndexOrThrow("video_desc");
      final int _cursorIndexOfPosterImage = _cursor.getColumnIndexOrThrow("video_poster_image");
      final int _cursorIndexOfThumbImage = _cursor.getColumnIndexOrThrow("video_thumbnail_image");
      final int _cursorIndexOfVideoStarring = _cursor.getColumnIndexOrThrow("starring");
      final int _cursorIndexOfIsDownload = _cursor.getColumnIndexOrThrow("isDownload");
      final int _cursorIndexOfIsDownloadProgress = _cursor.getColumnIndexOrThrow("isDownloadProgressing");
      final int _cursorIndexOfIsInterrupted = _cursor.getColumnIndexOrThrow("isInterrupted");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_date");
      final int _cursorIndexOfIsVideoQueued = _cursor.getColumnIndexOrThrow("isQueued");
      final int _cursorIndexOfIsPaused = _cursor.getColumnIndexOrThrow("isPaused");
      // An empty result gives an empty list, never null.
      final List<DownloadVideo> _result = new ArrayList<DownloadVideo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadVideo _item;
        _item = new DownloadVideo();
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _item.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        _item.videoId = _cursor.getInt(_cursorIndexOfVideoId);
        _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.videoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
        _item.videoDesc = _cursor.getString(_cursorIndexOfVideoDesc);
        _item.posterImage = _cursor.getString(_cursorIndexOfPosterImage);
        _item.thumbImage = _cursor.getString(_cursorIndexOfThumbImage);
        _item.videoStarring = _cursor.getString(_cursorIndexOfVideoStarring);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDownload);
        _item.isDownload = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloadProgress);
        _item.isDownloadProgress = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsInterrupted);
        _item.isInterrupted = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCreatedDate);
        _item.createdDate = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsVideoQueued);
        _item.isVideoQueued = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPaused);
        _item.isPaused = _tmp_5 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DownloadVideo loadQueuedVideo(int video_id, int user_id) {
    // Matches only a queued row that has not started; updateProgressStatus sets isQueued to 0 and
    // progress to 1, so the row fails both conditions afterwards. No statement in this class sets
    // isQueued to 1, so that value comes only from the inserted entity.
    final String _sql = "SELECT * FROM video WHERE video_id = (?) and user_id=(?) and isQueued=1 and isDownloadProgressing=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, video_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, user_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("video_id");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfVideoTitle = _cursor.getColumnIndexOrThrow("video_title");
      final int _cursorIndexOfVideoDesc = _cursor.getColumnIndexOrThrow("video_desc");
      final int _cursorIndexOfPosterImage = _cursor.getColumnIndexOrThrow("video_poster_image");
      final int _cursorIndexOfThumbImage = _cursor.getColumnIndexOrThrow("video_thumbnail_image");
      final int _cursorIndexOfVideoStarring = _cursor.getColumnIndexOrThrow("starring");
      final int _cursorIndexOfIsDownload = _cursor.getColumnIndexOrThrow("isDownload");
      final int _cursorIndexOfIsDownloadProgress = _cursor.getColumnIndexOrThrow("isDownloadProgressing");
      final int _cursorIndexOfIsInterrupted = _cursor.getColumnIndexOrThrow("isInterrupted");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_date");
      final int _cursorIndexOfIsVideoQueued = _cursor.getColumnIndexOrThrow("isQueued");
      final int _cursorIndexOfIsPaused = _cursor.getColumnIndexOrThrow("isPaused");
      final DownloadVideo _result;
      // The first matching row is mapped field by field exactly as in loadVideo.
      if(_cursor.moveToFirst()) {
        _result = new DownloadVideo();
        _result.userId = _cursor.getInt(_cursorIndexOfUserId);
        _result.videoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        _result.videoId = _cursor.getInt(_cursorIndexOfVideoId);
        _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.videoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
        _result.videoDesc = _cursor.getString(_cursorIndexOfVideoDesc);
        _result.posterImage = _cursor.getString(_cursorIndexOfPosterImage);
        _result.thumbImage = _cursor.getString(_cursorIndexOfThumbImage);
        _result.videoStarring = _cursor.getString(_cursorIndexOfVideoStarring);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDownload);
        _result.isDownload = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloadProgress);
        _result.isDownloadProgress = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsInterrupted);
        _result.isInterrupted = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCreatedDate);
        _result.createdDate = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsVideoQueued);
        _result.isVideoQueued = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsPaused);
        _result.isPaused = _tmp_5 != 0;
      } else {
        // Null signals that no queued, not-yet-started row exists for this id pair.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed here on every path, including an exception from
      // getColumnIndexOrThrow.
      _cursor.close();
      _statement.release();
    }
  }
}
