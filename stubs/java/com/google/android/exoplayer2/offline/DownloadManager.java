/*
 * Stand-in for ExoPlayer's DownloadManager: runs download and remove actions as tasks, each on its
 * own background thread, at most maxSimultaneousDownloads downloads at a time and one task per
 * media at a time, in the order handled. A download reads the whole resource through the cache
 * (what is cached already is kept; the rest is fetched from upstream and written through the
 * cache's sink), retrying after errors up to minRetryCount times without progress. A remove
 * action cancels the media's download and deletes its cached content. Listeners hear on the main
 * thread of each state change and, while a download runs, of its progress (TaskState.STATE_STARTED
 * with a new downloadPercentage). stopDownloads() pauses running downloads back to queued and
 * startDownloads() resumes them and queues failed downloads again (a failed download stays
 * listed until then or until a remove action for its media). Actions not yet done are kept in the
 * action file and handled again when a manager is next built over it.
 */
package com.google.android.exoplayer2.offline;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DownloadManager {

    public interface Listener {

        void onInitialized(DownloadManager downloadManager);

        void onTaskStateChanged(DownloadManager downloadManager, TaskState taskState);

        void onIdle(DownloadManager downloadManager);
    }

    public static final class TaskState {

        public static final int STATE_QUEUED = 0;
        public static final int STATE_STARTED = 1;
        public static final int STATE_COMPLETED = 2;
        public static final int STATE_CANCELED = 3;
        public static final int STATE_FAILED = 4;

        public final int taskId;
        public final DownloadAction action;
        public final int state;
        /** 0..100, or C.PERCENTAGE_UNSET while the length is not known. */
        public final float downloadPercentage;
        public final long downloadedBytes;
        /** Why the task failed, else null. */
        public final Throwable error;

        private TaskState(int taskId, DownloadAction action, int state, float downloadPercentage,
                          long downloadedBytes, Throwable error) {
            this.taskId = taskId;
            this.action = action;
            this.state = state;
            this.downloadPercentage = downloadPercentage;
            this.downloadedBytes = downloadedBytes;
            this.error = error;
        }
    }

    private static final String TAG = "DownloadManager";
    private static final int BUFFER_SIZE = 64 * 1024;
    private static final long RETRY_DELAY_MS = 200;

    private final DownloaderConstructorHelper downloaderConstructorHelper;
    private final int maxSimultaneousDownloads;
    private final int minRetryCount;
    private final File actionFile;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final ArrayList<Task> tasks = new ArrayList<>();
    private int nextTaskId;
    private boolean initialized;
    private boolean downloadsStopped;

    public DownloadManager(DownloaderConstructorHelper downloaderConstructorHelper,
                           int maxSimultaneousDownloads, int minRetryCount, File actionFile) {
        this.downloaderConstructorHelper = downloaderConstructorHelper;
        this.maxSimultaneousDownloads = maxSimultaneousDownloads;
        this.minRetryCount = minRetryCount;
        this.actionFile = actionFile;
        // The action file is read here on the constructing thread before the constructor returns,
        // and saveActions() writes it on whichever thread makes the change; the library reads and
        // writes it on a file thread of its own.
        if (actionFile.exists()) {
            try (DataInputStream input = new DataInputStream(new FileInputStream(actionFile))) {
                for (int count = input.readInt(); count > 0; count--) {
                    addTask(DownloadAction.readFromStream(input));
                }
            } catch (IOException e) {
                Log.e(TAG, "Could not read the stored actions", e);
            }
        }
        // Posted, so listeners added right after construction hear of it.
        handler.post(() -> {
            initialized = true;
            for (Listener listener : listeners) {
                listener.onInitialized(this);
            }
            maybeStartTasks();
            notifyIfIdle();
        });
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Queues the action; returns its task id (an unfinished download of the same media keeps its own). */
    public int handleAction(DownloadAction action) {
        Task task = addTask(action);
        saveActions();
        notifyState(task);
        maybeStartTasks();
        return task.id;
    }

    public void startDownloads() {
        downloadsStopped = false;
        for (Task task : tasks) {
            if (task.state == TaskState.STATE_FAILED) {
                task.state = TaskState.STATE_QUEUED;
                task.error = null;
            }
        }
        maybeStartTasks();
    }

    public void stopDownloads() {
        downloadsStopped = true;
        for (Task task : tasks) {
            if (task.state == TaskState.STATE_STARTED && !task.action.isRemoveAction) {
                task.stopRequested = true;
            }
        }
    }

    private Task addTask(DownloadAction action) {
        for (Task task : new ArrayList<>(tasks)) {
            if (task.action.isRemoveAction || !task.action.isSameMedia(action)) {
                continue;
            }
            if (!action.isRemoveAction) {
                return task;
            }
            task.canceled = true;
            if (task.state == TaskState.STATE_QUEUED || task.state == TaskState.STATE_FAILED) {
                task.state = TaskState.STATE_CANCELED;
                tasks.remove(task);
                notifyState(task);
            }
        }
        Task task = new Task(nextTaskId++, action);
        tasks.add(task);
        return task;
    }

    private void maybeStartTasks() {
        if (!initialized) {
            return;
        }
        int runningDownloads = 0;
        for (Task task : tasks) {
            if (task.state == TaskState.STATE_STARTED && !task.action.isRemoveAction) {
                runningDownloads++;
            }
        }
        for (int i = 0; i < tasks.size(); i++) {
            Task task = tasks.get(i);
            if (task.state != TaskState.STATE_QUEUED || hasEarlierTaskForSameMedia(i)) {
                continue;
            }
            if (!task.action.isRemoveAction) {
                if (downloadsStopped || runningDownloads >= maxSimultaneousDownloads) {
                    continue;
                }
                runningDownloads++;
            }
            task.state = TaskState.STATE_STARTED;
            task.stopRequested = false;
            notifyState(task);
            new Thread(task, "DownloadManager task " + task.id).start();
        }
    }

    private boolean hasEarlierTaskForSameMedia(int index) {
        for (int i = 0; i < index; i++) {
            if (tasks.get(i).action.isSameMedia(tasks.get(index).action)) {
                return true;
            }
        }
        return false;
    }

    private void onTaskFinished(Task task, Throwable error) {
        if (task.canceled) {
            task.state = TaskState.STATE_CANCELED;
        } else if (task.stopRequested) {
            task.state = TaskState.STATE_QUEUED;
        } else if (error != null) {
            task.state = TaskState.STATE_FAILED;
            task.error = error;
        } else {
            task.state = TaskState.STATE_COMPLETED;
        }
        // Failed tasks stay listed and stay in the action file, so startDownloads() or the next
        // manager built over the file runs them again; the library drops failed tasks and their
        // actions just as it drops completed ones.
        if (task.state != TaskState.STATE_QUEUED && task.state != TaskState.STATE_FAILED) {
            tasks.remove(task);
            saveActions();
        }
        notifyState(task);
        maybeStartTasks();
        notifyIfIdle();
    }

    private void notifyState(Task task) {
        TaskState taskState = task.getTaskState();
        for (Listener listener : listeners) {
            listener.onTaskStateChanged(this, taskState);
        }
    }

    private void notifyIfIdle() {
        for (Task task : tasks) {
            if (task.state == TaskState.STATE_STARTED) {
                return;
            }
        }
        for (Listener listener : listeners) {
            listener.onIdle(this);
        }
    }

    private void saveActions() {
        try (DataOutputStream output = new DataOutputStream(new FileOutputStream(actionFile))) {
            output.writeInt(tasks.size());
            for (Task task : tasks) {
                task.action.writeToStream(output);
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not store the actions", e);
        }
    }

    private final class Task implements Runnable {

        final int id;
        final DownloadAction action;
        // Changed on the main thread only.
        int state = TaskState.STATE_QUEUED;
        Throwable error;
        volatile boolean stopRequested;
        volatile boolean canceled;
        volatile long downloadedBytes;
        volatile long contentLength = C.LENGTH_UNSET;

        Task(int id, DownloadAction action) {
            this.id = id;
            this.action = action;
        }

        TaskState getTaskState() {
            float percentage = C.PERCENTAGE_UNSET;
            if (state == TaskState.STATE_COMPLETED) {
                percentage = 100;
            } else if (contentLength > 0) {
                percentage = downloadedBytes * 100f / contentLength;
            }
            return new TaskState(id, action, state, percentage, downloadedBytes, error);
        }

        @Override
        public void run() {
            Throwable failure = null;
            try {
                if (action.isRemoveAction) {
                    Cache cache = downloaderConstructorHelper.getCache();
                    for (CacheSpan span : cache.getCachedSpans(action.getCacheKey())) {
                        cache.removeSpan(span);
                    }
                } else {
                    download();
                }
            } catch (Exception e) {
                failure = e;
            }
            Throwable error = failure;
            handler.post(() -> onTaskFinished(this, error));
        }

        private void download() throws IOException, InterruptedException {
            int errorCount = 0;
            long errorPosition = C.LENGTH_UNSET;
            while (!stopRequested && !canceled) {
                try {
                    downloadOnce();
                    return;
                } catch (IOException e) {
                    if (downloadedBytes != errorPosition) {
                        errorPosition = downloadedBytes;
                        errorCount = 0;
                    }
                    if (++errorCount > minRetryCount) {
                        throw e;
                    }
                    Log.w(TAG, "Download error, retry " + errorCount, e);
                    // Waits 200 ms times the error count, so 200, 400 and 600 ms before retries
                    // one to three; the library waits (errorCount - 1) seconds, at most five.
                    Thread.sleep(errorCount * RETRY_DELAY_MS);
                }
            }
        }

        private void downloadOnce() throws IOException {
            Cache cache = downloaderConstructorHelper.getCache();
            String key = action.getCacheKey();
            long start = cache.getCachedLength(key, 0, C.LENGTH_UNSET);
            downloadedBytes = start;
            contentLength = cache.getContentLength(key);
            if (contentLength != C.LENGTH_UNSET && start >= contentLength) {
                return;
            }
            CacheDataSource dataSource = downloaderConstructorHelper.buildCacheDataSource();
            try {
                long length = dataSource.open(new DataSpec(action.uri, start, C.LENGTH_UNSET, key));
                if (length != C.LENGTH_UNSET) {
                    contentLength = start + length;
                }
                byte[] buffer = new byte[BUFFER_SIZE];
                long reportedPercent = -1;
                int read;
                while (!stopRequested && !canceled
                        && (read = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                    downloadedBytes += read;
                    // A report per whole percent, or per MiB while the length is unknown.
                    long percent = contentLength > 0 ? downloadedBytes * 100 / contentLength
                            : downloadedBytes >> 20;
                    if (percent != reportedPercent) {
                        reportedPercent = percent;
                        handler.post(() -> notifyState(this));
                    }
                }
                if (!stopRequested && !canceled) {
                    contentLength = downloadedBytes;
                }
            } finally {
                dataSource.close();
            }
        }
    }
}
