/*
 * Plays the trailer URI from the launching intent with ExoPlayer in a PlayerView, and adds its own
 * back, fullscreen and retry controls. setPlayer builds a player and initializePlayer prepares it.
 * releasePlayer tears it down after saving the window index, position and play-when-ready, so the
 * next player resumes at that point. Above API 23 the lifecycle builds and releases the player in
 * start and stop; at API 23 and below it does so in resume and pause. The shared needsPrepare flag
 * is set by setPlayer and by playback errors and cleared by initializePlayer;
 * updateButtonVisibilities uses it to show the retry button and the no-internet text.
 */
package com.alsavio;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.talranor.R;
import com.talranor.app.AppController;
import com.talranor.app.Utils;
import com.talranor.views.OrientationManager;

import java.io.IOException;

/**
 * An activity that plays media using {@link SimpleExoPlayer}.
 */
public class TrailerActivity extends Activity
        implements PlayerControlView.VisibilityListener, OrientationManager.OrientationChangeListener {

    /**
     * Shared by all instances; each player built in setPlayer feeds it to its adaptive track
     * selection.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Applied to each new player in setPlayer; it starts true and is then overwritten by
     * releasePlayer with the released player's setting.
     */
    boolean playWhenReadyOnResume = true;
    String trailerUri;
    /**
     * True from setPlayer or a playback error until initializePlayer prepares a source; while
     * true, the retry button is shown.
     */
    boolean needsPrepare;
    SimpleExoPlayer player;
    ProgressBar progressBar;
    ImageView backButton;
    PlayerView playerView;
    /**
     * Set to true when updateStartPosition pauses playback after an error.
     */
    boolean playbackPaused;
    private OrientationManager orientationManager;
    private ImageButton pauseButton;
    private DefaultTrackSelector trackSelector;
    /**
     * Together with playerPosition, this holds the resume point written by releasePlayer. It
     * starts at window 0 with C.TIME_UNSET, which is the default position.
     */
    private int playerWindow;
    private long playerPosition = C.TIME_UNSET;
    /**
     * Comes from AppController in onCreate; both media source kinds built in buildMediaSource read
     * through it.
     */
    private DataSource.Factory mediaDataSourceFactory;
    private ImageButton playButton;
    private ImageButton fullscreen;
    private ImageButton exitFullscreen;
    private TextView llNoInternet;
    private ImageView retryButton;


    /**
     * The type is inferred from the override extension with a dot prefixed when it is non-empty,
     * otherwise from the URI's last path segment. For example, ".../trailer.m3u8" gives TYPE_HLS
     * and ".../clip.mp4" gives TYPE_OTHER, which is routed to the extractor source. The only
     * caller here passes "", so the path always decides.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        @C.ContentType int type = Util.inferContentType(!TextUtils.isEmpty(overrideExtension)
                ? "." + overrideExtension : uri.getLastPathSegment());
        switch (type) {
            // SmoothStreaming and DASH are handed to the HLS source as well
            case C.TYPE_SS:
            case C.TYPE_DASH:
            case C.TYPE_HLS:
                // Chunkless preparation lets the HLS source finish preparing from playlist
                // information without first loading media chunks, when the playlist allows it.
                return new HlsMediaSource.Factory(mediaDataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            default: {
                // This is reached for any content type other than the four listed above.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Undoes setPlayerInFullScreen step for step: FIT restores letterboxing inside the view
     * instead of stretching the video.
     */
    private void exitPlayerFromFullScreen() {
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        // Portrait is requested, the window's fullscreen flag is cleared and the system bars are
        // kept visible except for low profile.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUi();
        // Swaps the buttons so that only the enter-fullscreen button is shown.
        fullscreen.setVisibility(View.VISIBLE);
        exitFullscreen.setVisibility(View.GONE);
    }

    // Internal methods

    private void hideSystemUi() {
        // Low profile dims the navigation bar and layout-stable keeps the content from shifting
        // when bars change. This differs from hideSystemUiFullScreen only by lacking
        // SYSTEM_UI_FLAG_FULLSCREEN, so the status bar stays.
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void hideSystemUiFullScreen() {
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /*
    method is used to initiate the player with media source
     */

    private void initializePlayer() {
        // Building a player sets needsPrepare, so a fresh player is always prepared in the same
        // call. With an existing player and needsPrepare false, the method does nothing.
        if (player == null) {
            setPlayer();
        }
        if (needsPrepare) {
            MediaSource mediaSource = buildMediaSource(Uri.parse(trailerUri),"");
            // Reset position false, reset state false: playback starts from the window and
            // position chosen in setPlayer.
            player.prepare(mediaSource, false, false);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            needsPrepare = false;
            // The spinner stays until the listener reports READY, a pause, or an error.
            // updateButtonVisibilities runs after needsPrepare is cleared, so the retry button and
            // no-internet text are hidden.
            progressBar.setVisibility(View.VISIBLE);
            updateButtonVisibilities(false);
        }
    }

    /**
     * The null check makes a second call a no-op, for example onStop followed by onDestroy above
     * API 23.
     */
    private void releasePlayer() {
        if (player != null) {
            // Saved so setPlayer can seek back to the same window and position when the player is
            // rebuilt.
            playerWindow = player.getCurrentWindowIndex();
            playerPosition = player.getCurrentPosition();
            playWhenReadyOnResume = player.getPlayWhenReady();
            player.release();
            player = null;
        }
    }

    /**
     * Returns a message only for decoder initialization failures and null for anything else.
     * Source errors, which arrive as IOException, therefore yield null and produce no toast. With
     * no decoder name, the message reports a decoder query failure, a missing secure decoder, or
     * no decoder for the MIME type, in that order of checks. With a name, it reports that this
     * decoder could not be created.
     */
    public String exceptionHandling(Exception e) {
        String errorString = null;
        if (e instanceof MediaCodecRenderer.DecoderInitializationException) {
            MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                    (MediaCodecRenderer.DecoderInitializationException) e;
            if (decoderInitializationException.decoderName == null) {
                if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                    errorString = getString(R.string.error_querying_decoders);
                } else if (decoderInitializationException.secureDecoderRequired) {
                    errorString =
                            getString(
                                    R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                } else {
                    errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                }
            } else {
                errorString =
                        getString(
                                R.string.error_instantiating_decoder,
                                decoderInitializationException.decoderName);
            }
        }
        return errorString;
    }

    // Activity lifecycle

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // views use it.
        setAppTheme(Utils.isDarkThemeEnabled() ? R.style.AppThemeDark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trailer_layout);
        playerView = (PlayerView) findViewById(R.id.player_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        pauseButton = (ImageButton) findViewById(R.id.exo_pause);
        playButton = (ImageButton) findViewById(R.id.exo_play);
        fullscreen = (ImageButton) findViewById(R.id.exo_fullscreen);
        exitFullscreen = (ImageButton) findViewById(R.id.exo_exitfullscreen);
        llNoInternet = (TextView) findViewById(R.id.tv_no_internet);
        retryButton=(ImageView)findViewById(R.id.retry_button);

        Intent intent = getIntent();
        // The "trailer_uri" extra is read once here and parsed each time initializePlayer prepares
        // a source.
        trailerUri = intent.getStringExtra("trailer_uri");
        AppController appController = (AppController)getApplication();
        mediaDataSourceFactory = appController.buildDataSourceFactory();
        backButton = (ImageView) findViewById(R.id.back_button_player);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /*
        Enable video to player to play in fullscreen
         */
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
        // Controller show and hide events arrive in onVisibilityChange.
        playerView.setControllerVisibilityListener(this);

        // FLAG_SECURE keeps the window's contents out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // After an error, needsPrepare is true, so this prepares the source again on the existing
        // player. The reset flags are false, so its current position is kept.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initializePlayer();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        // orientationManager is assigned in onStart, which always runs before this; the listener
        // is cleared so the manager no longer calls back into this activity.
        orientationManager.setOrientationChangedListener(null);
    }

    /*
    Called when the device orientation changes while auto-rotation is enabled. It sets the player in
     fullscreen at landscape orientation and exits fullscreen otherwise.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        // The setting defaults to 0 when it is absent, so orientation changes toggle fullscreen
        // only when auto-rotate reads exactly 1.
        if (Settings.System.getInt(getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            if (orientation == 2) {
                setPlayerInFullScreen();
            }else
                exitPlayerFromFullScreen();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Above API 23 the player is built on start, paired with the release in onStop.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
        // Orientation events are enabled on every start and disabled in onStop.
        orientationManager = OrientationManager.getInstance(this);
        orientationManager.setOrientationChangedListener(this);
        orientationManager.enable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // At API 23 and below the player is built only here, since onPause releases it;
        // the null check also rebuilds it above API 23 when onStart did not.
        if ((Util.SDK_INT <= 23 || player == null)) {
            initializePlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // At API 23 and below the player is released on pause, paired with the rebuild in
        // onResume.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        orientationManager.disable();
        // Mirrors onStart: above API 23 the player is released on stop, keeping the window index,
        // position and play-when-ready for the next start.
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    // PlayerControlView.VisibilityListener implementation

    /*
    Defined to update the backbutton and full screen button(rotation button) based on the visibility of
    controller
     */

    @Override
    public void onVisibilityChange(int visibility) {
        // The back button mirrors the controller's visibility. While the retry button is visible,
        // the controller is shown again at once, so the controls stay up after an error or the end
        // of playback.
        backButton.setVisibility(visibility);
        if (retryButton.getVisibility() == View.VISIBLE) {
            playerView.showController();
        }
        //Disable pause button until buffering gets complete
        if (progressBar.isShown()) {
            // isShown also requires that every ancestor of the spinner is visible.
            pauseButton.setClickable(false);
        } else {
            pauseButton.setClickable(true);
        }
    }

    // Internal methods

    public void retryPlay()
    {
        // Runs the retry button's listener, which calls initializePlayer.
        retryButton.performClick();
    }

    /**
     * Only takes effect before views are inflated, which is why onCreate calls it first.
     */
    public void setAppTheme(@StyleRes int themeResId){
        setTheme(themeResId);
    }

    private void setPlayer() {
        // Track selection adapts to bandwidth measured by the shared meter.
        AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
        trackSelector = new DefaultTrackSelector(factory);
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(this),
                trackSelector, new DefaultLoadControl());
        playerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReadyOnResume);
        // Seeks to the window and position saved by releasePlayer; for a first start these are
        // still 0 and unset (the default position).
        player.seekTo(playerWindow, playerPosition);
        player.addListener(new PlayerEventListener());
        // initializePlayer reads this right after calling here and prepares the new player.
        needsPrepare = true;
    }

    /*
    Method called when the user clicks on the full screen button of player. It makes the player on the
    fullscreen without losing its state.
     */
    private void setPlayerInFullScreen() {
        // FILL stretches the video to the view's bounds and ignores its aspect ratio. Landscape is
        // requested and the status bar is hidden as well.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        hideSystemUiFullScreen();
        fullscreen.setVisibility(View.GONE);
        exitFullscreen.setVisibility(View.VISIBLE);
    }


    /**
     * Called after playback ends and after errors, so the retry or replay path is reachable
     * without tapping the controller.
     */
    private void showControls() {
        backButton.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
    }

    /**
     * Despite its name, this only pauses the player (play-when-ready false) and marks playback as
     * paused; the position is not changed.
     */
    private void updateStartPosition() {
        if (player != null) {
            player.setPlayWhenReady(false);
            playbackPaused = true;
        }
    }

    public void updateButtonVisibilities(boolean playCompleted) {
        // The retry button and the no-internet text follow needsPrepare, and the text appears only
        // when offline. For example, an error while offline shows both, together with the refresh
        // icon and no spinner.
        retryButton.setVisibility(needsPrepare ? View.VISIBLE : View.GONE);
        if (Utils.checkNetConnection(this))
        llNoInternet.setVisibility(View.GONE);
        else {
            llNoInternet.setVisibility(needsPrepare ? View.VISIBLE: View.GONE);
        }
        if (retryButton.getVisibility() == View.VISIBLE) {
            playButton.setImageResource(R.drawable.ic_refresh);
            progressBar.setVisibility(View.GONE);

        } else {
            // When the retry button is hidden, the play button shows replay after the end of
            // playback and play otherwise.
            if (playCompleted) {
                playButton.setImageResource(R.drawable.replay);
            } else {
                playButton.setImageResource(R.drawable.play);

            }
        }
    }

    public void showToast(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    /**
     * A new listener is attached to each player in setPlayer, so every rebuilt player reports
     * here.
     */
    class PlayerEventListener implements Player.EventListener {

        /*
        Method to listen to the changes happened in loading of player
         */
        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        /*
        Method to check player while playing the video
         */

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // When play-when-ready is false the spinner is hidden whatever the state is. READY
            // shows the play icon, and BUFFERING shows the spinner.
            if (!playWhenReady) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    playButton.setImageResource(R.drawable.play);
                    //Update play button state
                    progressBar.setVisibility(View.GONE);
                    updateButtonVisibilities(false);
                } else if (playWhenReady && playbackState == Player.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                    updateButtonVisibilities(false);
                }
            }
            // ENDED falls through the branches above untouched and is handled here: the replay
            // icon and the controls are shown.
            if (playWhenReady && (playbackState == Player.STATE_ENDED)) {
                progressBar.setVisibility(View.GONE);
                showControls();
                updateButtonVisibilities(true);
            }

        }

        /*
        Method which listens the error occured while playing the video
         */

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Only renderer and source errors are mapped; a source IOException maps to null, so no
            // toast appears. Every error still marks the player for re-preparation, pauses it, and
            // shows the retry controls.
            String errorString = null;
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                errorString = exceptionHandling(cause);
            }
            if (e.type == ExoPlaybackException.TYPE_SOURCE) {
                IOException cause = e.getSourceException();
                errorString = exceptionHandling(cause);
            }
            if (errorString != null) {
                showToast(errorString);
            }
            needsPrepare = true;
            updateStartPosition();
            updateButtonVisibilities(false);
            showControls();
        }

        /*
        Method which listen the changes of audio and video tracks
         */

        @Override
        @SuppressWarnings("ReferenceEquality")
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            // getCurrentMappedTrackInfo is null before the first track selection. The warnings
            // fire only when a renderer of that type exists but can play none of the tracks.
            updateButtonVisibilities(false);
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showToast(getString(R.string.error_unsupported_video));
                }
                if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showToast(getString(R.string.error_unsupported_audio));
                }
            }
        }

    }
}
