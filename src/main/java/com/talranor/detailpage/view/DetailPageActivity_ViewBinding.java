/*
 * Connects the clickable views of a detail page layout to handler methods on the target activity,
 * on top of the views the parent binding sets up. The constructor looks up each view by id in the
 * source view, keeps it in a field, and installs a debouncing click listener that calls the
 * matching method on the target. unbind reverses this: after the parent's unbind, it clears every
 * listener and drops every view reference. unbind expects the constructor to have bound every
 * field; a second call would dereference the fields it already set to null.
 */
package com.talranor.detailpage.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talranor.R;

public class DetailPageActivity_ViewBinding<T extends DetailPageActivity> extends DetailPageHelper_ViewBinding<T> {
  /**
   * Each view is kept only so unbind can detach its listener later.
   */
  private View playButton;
  private View backButton;
  private View favouriteLayout;
  private View playlistLayout;
  private View llLike;
  private View rlUnlike;
  private View replySendBtn;
  private View titleBarClose;
  private View retryButton;
  private View buttonRetry;
  private View season;
  private View commentSelLayout;
  private View commentCloseIv;

  @UiThread
  public DetailPageActivity_ViewBinding(final T target, View source) {
    // The parent binds its own views first, so any lookup failure there happens before these.
    super(target, source);

    View view;
    // findRequiredView fails with an error naming the quoted method when the layout lacks this id,
    // so a layout change shows up at bind time rather than on a later click.
    view = Utils.findRequiredView(source, R.id.play_button, "method 'OnPlayClick'");
    playButton = view;
    // The debouncing listener ignores a click posted while a previous one is still being handled,
    // so a double tap does not start playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "method 'backClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.favourite_layout, "method 'onClickFavourite'");
    favouriteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavourite();
      }
    });
    view = Utils.findRequiredView(source, R.id.playlist_layout, "method 'onAddToPlayList'");
    playlistLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToPlayList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'likeVideo'");
    llLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likeVideo();
      }
    });
    // The unlike control has its own handler, separate from the like control above.
    view = Utils.findRequiredView(source, R.id.rl_unlike, "method 'unLikeVideo'");
    rlUnlike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unLikeVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.reply_send_btn, "method 'onSendReply'");
    replySendBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendReply();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_close, "method 'OnReplyClose'");
    titleBarClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnReplyClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    retryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryInternet();
      }
    });
    // Two different retry views: this one calls retryApi, while retry_button above calls
    // retryInternet.
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    buttonRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryApi();
      }
    });
    // Fires on a click on the season view, not on a selection change inside it.
    view = Utils.findRequiredView(source, R.id.season, "method 'onSeasonChanged'");
    season = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeasonChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_sel_layout, "method 'onCommentSelected'");
    commentSelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentSelected();
      }
    });
    // Paired with comment_sel_layout above: one opens the comment section, this one closes it.
    view = Utils.findRequiredView(source, R.id.comment_close_iv, "method 'onCommentSectionClose'");
    commentCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentSectionClose();
      }
    });
  }

  @Override
  public void unbind() {
    // The parent releases its views first, then this class clears its own.
    super.unbind();
    // Removing the listener drops its captured reference to target, so a view that outlives the
    // activity does not keep the activity reachable.
    playButton.setOnClickListener(null);
    playButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    favouriteLayout.setOnClickListener(null);
    favouriteLayout = null;
    playlistLayout.setOnClickListener(null);
    playlistLayout = null;
    llLike.setOnClickListener(null);
    llLike = null;
    rlUnlike.setOnClickListener(null);
    rlUnlike = null;
    replySendBtn.setOnClickListener(null);
    replySendBtn = null;
    titleBarClose.setOnClickListener(null);
    titleBarClose = null;
    retryButton.setOnClickListener(null);
    retryButton = null;
    buttonRetry.setOnClickListener(null);
    buttonRetry = null;
    season.setOnClickListener(null);
    season = null;
    commentSelLayout.setOnClickListener(null);
    commentSelLayout = null;
    commentCloseIv.setOnClickListener(null);
    commentCloseIv = null;
  }
}
