/*
 * Room DAO for the `video` table, keyed by user id and video id. Its queries pick rows by
 * download-state flags, and its updates move a row between the queued, in-progress, paused,
 * interrupted and downloaded states. Methods returning a single DownloadVideo give null when no
 * row matches, and methods returning lists give an empty list.
 */
package com.talranor.localdb;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface VideoDao {
    /**
     * Returns one user's finished downloads, the rows with isDownload=1.
     */
    @Query("SELECT * FROM video WHERE user_id = (:userIds) and isDownload=1")
    List<DownloadVideo> loadAllByIds(int userIds);

    /**
     * A row is listed if any one of the five state flags is set; rows with every flag cleared are
     * left out.
     */
    @Query("SELECT * FROM video WHERE user_id=(:userId) and (isDownloadProgressing=1 or isDownload=1 or isPaused=1 or isInterrupted=1 or isQueued=1)")
    List<DownloadVideo> listOfflineVideos(int userId);

    @Query("SELECT * FROM video")
    List<DownloadVideo> getAll();

    /**
     * How many rows, of any user, hold the media of this URL.
     */
    @Query("SELECT COUNT(*) FROM video WHERE video_url=(:uri)")
    int countVideosByUrl(String uri);

    @Insert
    void insertAll(DownloadVideo... videos);

    @Delete
    void delete(DownloadVideo video);

    /**
     * This also sets isDownloadProgressing, so the interrupted row still matches
     * checkVideoDownloading and loadVideo.
     */
    @Query("UPDATE video SET isInterrupted=1,isDownloadProgressing=1 WHERE video_id=(:videoId) and user_id=(:userId)")
    void updateInterruptedStatus(int videoId, int userId);

    /**
     * Marks the download complete by clearing the progress and interrupted flags; isPaused and
     * isQueued are left unchanged.
     */
    @Query("UPDATE video SET isDownload=1,isDownloadProgressing=0,isInterrupted=0 WHERE video_id=(:videoId) and user_id=(:userId)")
    void updateDownloadStatus(int videoId, int userId);

    /**
     * Matches by URL rather than video id, so every row of this user that shares the URL is
     * updated.
     */
    @Query("UPDATE video SET isDownloadProgressing=1,isQueued=0,isInterrupted=0 WHERE video_url=(:uri) and user_id=(:userId)")
    void updateProgressStatus(String uri, int userId);

    @Query("UPDATE video SET isDownloadProgressing=0,isPaused=1 WHERE video_id=(:videoId) and user_id=(:userId)")
    void updatePauseStatus(int videoId, int userId);

    @Query("UPDATE video SET isDownloadProgressing=1,isPaused=0 WHERE video_id=(:videoId) and user_id=(:userId)")
    void updateResumeStatus(int videoId, int userId);

    /**
     * If no row matches the pair, nothing is deleted and no error is raised.
     */
    @Query("DELETE FROM video WHERE video_id=:videoId and user_id=:userId")
    void deleteVideoBasedId(int videoId, int userId);

    /**
     * When several rows are in progress only the first row returned is used, and null is returned
     * when none are.
     */
    @Query("SELECT * FROM video WHERE user_id=(:userId) and isDownloadProgressing=1")
    DownloadVideo checkVideoDownloading(int userId);

    /**
     * Returns every unfinished row of the user, whatever its other flags.
     */
    @Query("SELECT * FROM video WHERE user_id=(:userId) and isDownload=0")
    List<DownloadVideo> checkVideoDownloadingList(int userId);

    @Query("SELECT * FROM video WHERE video_id = (:videoId) and user_id=(:userId) and isDownload=1")
    DownloadVideo loadDownloadedVideo(int videoId, int userId);

    /**
     * Matches queued rows that have not started; once updateProgressStatus clears isQueued, the
     * row no longer matches.
     */
    @Query("SELECT * FROM video WHERE video_id = (:videoId) and user_id=(:userId) and isQueued=1 and isDownloadProgressing=0")
    DownloadVideo loadQueuedVideo(int videoId, int userId);

    @Query("SELECT * FROM video WHERE video_id = (:videoId) and user_id=(:userId) and isDownloadProgressing=1")
    DownloadVideo loadVideo(int videoId, int userId);
}
