/*
 * Connects PlaylistDetailActivity's view fields and click methods to the views under a given root
 * and undoes that link on unbind. The constructor looks up each view by id, casting where the
 * field has a narrower type, and wires the back, retry and internet-retry buttons to onBackPress,
 * retryApi and retryInternet. The clickable views are also held in fields so unbind can detach
 * their listeners after nulling the activity's fields.
 */
package com.talranor.playlistdetailpage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talranor.R;

public class PlaylistDetailActivity_ViewBinding<T extends PlaylistDetailActivity> implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  protected T target;

  /**
   * Back button, kept only so unbind can remove its click listener.
   */
  private View view2131362636;

  /**
   * Internet retry button, kept for the same reason.
   */
  private View view2131362480;

  /**
   * API retry button, kept for the same reason.
   */
  private View view2131361938;

  @UiThread
  public PlaylistDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception ButterKnife raises when the id is
    // missing or the view has the wrong type.
    target.playListRecyler = Utils.findRequiredViewAsType(source, R.id.playlist_recycler, "field 'playListRecyler'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    view2131362636 = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until it re-enables itself on
    // the next frame, so a double tap calls onBackPress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.scrollViewPlaylist = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'scrollViewPlaylist'", NestedScrollView.class);
    target.loaderPlaylist = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'loaderPlaylist'", ProgressBar.class);
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    view2131362480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryInternet();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    view2131361938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryApi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.playListRecyler = null;
    target.toolbarTitle = null;
    target.backIv = null;
    target.emptyView = null;
    target.noInternet = null;
    target.scrollViewPlaylist = null;
    target.loaderPlaylist = null;
    target.mShimmer = null;
    target.errorMessage = null;

    // Listeners are removed so the views stop referencing the activity through these anonymous
    // classes.
    view2131362636.setOnClickListener(null);
    view2131362636 = null;
    view2131362480.setOnClickListener(null);
    view2131362480 = null;
    view2131361938.setOnClickListener(null);
    view2131361938 = null;

    this.target = null;
  }
}
