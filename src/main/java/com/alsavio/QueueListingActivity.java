/*
 * Lists the Cast player's queue and acts on it. onCreate inflates the layout, binds the views,
 * then attaches a QueueAdapter over the MediaQueue obtained from castPlayer. The activity is its
 * own QueueUpdate. Tapping a row asks castPlayer to play that item. Removing one asks castPlayer
 * to drop it and refreshes the list; once the local item list is empty, it shows the empty view
 * and broadcasts that cast media was played. Both actions close the screen afterwards.
 */
package com.alsavio;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.talranor.R;
import com.talranor.app.Logger;

import java.util.ArrayList;
import java.util.List;

public class QueueListingActivity extends AppCompatActivity implements QueueAdapter.QueueUpdate {

    @BindView(R.id.queue_list)
    RecyclerView queueRecyclerView;

    @BindView(R.id.empty_layout)
    View emptyView;

    @BindView(R.id.title_bar_back)
    ImageView backIv;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.empty_message)
    TextView emptyMessage;

    private QueueAdapter queueListingAdapter;
    private MediaQueue mediaQueue;
    private CastPlayer castPlayer;
    private List<MediaQueueItem> mediaQueueItems;

    /**
     * Returns the session's media client only when a Cast session exists and is connected,
     * otherwise null.
     */
    @Nullable
    private RemoteMediaClient getRemoteMediaClient() {
        CastSession castSession = CastContext.getSharedInstance(this).getSessionManager()
                .getCurrentCastSession();

        RemoteMediaClient remoteMediaClient;
        if (castSession != null && castSession.isConnected()) {
            remoteMediaClient = castSession.getRemoteMediaClient();
        } else {
            remoteMediaClient = null;
        }

        return remoteMediaClient;
    }

    /**
     * Routes the toolbar back arrow to the normal back handling.
     */
    @OnClick(R.id.title_bar_back)
    void onBackPress() {
        onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_queue_listing);

        // Must follow setContentView, because the bound fields are looked up in the content view
        // just set.
        ButterKnife.bind(this);

        castPlayer = new CastPlayer(getRemoteMediaClient());
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mediaQueue = castPlayer.getAllQueueItems();
        mediaQueueItems = new ArrayList<>();
        for (int i = 0; i < mediaQueue.getItemCount(); i++) {
            mediaQueueItems.add(mediaQueue.getItemAtIndex(i));
        }

        // The activity serves both as the image-loading context and as the row-action callback.
        queueListingAdapter = new QueueAdapter(mediaQueue, this, this);
        queueRecyclerView.setLayoutManager(llm);
        queueRecyclerView.setAdapter(queueListingAdapter);


        toolbarTitle.setText(getString(R.string.queue_text));
    }

    @Override
    public void playSelectedVideo(int id) {
        castPlayer.playSelectedVideo(id);
        finish();
    }

    @Override
    public void removeVideo(int id, int position) {
        castPlayer.removeItem(id);
        queueListingAdapter.notifyDataSetChanged();

        // Removes only when position lies within the local list; position is the one captured when
        // the row was bound.
        if (position >= 0 && position < mediaQueueItems.size()) {
            mediaQueueItems.remove(position);
        }

        // For example, removing the only remaining item leaves size 0, so the empty view replaces
        // the list and the broadcast goes out.
        if (mediaQueueItems.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            queueRecyclerView.setVisibility(View.GONE);
            Intent intent = new Intent();
            intent.setAction("cast_media_played");
            sendBroadcast(intent);
        } else {
            emptyView.setVisibility(View.GONE);
            queueRecyclerView.setVisibility(View.VISIBLE);
        }

        Logger.showShortMessage(this, "Video Removed from queue");
        finish();
    }
}
