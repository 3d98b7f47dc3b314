/*
 * Stand-in for ExoPlayer's PlayerView: a FrameLayout that holds the player it shows (which draws
 * no video) and a resize mode. Its controller is shown and hidden on request: PlayerControlView
 * children change visibility and the visibility listener hears of each change.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    private Player player;
    private boolean useController = true;
    private boolean controllerVisible = true;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
    private PlayerControlView.VisibilityListener controllerVisibilityListener;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the player; unlike ExoPlayer's view, no video surface or controller is attached
     * to it.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) {
            hideController();
        }
    }

    /**
     * Only stored; unlike ExoPlayer's view, no content frame is resized by it.
     */
    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        controllerVisibilityListener = listener;
    }

    /**
     * Unlike ExoPlayer's view, nothing hides the controller after a timeout; it stays shown until
     * hidden.
     */
    public void showController() {
        if (useController) {
            setControllerVisible(true);
        }
    }

    public void hideController() {
        setControllerVisible(false);
    }

    private void setControllerVisible(boolean visible) {
        if (controllerVisible == visible) {
            return;
        }
        controllerVisible = visible;
        int visibility = visible ? View.VISIBLE : View.GONE;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PlayerControlView) {
                getChildAt(i).setVisibility(visibility);
            }
        }
        if (controllerVisibilityListener != null) {
            controllerVisibilityListener.onVisibilityChange(visibility);
        }
    }
}
