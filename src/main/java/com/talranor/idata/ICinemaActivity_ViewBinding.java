/*
 * Binds ICinemaActivity's view fields and click handlers to views in a source layout, and releases
 * them on unbind. The constructor looks up each required view by id, casting it where a specific
 * type is needed. It attaches click listeners that forward to onBackPress, retryInternet and
 * retryApi. It keeps the three clicked views so unbind can detach their listeners. unbind then
 * nulls every field and the target, so a second call throws.
 */
package com.talranor.idata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talranor.R;

import me.relex.circleindicator.CircleIndicator;

public class ICinemaActivity_ViewBinding<T extends ICinemaActivity> implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these fields holds a view that got a click listener, so unbind can detach it later.
   */
  private View view2131362636;

  private View view2131362480;

  private View view2131361938;

  @UiThread
  public ICinemaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout; the quoted field name
    // identifies the failing binding in that error.
    target.favouriteRecycler = Utils.findRequiredViewAsType(source, R.id.favourites_recycler, "field 'favouriteRecycler'", RecyclerView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.scrollViewFavourite = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'scrollViewFavourite'", NestedScrollView.class);
    target.loaderFavourite = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'loaderFavourite'", ProgressBar.class);
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    target.icinemaViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'icinemaViewPager'", ViewPager.class);
    target.swipeIcinema = Utils.findRequiredViewAsType(source, R.id.swipeIcinema, "field 'swipeIcinema'", SwipeRefreshLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'onBackPress'");
    view2131362636 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on back runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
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
    // The first call sets target to null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.favouriteRecycler = null;
    target.noInternet = null;
    target.emptyView = null;
    target.emptyMessage = null;
    target.scrollViewFavourite = null;
    target.loaderFavourite = null;
    target.errorMessage = null;
    target.mShimmer = null;
    target.icinemaViewPager = null;
    target.swipeIcinema = null;
    target.toolbarTitle = null;
    target.indicator = null;

    // Detaching the listeners drops their captured reference to the activity after unbind.
    view2131362636.setOnClickListener(null);
    view2131362636 = null;
    view2131362480.setOnClickListener(null);
    view2131362480 = null;
    view2131361938.setOnClickListener(null);
    view2131361938 = null;

    this.target = null;
  }
}
