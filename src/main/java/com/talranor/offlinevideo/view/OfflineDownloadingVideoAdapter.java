/*
 * Binds rows for videos that are downloading, queued, interrupted or finished, over a list owned
 * by the activity. Each bind sets the title, thumbnail and delete action, and then handles the
 * row's state. An in-progress row gets a broadcast receiver tied to its holder and position for
 * progress, completion and failure, an interrupted row shows a retry overlay, and a finished row
 * opens the detail page. The receiver updates the row's views directly. On terminal events it
 * unregisters and calls LoadData.loadData so the list is rebuilt from the presenter. Deletion,
 * pause and resume are handed to the DeleteFromDatabase and LoadData implementers.
 */
package com.talranor.offlinevideo.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Logger;
import com.talranor.app.Utils;
import com.talranor.detailpage.view.DetailPageActivity;
import com.talranor.localdb.AppDatabase;
import com.talranor.localdb.DownloadVideo;

import java.util.List;

public class OfflineDownloadingVideoAdapter extends RecyclerView.Adapter<OfflineDownloadingVideoAdapter
        .OfflineVideoHolder> {

    /**
     * This is the caller's list instance, which the activity clears and refills; getItemCount and
     * every bind read it directly.
     */
    private List<DownloadVideo> offlineVideoResult;
    private Context context;
    Activity activity;
    /**
     * These are shared by all rows and hold only the value from the last progress broadcast
     * handled.
     */
    private float downloadProgress;
    private int progressInt;
    private DeleteFromDatabase deleteFromDatabase;

    private final LoadData loadData;

    public OfflineDownloadingVideoAdapter(Activity activity, Context context, List<DownloadVideo> offlineVideoResult, DeleteFromDatabase deleteFromDatabase, LoadData loadData) {
        this.deleteFromDatabase = deleteFromDatabase;
        this.activity = activity;
        this.context = context;
        this.offlineVideoResult = offlineVideoResult;
        this.loadData = loadData;
    }

    @Override
    public OfflineDownloadingVideoAdapter.OfflineVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_videos_downloading,
                parent, false);
        return new OfflineVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(final OfflineDownloadingVideoAdapter.OfflineVideoHolder holder, final int position) {
        // position is captured by the listeners below at bind time, so they read whatever item
        // sits at that index in the shared list when clicked.
        holder.videoTitle.setText(offlineVideoResult.get(position).getVideoTitle());

        // The indeterminate spinner is tinted with the primary colour in SRC_IN mode, so only its
        // drawn pixels take the colour.
        holder.progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context,R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        Utils.glideLoadImage(context, offlineVideoResult.get(position).getThumbImage(), holder.videoThumb);
        holder.deleteOfflineVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A finished row passes isDownloaded true, so the activity skips clearProgress.
                // loadData runs right after the dialog opens, before the user answers, and "yes"
                // reloads again after deleting.
                if (offlineVideoResult.get(position).isDownload()) {
                    deleteFromDatabase.removeDownloadedVideoFromList(offlineVideoResult.get(position).getVideoId()
                            , offlineVideoResult.get(position).getVideoUrl()
                            , offlineVideoResult.get(position).getVideoTitle(), true, holder);
                    loadData.loadData();
                }else {
                    AppDatabase.getAppDatabase(context).videoDao().loadVideo(offlineVideoResult.get(position).getVideoId(), AppController.getIntegerPreferences("user_id", 0));

                    // An unfinished row passes false plus its holder, so on confirmation the
                    // activity can clear this row's progress views.
                    deleteFromDatabase.removeDownloadedVideoFromList(offlineVideoResult.get(position).getVideoId()
                            , offlineVideoResult.get(position).getVideoUrl()
                            , offlineVideoResult.get(position).getVideoTitle(), false, holder);
                }
            }
        });
        if (holder.receiver != null) {
            try {
                context.unregisterReceiver(holder.receiver);
            } catch (IllegalArgumentException ignored) {
                // already unregistered by the receiver itself
            }
        }
        holder.receiver = null;
        if (offlineVideoResult.get(position).isDownloadProgress() && !offlineVideoResult.get(position).isInterrupted()) {
            // Created for in-progress rows, capturing this holder and position so later
            // broadcasts update this row; the holder keeps its own row's receiver. An interrupted
            // row, still marked in progress, gets its own below for the download start only, so
            // each row's receiver is unregistered once.
            holder.receiver = new MyBroadRequestReceiver(holder, position);

            // The same receiver is registered once per action; onReceive tells them apart by the
            // intent action.
            IntentFilter progressIntentFilter = new IntentFilter("progress_update");
            context.registerReceiver(holder.receiver, progressIntentFilter);

            IntentFilter completeIntentFilter = new IntentFilter("download_complete");
            context.registerReceiver(holder.receiver, completeIntentFilter);

            IntentFilter downloadIncompleteIntentFilter = new IntentFilter("download_incomplete");
            context.registerReceiver(holder.receiver, downloadIncompleteIntentFilter);

        }
        // For an interrupted row, retry first checks the network (Utils shows a dialog when it
        // fails) and only then asks LoadData to resume this video.
        if (offlineVideoResult.get(position).isInterrupted()) {
            holder.retryButton.setVisibility(View.VISIBLE);
            holder.overlay.setVisibility(View.VISIBLE);
            holder.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.checkNetworkAndShowDialog(context)) {
                        loadData.resumeDownload(offlineVideoResult.get(position).getVideoId());
                    }
                }
            });

            IntentFilter startDownloadIntentFilter = new IntentFilter("download_started");
            // Waits for the download start; onReceive answers it by unregistering and reloading
            // the list.
            holder.receiver = new MyBroadRequestReceiver(holder, position);
            context.registerReceiver(holder.receiver, startDownloadIntentFilter);

        } else {
            // Holders are recycled, so the retry overlay is hidden explicitly; otherwise a reused
            // holder would keep the previous row's interrupted look.
            holder.retryButton.setVisibility(View.GONE);
            holder.overlay.setVisibility(View.GONE);
        }

        // The queued label follows the item's flag in both directions for the same recycling
        // reason.
        if (offlineVideoResult.get(position).isVideoQueued()) {
            holder.tvButton.setVisibility(View.VISIBLE);
        } else {
            holder.tvButton.setVisibility(View.GONE);
        }

        // Only finished rows get a tap action that opens playback details.
        if(offlineVideoResult.get(position).isDownload()) {
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloaded(position);
                }
            });
        } else {
            holder.parentLayout.setOnClickListener(null);
        }


    }

    /**
     * Opens DetailPageActivity in offline mode, keyed by string-resource extra names, with the
     * video id and its poster image, started from the adapter's context.
     */
    private void downloaded(int position) {


        Intent detailPageIntent = new Intent(context, DetailPageActivity.class);
        detailPageIntent.putExtra(context.getResources().getString(R.string.video_id), offlineVideoResult.get(position).getVideoId());
        detailPageIntent.putExtra(context.getResources().getString(R.string.is_offline), true);
        detailPageIntent.putExtra(context.getResources().getString(R.string.bitmap_images), offlineVideoResult.get(position).getPosterImage());
        context.startActivity(detailPageIntent);


    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so it changes as soon as the activity refills it.
        return offlineVideoResult.size();
    }

    /**
     * this method is used to update the download progress view
     */
    private void updateProgress(OfflineDownloadingVideoAdapter.OfflineVideoHolder progHolder, Intent intent, int position) {

        // Interrupted rows keep the retry overlay and other rows reveal the progress views. The
        // value comes from the "progress" float extra, defaulting to 0.
        if (offlineVideoResult.get(position).isInterrupted()) {
            progHolder.overlay.setVisibility(View.VISIBLE);
            progHolder.retryButton.setVisibility(View.VISIBLE);
        } else {
            progHolder.progressBar.setVisibility(View.VISIBLE);
            progHolder.progressText.setVisibility(View.VISIBLE);
        }
        downloadProgress = intent.getFloatExtra("progress", 0);
        // The cast truncates, so 42.7 becomes 42 and is shown as "42%". A value of 100 or more
        // hides the bar and text instead.
        progressInt = (int) downloadProgress;

        if (downloadProgress >= 100) {
            progHolder.progressBar.setProgress(100);
            progHolder.progressBar.setVisibility(View.GONE);
            progHolder.progressText.setVisibility(View.GONE);
            progHolder.progressText.setText("100%");

        } else {
            progHolder.progressBar.setProgress(progressInt);
            progHolder.progressText.setText(progressInt + "%");
        }

    }

    /**
     * This method is used to clear the progress view and
     * listen only for a download start afterwards
     */
    public void clearProgress(OfflineDownloadingVideoAdapter.OfflineVideoHolder progHolder) {
        progHolder.progressBar.setVisibility(View.GONE);
        progHolder.progressText.setVisibility(View.GONE);

        // The row's receiver (a queued or paused row has none) is unregistered from all its
        // actions and re-registered for download_started only, so progress, completion and
        // failure broadcasts stop updating this row.
        if (progHolder.receiver != null) {
            context.unregisterReceiver(progHolder.receiver);
            IntentFilter startDownloadIntentFilter = new IntentFilter("download_started");
            context.registerReceiver(progHolder.receiver, startDownloadIntentFilter);
        }
    }

    /**
     * On a failed download the row switches to its retry state, the broadcast's message is shown
     * as a short toast and the shared progress is reset. The receiver has been unregistered, and
     * the list reload lets the rows take their state from the stored data.
     */
    private void updateDownloadIncomplete(final OfflineDownloadingVideoAdapter.OfflineVideoHolder metaHolder, Intent intent) {

        String messege = intent.getStringExtra("message");
        metaHolder.retryButton.setVisibility(View.VISIBLE);
        metaHolder.overlay.setVisibility(View.VISIBLE);
        metaHolder.progressBar.setVisibility(View.GONE);
        metaHolder.progressText.setVisibility(View.GONE);

        Logger.showShortMessage(context, messege);
        downloadProgress = 0;
        loadData.loadData();
    }

    /**
     * One instance per in-progress row, bound to the holder and position seen at bind time; it is
     * unregistered when the holder is bound again, so it never updates a recycled holder.
     */
    public class MyBroadRequestReceiver extends BroadcastReceiver {
        OfflineDownloadingVideoAdapter.OfflineVideoHolder holder;
        int position;

        public MyBroadRequestReceiver(OfflineVideoHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver that its holder no longer holds was unregistered when the holder was
            // bound again; a broadcast already on its way to it is dropped, as after any
            // unregister.
            if (holder.receiver != this) {
                return;
            }
            // Actions are compared ignoring case and checked in order: progress, completion,
            // failure, then the start action.
            if (intent.getAction().equalsIgnoreCase("progress_update")) {
                updateProgress(holder, intent, position);
            } else if (intent.getAction().equalsIgnoreCase("download_complete")) {
                String messege = intent.getStringExtra("message");
                holder.tvButton.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.progressText.setVisibility(View.GONE);
                // The in-memory item is marked finished and not in progress before loadData
                // replaces the list contents.
                offlineVideoResult.get(position).setDownload(true);
                offlineVideoResult.get(position).setDownloadProgress(false);
                Logger.showShortMessage(context, messege);
                context.unregisterReceiver(this);
                loadData.loadData();
            } else if (intent.getAction().equalsIgnoreCase("download_incomplete")) {
                context.unregisterReceiver(this);
                updateDownloadIncomplete(holder, intent);
            } else if (intent.getAction().equalsIgnoreCase(context.getString(R.string.download_started))) {
                context.unregisterReceiver(this);
                loadData.loadData();
            }
        }
    }

    /**
     * Caches the row's views; the adapter and the receiver read these fields directly instead of
     * looking views up again.
     */
    public class OfflineVideoHolder extends RecyclerView.ViewHolder {
        private ImageView videoThumb;
        private TextView videoTitle;
        private ImageView deleteOfflineVideo;
        private final ProgressBar progressBar;
        private final TextView tvButton;
        private TextView progressText;
        private final ImageView retryButton;
        private final View overlay;
        private FrameLayout parentLayout;
        private MyBroadRequestReceiver receiver;


        public OfflineVideoHolder(View itemView) {
            super(itemView);
            videoThumb = (ImageView) itemView.findViewById(R.id.offline_video_thumb_image);
            videoTitle = (TextView) itemView.findViewById(R.id.video_title);
            deleteOfflineVideo = (ImageView) itemView.findViewById(R.id.delete_offline_video);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            tvButton = (TextView) itemView.findViewById(R.id.queued);
            progressText = (TextView) itemView.findViewById(R.id.progress_text);
            retryButton = (ImageView) itemView.findViewById(R.id.retry_button);
            overlay = itemView.findViewById(R.id.video_overlay);
            parentLayout = (FrameLayout) itemView.findViewById(R.id.parent_layout);

        }


    }

    /**
     * Implemented by the activity. The holder is passed so unfinished downloads can have their
     * progress views cleared when deletion is confirmed.
     */
    public interface DeleteFromDatabase {
        void removeDownloadedVideoFromList(int videoId, String videoUrl, String videoTitle, boolean isDownloaded, OfflineDownloadingVideoAdapter.OfflineVideoHolder holder);
    }

    /**
     * Lets the adapter ask its host to reload the list or to pause or resume a single video's
     * download.
     */
    public interface LoadData {
        void loadData();

        void pauseDownload(int videoId);

        void resumeDownload(int videoId);
    }


}
