/*
 * Binds MyFavouritesActivity's annotated view fields and click handlers to views found under the
 * given source view, and undoes this in unbind. Each required lookup throws an exception naming
 * the field or method when the id is missing or the view has the wrong type. Click handlers are
 * wrapped in DebouncingOnClickListener, which collapses rapid repeated clicks into one. The
 * clickable views are kept in fields so unbind can remove their listeners.
 */
package com.talranor.myfavourites.view;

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

public class MyFavouritesActivity_ViewBinding<T extends MyFavouritesActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected and rejected.
   */
  protected T target;

  private View viewTitleBarBack;

  private View viewRetryButton;

  private View viewButtonRetry;

  @UiThread
  public MyFavouritesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as a temporary for each lookup that also needs a click listener.
    View view;
    target.favouriteRecycler = Utils.findRequiredViewAsType(source, R.id.favourites_recycler, "field 'favouriteRecycler'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    // The back button is both a field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    viewTitleBarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.scrollViewFavourite = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'scrollViewFavourite'", NestedScrollView.class);
    target.loaderFavourite = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'loaderFavourite'", ProgressBar.class);
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    // The two retry buttons have no fields; only their listeners are bound, and the views are kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    viewRetryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryInternet();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    viewButtonRetry = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity no longer holds references to its views.
    target.favouriteRecycler = null;
    target.toolbarTitle = null;
    target.noInternet = null;
    target.backIv = null;
    target.emptyView = null;
    target.emptyMessage = null;
    target.scrollViewFavourite = null;
    target.loaderFavourite = null;
    target.errorMessage = null;
    target.mShimmer = null;

    // Removing the listeners stops the views from reaching the activity through the anonymous
    // listener classes.
    viewTitleBarBack.setOnClickListener(null);
    viewTitleBarBack = null;
    viewRetryButton.setOnClickListener(null);
    viewRetryButton = null;
    viewButtonRetry.setOnClickListener(null);
    viewButtonRetry = null;

    this.target = null;
  }
}
