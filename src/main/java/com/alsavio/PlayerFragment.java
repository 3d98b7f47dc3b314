/*
 * Each time the fragment starts it builds a player and prepares it, and each time it stops it
 * releases the player, so the next start creates a new player that seeks back to the saved
 * position. needsPrepare is shared by initializePlayer, the end and error handlers and the retry
 * button: the handlers set it, the button appears, and a tap prepares again. Casting is decided at
 * start: once castToDevice has appended the item, isCasting keeps later starts from building a
 * local player. The cast broadcast only sets castFinished, and the host hears of it through a
 * posted call made while the fragment is resumed.
 */
package com.alsavio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.images.WebImage;
import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Utils;
import com.talranor.model.XRay;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one video of the detail page inside its transaction container, set up the way
 * TrailerActivity sets up its player. An offline copy is read through the download cache. With a
 * connected Cast session the video goes to the receiver's queue instead, and the queue screen is
 * offered. The host activity implements FullScreenInterface and hears of leaving fullscreen, of
 * the next video to load and of the end of casting.
 */
public class PlayerFragment extends Fragment implements PlayerControlView.VisibilityListener {

    /**
     * Static, so every player this class creates reads the estimate of one shared meter through
     * its adaptive track selection.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Keys of the arguments Bundle that newInstance writes; ARG_NEXT_ID is written only when there
     * is a next video, so containsKey on it tells whether one exists.
     */
    private static final String ARG_URL = "url";
    private static final String ARG_OFFLINE = "is_offline";
    private static final String ARG_LIVE = "is_live";
    private static final String ARG_TITLE = "title";
    private static final String ARG_IMAGE = "image";
    private static final String ARG_NEXT_ID = "next_id";
    private static final String ARG_NEXT_LIVE = "next_live";
    /**
     * The action that castReceiver listens for from onCreate to onDestroy.
     */
    private static final String CAST_MEDIA_PLAYED = "cast_media_played";

    /**
     * onAttach casts the host context to this interface, so a host that does not implement it
     * fails with a ClassCastException on attach.
     */
    public interface FullScreenInterface {
        void exitFullScreen();

        /**
         * isChangeVideo asks the host to play the new video as soon as it is loaded.
         */
        void onLoadNextVideo(Integer id, boolean isLiveVideo, boolean isChangeVideo);

        /**
         * Reached only through finishCasting, on a posted run that checks that the fragment is
         * still resumed.
         */
        void onCastMediaPlayFinished();
    }

    private FullScreenInterface fullScreenInterface;
    /**
     * Null from releasePlayer until the next initializePlayer; each new instance gets its own
     * event listener and starts with needsPrepare set.
     */
    private SimpleExoPlayer player;
    /**
     * Chosen once in onCreateView from the offline argument: the cache-backed factory for saved
     * copies, the network one otherwise.
     */
    private DataSource.Factory mediaDataSourceFactory;
    private PlayerView playerView;
    private ProgressBar progressBar;
    private ImageButton fullscreen;
    private ImageButton exitFullscreen;
    private ImageView retryButton;
    private TextView noInternetText;
    private TextView nextVideoText;
    private View castLayout;
    private RecyclerView xrayRecycler;
    /**
     * The host may set this before the view exists; onCreateView then hands the stored list to the
     * recycler.
     */
    private List<XRay> xrayList = new ArrayList<>();
    /**
     * True when the player must be prepared again (a new player, an error, or an end with no next
     * video); it also drives the retry button.
     */
    private boolean needsPrepare;
    private boolean isFullScreen;
    /**
     * Once true, onStart skips both castToDevice and the local player, so this instance appends
     * its item to the receiver's queue only once.
     */
    private boolean isCasting;
    /**
     * Set by castReceiver and read in onResume; nothing resets it, so each later resume posts the
     * finish call again.
     */
    private boolean castFinished;
    /**
     * Milliseconds; saved on release and on error, set to 0 when replay is offered, and sought to
     * before each prepare of a non-live stream.
     */
    private long playerPosition;
    /**
     * The player area's layout height before fullscreen, either a pixel size or a LayoutParams
     * constant such as WRAP_CONTENT; exitPlayerFromFullScreen puts it back.
     */
    private int containerHeight;

    /**
     * Registered without a handler, so onReceive runs on the main thread and can touch the
     * fragment's fields directly.
     */
    private final BroadcastReceiver castReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The queue screen empties the receiver's queue: playback on the device is over. It
            // covers this page when it says so, so the host hears of it once the page is back.
            castFinished = true;
            // When the page is covered, onResume picks up castFinished instead.
            if (isResumed()) {
                finishCasting();
            }
        }
    };

    /**
     * Every value goes into the arguments, so it survives recreation of the fragment; a null
     * nextVideoId leaves ARG_NEXT_ID out, which hides the next-video text and turns off auto-play
     * at the end.
     */
    public static PlayerFragment newInstance(String url, boolean isOffline, boolean isLive, String title, String image,
                                             Integer nextVideoId, boolean isNextLive) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putBoolean(ARG_OFFLINE, isOffline);
        args.putBoolean(ARG_LIVE, isLive);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_IMAGE, image);
        if (nextVideoId != null) {
            args.putInt(ARG_NEXT_ID, nextVideoId);
        }
        args.putBoolean(ARG_NEXT_LIVE, isNextLive);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the fragment's life and used by the click handlers, the posted cast call and
        // exitPlayerFromFullScreen.
        fullScreenInterface = (FullScreenInterface) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life: the queue screen, which sends it, covers this
        // page while it does.
        getActivity().registerReceiver(castReceiver, new IntentFilter(CAST_MEDIA_PLAYED));
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; the activity is still attached here, because
        // onDetach comes later.
        getActivity().unregisterReceiver(castReceiver);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        playerView = view.findViewById(R.id.player_view);
        progressBar = view.findViewById(R.id.progress_bar);
        fullscreen = view.findViewById(R.id.exo_fullscreen);
        exitFullscreen = view.findViewById(R.id.exo_exitfullscreen);
        retryButton = view.findViewById(R.id.retry_button);
        noInternetText = view.findViewById(R.id.tv_no_internet);
        nextVideoText = view.findViewById(R.id.next_video);
        castLayout = view.findViewById(R.id.cast_layout);
        xrayRecycler = view.findViewById(R.id.xray_list);

        AppController appController = (AppController) getActivity().getApplication();
        mediaDataSourceFactory = getArguments().getBoolean(ARG_OFFLINE)
                ? appController.buildDataSourceFactoryCache() : appController.buildDataSourceFactory();

        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPlayerInFullScreen();
            }
        });
        exitFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPlayerFromFullScreen();
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry and replay both come here; with a live player and needsPrepare set, only
                // the prepare step runs.
                initializePlayer();
            }
        });
        // Shown only when a next video exists; onVisibilityChange later ties it to the controller.
        nextVideoText.setVisibility(getArguments().containsKey(ARG_NEXT_ID) ? View.VISIBLE : View.GONE);
        nextVideoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextVideo();
            }
        });
        view.findViewById(R.id.cast_queue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), QueueListingActivity.class));
            }
        });
        // The fragment itself hears when the playback controls show or hide.
        playerView.setControllerVisibilityListener(this);
        xrayRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Applies a list the host set before the view existed, now that xrayRecycler is non-null.
        setXrayList(xrayList);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // isCasting is checked first so the queue append in castToDevice does not repeat; an
        // offline copy makes castToDevice return false and plays locally.
        if (isCasting || castToDevice()) {
            return;
        }
        initializePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (castFinished) {
            finishCasting();
        }
    }

    /**
     * Posted, since the host removes this fragment, which it cannot do from within a fragment
     * lifecycle call.
     */
    private void finishCasting() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the fragment may have paused between the post and the run.
                if (isResumed()) {
                    fullScreenInterface.onCastMediaPlayFinished();
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Released on every stop after the position is saved; onStart builds a new player that
        // seeks back to it.
        releasePlayer();
    }

    @Override
    public void onDestroyView() {
        // A player removed while in fullscreen gives the window back to the page.
        if (isFullScreen) {
            exitPlayerFromFullScreen();
        }
        super.onDestroyView();
    }

    /**
     * With a connected Cast session the video is appended to the receiver's queue and the cast
     * panel with the queue button replaces the local player. Offline copies always play here.
     */
    private boolean castToDevice() {
        if (getArguments().getBoolean(ARG_OFFLINE)) {
            return false;
        }
        // With no current session, or a session that is not connected, the local player is used
        // instead.
        CastSession castSession = CastContext.getSharedInstance(getActivity()).getSessionManager().getCurrentCastSession();
        if (castSession == null || !castSession.isConnected()) {
            return false;
        }
        // Movie metadata carries the title and, when one is given, the poster image for the
        // receiver's display.
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, getArguments().getString(ARG_TITLE));
        String image = getArguments().getString(ARG_IMAGE);
        if (image != null) {
            metadata.addImage(new WebImage(Uri.parse(image)));
        }
        String url = getArguments().getString(ARG_URL);
        // A last path segment that ExoPlayer reads as progressive (TYPE_OTHER) gets its MIME type
        // from the URL's extension, e.g. a path ending in clip.mp4 gives video/mp4; any other
        // type, such as a .m3u8 playlist, is sent as HLS.
        String contentType = Util.inferContentType(Uri.parse(url).getLastPathSegment()) == C.TYPE_OTHER
                ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))
                : "application/x-mpegurl";
        // The live argument picks a live stream type; every other video is sent as buffered.
        MediaInfo mediaInfo = new MediaInfo.Builder(url)
                .setStreamType(getArguments().getBoolean(ARG_LIVE) ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(contentType)
                .setMetadata(metadata)
                .build();
        // The item is appended to the end of the receiver's queue, so it does not replace what the
        // receiver is playing.
        castSession.getRemoteMediaClient().queueAppendItem(new MediaQueueItem.Builder(mediaInfo).build(), null);
        // Set before returning true, so the next onStart skips both the cast and the local player.
        isCasting = true;
        playerView.setVisibility(View.GONE);
        castLayout.setVisibility(View.VISIBLE);
        return true;
    }

    private MediaSource buildMediaSource(Uri uri) {
        // Progressive files go through the extractor source; HLS and anything else through HLS.
        if (Util.inferContentType(uri.getLastPathSegment()) == C.TYPE_OTHER) {
            return new ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
        }
        // Chunkless preparation lets the HLS source prepare from the playlist's declared
        // attributes without first loading media chunks.
        return new HlsMediaSource.Factory(mediaDataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(uri);
    }

    private void initializePlayer() {
        // A player exists from here until releasePlayer; its event listener is added once, when it
        // is created.
        if (player == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(BANDWIDTH_METER));
            player = ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector);
            playerView.setPlayer(player);
            player.addListener(new PlayerEventListener());
            needsPrepare = true;
        }
        if (needsPrepare) {
            // A live stream starts at its live edge; a video resumes where it was released.
            if (!getArguments().getBoolean(ARG_LIVE)) {
                player.seekTo(playerPosition);
            }
            // Both flags false: resetPosition false keeps the seek just made, and resetState false
            // keeps the player's other state.
            player.prepare(buildMediaSource(Uri.parse(getArguments().getString(ARG_URL))), false, false);
            // Matches the current fullscreen state, because a new player may be built while the
            // page is in fullscreen.
            playerView.setResizeMode(isFullScreen ? AspectRatioFrameLayout.RESIZE_MODE_FILL : AspectRatioFrameLayout.RESIZE_MODE_FIT);
            needsPrepare = false;
            // The spinner shows until the listener reports a state other than buffering; with
            // needsPrepare now false, updateButtonVisibilities hides retry.
            player.setPlayWhenReady(true);
            progressBar.setVisibility(View.VISIBLE);
            updateButtonVisibilities();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // Read before release, so the next start can seek back to it.
            playerPosition = player.getCurrentPosition();
            player.release();
            player = null;
        }
    }

    private void updateButtonVisibilities() {
        retryButton.setVisibility(needsPrepare ? View.VISIBLE : View.GONE);
        // The no-internet text shows only while retry is showing and the device has no connection.
        noInternetText.setVisibility(needsPrepare && !Utils.checkNetConnection(getActivity()) ? View.VISIBLE : View.GONE);
    }

    /**
     * At the end the next video loads and plays when auto-play is on; otherwise replay is offered.
     */
    private void onPlaybackEnded() {
        // Auto-play counts as on when the preference was never stored.
        if (getArguments().containsKey(ARG_NEXT_ID) && AppController.getBooleanPreference("autoplay", true)) {
            loadNextVideo();
            return;
        }
        // Position 0, so a replay starts from the beginning rather than from the end.
        playerPosition = 0;
        needsPrepare = true;
        // The replay icon here and the refresh icon in onPlayerError share the one retry button.
        retryButton.setImageResource(R.drawable.replay);
        updateButtonVisibilities();
    }

    private void loadNextVideo() {
        // Both callers reach this only when ARG_NEXT_ID is present: the text is visible only then,
        // and onPlaybackEnded checks for the key.
        fullScreenInterface.onLoadNextVideo(getArguments().getInt(ARG_NEXT_ID), getArguments().getBoolean(ARG_NEXT_LIVE), true);
    }

    /**
     * The player area of the page (the parent of this fragment's container) is stretched over the
     * page and the window goes fullscreen in landscape; exitPlayerFromFullScreen undoes each step.
     */
    private void setPlayerInFullScreen() {
        isFullScreen = true;
        // Two levels above the fragment's root: its container, then the container's parent.
        View playerArea = (View) getView().getParent().getParent();
        // Stored before it is overwritten; the fullscreen button is hidden until exit, so this
        // runs once for each exit.
        containerHeight = playerArea.getLayoutParams().height;
        playerArea.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerArea.requestLayout();
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        Activity activity = getActivity();
        // The window flag hides the status bar; landscape is forced here, and the host sets the
        // orientation back in exitFullScreen.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        fullscreen.setVisibility(View.GONE);
        exitFullscreen.setVisibility(View.VISIBLE);
    }

    /**
     * Public so the host can leave fullscreen on back press; it restores the stored height, clears
     * the window flag and leaves the orientation to the host.
     */
    public void exitPlayerFromFullScreen() {
        isFullScreen = false;
        View playerArea = (View) getView().getParent().getParent();
        playerArea.getLayoutParams().height = containerHeight;
        playerArea.requestLayout();
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullscreen.setVisibility(View.VISIBLE);
        exitFullscreen.setVisibility(View.GONE);
        fullScreenInterface.exitFullScreen();
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * The cast of the video, shown beside the controls while they are visible.
     */
    public void setXrayList(List<XRay> xrayList) {
        this.xrayList = xrayList;
        if (xrayRecycler != null) {
            xrayRecycler.setAdapter(new XrayRecyclerAdapter(getActivity(), xrayList));
            // An empty list hides the recycler at once.
            xrayRecycler.setVisibility(xrayList.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onVisibilityChange(int visibility) {
        // The controller's visibility passes through to both views, but an empty x-ray list or a
        // missing next video keeps them GONE, e.g. showing the controls with no next video leaves
        // the text hidden.
        xrayRecycler.setVisibility(xrayList.isEmpty() ? View.GONE : visibility);
        nextVideoText.setVisibility(getArguments().containsKey(ARG_NEXT_ID) ? visibility : View.GONE);
    }

    /**
     * An inner class, so it can reach the fragment's views and fields; each new player gets its
     * own instance.
     */
    class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // The spinner shows only while buffering with play requested; a paused player that is
            // buffering shows nothing.
            progressBar.setVisibility(playWhenReady && playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
            if (playWhenReady && playbackState == Player.STATE_ENDED) {
                // The end counts only while play is requested.
                onPlaybackEnded();
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // The player is prepared again from where it stopped when retry is tapped.
            playerPosition = player.getCurrentPosition();
            needsPrepare = true;
            // Play stays off until retry prepares again, which turns it back on.
            player.setPlayWhenReady(false);
            // The refresh icon marks an error; the end of playback shows replay instead.
            retryButton.setImageResource(R.drawable.ic_refresh);
            updateButtonVisibilities();
        }
    }
}
