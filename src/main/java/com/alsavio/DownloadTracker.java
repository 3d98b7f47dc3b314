package com.alsavio;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.ProgressiveDownloadAction;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;
import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.localdb.AppDatabase;
import com.talranor.localdb.DownloadVideo;
import com.talranor.localdb.VideoDao;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Queues video downloads on the app's DownloadManager and follows its tasks: the rows of the local
 * "video" table are kept in step, and the "download_started", "progress_update",
 * "download_complete" and "download_incomplete" broadcasts go out for the detail page and the
 * downloading list. The rows hold all the state the screens read, so the data source factory and
 * the action file that AppController passes in are not kept.
 */
public class DownloadTracker implements DownloadManager.Listener {

    /**
     * Told of every change of a download's state (queued, started, finished, failed, removed).
     */
    public interface Listener {
        void onDownloadsChanged();
    }

    private final Context context;
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Tasks that are running; a task's progress reports repeat STATE_STARTED, so only the first
     * one after queueing counts as the start.
     */
    private final Set<Integer> startedTasks = new HashSet<>();

    public DownloadTracker(Context context, DataSource.Factory dataSourceFactory, File actionFile) {
        this.context = context.getApplicationContext();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores the video's row for the current user as queued and hands the download to the manager;
     * the row turns to downloading once the manager starts it.
     */
    public void startDownload(int videoId, String title, Uri uri, String description, String posterImage,
                              String thumbImage, String starring) {
        DownloadVideo video = new DownloadVideo();
        video.setUserId(AppController.getIntegerPreferences("user_id", 0));
        video.setVideoId(videoId);
        video.setVideoTitle(title);
        video.setVideoUrl(uri.toString());
        video.setVideoDesc(description);
        video.setPosterImage(posterImage);
        video.setThumbImage(thumbImage);
        video.setVideoStarring(starring);
        video.setVideoQueued(true);
        AppDatabase.getAppDatabase(context).videoDao().insertAll(video);
        getDownloadManager().handleAction(new ProgressiveDownloadAction(uri, false, Util.getUtf8Bytes(title), null));
    }

    /**
     * Cancels the media's download if it runs and deletes its cached content, unless another row
     * (another user's copy) still holds the media. Only progressive media is downloaded, so the
     * extension is not needed; the caller deletes its row after this call.
     */
    public void deleteDownload(String title, Uri uri, String extension) {
        // The caller's own row is still stored, so it is one of the rows counted.
        if (AppDatabase.getAppDatabase(context).videoDao().countVideosByUrl(uri.toString()) > 1) {
            return;
        }
        getDownloadManager().handleAction(new ProgressiveDownloadAction(uri, true, Util.getUtf8Bytes(title), null));
    }

    private DownloadManager getDownloadManager() {
        return ((AppController) context).getDownloadManager();
    }

    @Override
    public void onInitialized(DownloadManager downloadManager) {
        // Nothing to restore: the rows keep each download's state.
    }

    @Override
    public void onTaskStateChanged(DownloadManager downloadManager, DownloadManager.TaskState taskState) {
        if (taskState.action.isRemoveAction) {
            return;
        }
        String url = taskState.action.uri.toString();
        VideoDao videoDao = AppDatabase.getAppDatabase(context).videoDao();
        if (taskState.state == DownloadManager.TaskState.STATE_STARTED) {
            boolean isStart = startedTasks.add(taskState.taskId);
            if (isStart) {
                // Every user who saved this media shares the one download.
                for (DownloadVideo video : videoDao.getAll()) {
                    if (url.equals(video.getVideoUrl())) {
                        videoDao.updateProgressStatus(url, video.getUserId());
                    }
                }
                context.sendBroadcast(new Intent(context.getString(R.string.download_started)));
            }
            if (taskState.downloadPercentage != C.PERCENTAGE_UNSET) {
                context.sendBroadcast(new Intent("progress_update").putExtra("progress", taskState.downloadPercentage));
            }
            if (!isStart) {
                return;
            }
        } else {
            startedTasks.remove(taskState.taskId);
            if (taskState.state == DownloadManager.TaskState.STATE_COMPLETED
                    || taskState.state == DownloadManager.TaskState.STATE_FAILED) {
                boolean completed = taskState.state == DownloadManager.TaskState.STATE_COMPLETED;
                for (DownloadVideo video : videoDao.getAll()) {
                    if (!url.equals(video.getVideoUrl())) {
                        continue;
                    }
                    if (completed) {
                        videoDao.updateDownloadStatus(video.getVideoId(), video.getUserId());
                    } else {
                        videoDao.updateInterruptedStatus(video.getVideoId(), video.getUserId());
                    }
                }
                Intent intent = new Intent(completed ? "download_complete" : "download_incomplete");
                intent.putExtra("message", context.getString(completed ? R.string.download_success_message
                        : R.string.download_failed_message));
                context.sendBroadcast(intent);
            }
        }
        for (Listener listener : listeners) {
            listener.onDownloadsChanged();
        }
    }

    @Override
    public void onIdle(DownloadManager downloadManager) {
        // Each task's own state change is reported; there is nothing more to do when all are done.
    }
}
