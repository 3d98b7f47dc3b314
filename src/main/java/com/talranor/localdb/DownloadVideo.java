/*
 * Room entity for the `video` table, with one row per user and video. Each row holds the media
 * URL, a file path, display text and image strings, and boolean flags marking the download's
 * state: queued, in progress, paused, interrupted or done. Room reads and writes the public
 * fields, and VideoDao's update queries flip the flags by user and video id. The getters and
 * setters are plain accessors with no checks.
 */
package com.talranor.localdb;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

/**
 * The pair (user_id, video_id) must be unique, so the same video saved for two users is stored as
 * two rows.
 */
@Entity(tableName = "video", primaryKeys = {"user_id", "video_id"})
public class DownloadVideo {

    @ColumnInfo(name = "user_id")
    @NonNull
    public int userId;

    // The URL is not unique, so several rows may share one; VideoDao.countVideosByUrl counts them.
    @ColumnInfo(name = "video_url")
    public String videoUrl;

    @ColumnInfo(name = "video_id")
    @NonNull
    public int videoId;

    @ColumnInfo(name = "file_path")
    public String filePath;

    @ColumnInfo(name = "video_title")
    public String videoTitle;

    @ColumnInfo(name = "video_desc")
    public String videoDesc;

    @ColumnInfo(name = "video_poster_image")
    public String posterImage;

    @ColumnInfo(name = "video_thumbnail_image")
    public String thumbImage;

    @ColumnInfo(name = "starring")
    public String videoStarring;

    // Each boolean is stored as INTEGER 0 or 1, which is why VideoDao queries compare these
    // columns with 1 and 0.
    @ColumnInfo(name = "isDownload")
    public boolean isDownload;

    // The progress, resume and interrupted updates set this flag; the download-complete and pause
    // updates clear it.
    @ColumnInfo(name = "isDownloadProgressing")
    public boolean isDownloadProgress;

    // updateInterruptedStatus sets this together with isDownloadProgressing, so an interrupted row
    // still counts as in progress to checkVideoDownloading and loadVideo. The progress and
    // completion updates clear it.
    @ColumnInfo(name = "isInterrupted")
    public boolean isInterrupted;

    @ColumnInfo(name = "created_date")
    public boolean createdDate;

    // updateProgressStatus clears this flag. loadQueuedVideo matches only while it is set and
    // isDownloadProgressing is clear.
    @ColumnInfo(name = "isQueued")
    public boolean isVideoQueued;

    // updatePauseStatus sets this flag and updateResumeStatus clears it.
    @ColumnInfo(name = "isPaused")
    public boolean isPaused;

    public String getFilePath() {
        return filePath;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public int getUserId() {
        return userId;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoStarring() {
        return videoStarring;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isCreatedDate() {
        return createdDate;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public boolean isDownloadProgress() {
        return isDownloadProgress;
    }

    public boolean isInterrupted() {
        return isInterrupted;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public boolean isVideoQueued() {
        return isVideoQueued;
    }

    public void setCreatedDate(boolean createdDate) {
        this.createdDate = createdDate;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setDownloadProgress(boolean downloadProgress) {
        isDownloadProgress = downloadProgress;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setInterrupted(boolean interrupted) {
        isInterrupted = interrupted;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    public void setPosterImage(String posterImage) {
        this.posterImage = posterImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoQueued(boolean videoQueued) {
        isVideoQueued = videoQueued;
    }

    public void setVideoStarring(String videoStarring) {
        this.videoStarring = videoStarring;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
