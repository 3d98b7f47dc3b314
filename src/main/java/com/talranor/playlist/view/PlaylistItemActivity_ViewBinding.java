/*
 * Connects PlaylistItemActivity's view fields and click handlers to a view hierarchy. It looks up
 * each id under `source`, casts the result to the field's type and assigns it to the activity.
 * Three of the found views get debounced click listeners that call the activity's back,
 * internet-retry and API-retry methods. unbind undoes all of this by nulling the fields and
 * listeners, and the cleared target makes a second unbind fail.
 */
package com.talranor.playlist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talranor.R;

public class PlaylistItemActivity_ViewBinding<T extends PlaylistItemActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners later.
   */
  private View view2131362480;

  private View view2131362636;

  private View view2131361938;

  @UiThread
  public PlaylistItemActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field that the failed lookup was for.
    target.playlist = Utils.findRequiredViewAsType(source, R.id.playlist_recycler, "field 'playlist'", RecyclerView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
    target.toolbarLayout = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // One lookup serves both the backIv field and the onBackPress click handler.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    view2131362636 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call onBackPress
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.scrollViewNested = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'scrollViewNested'", NestedScrollView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'loader'", ProgressBar.class);
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    // This view gets only a click handler and no field.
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
    // Calling unbind a second time fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.playlist = null;
    target.parentLayout = null;
    target.toolbarLayout = null;
    target.toolbarTitle = null;
    target.backIv = null;
    target.noInternet = null;
    target.emptyView = null;
    target.emptyMessage = null;
    target.scrollViewNested = null;
    target.loader = null;
    target.errorMessage = null;
    target.mShimmer = null;

    // Removing the listeners stops these views from calling into the activity once it is unbound.
    view2131362636.setOnClickListener(null);
    view2131362636 = null;
    view2131362480.setOnClickListener(null);
    view2131362480 = null;
    view2131361938.setOnClickListener(null);
    view2131361938 = null;

    this.target = null;
  }
}
