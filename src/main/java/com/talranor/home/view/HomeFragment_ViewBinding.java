/*
 * Connects HomeFragment's annotated fields to views in its inflated layout and wires the two retry
 * buttons to retryInternet and retryApi. Each view is found by id, and each field name or method
 * name is passed as a description for the lookup error. Clicks go through
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind clears the fields, detaches
 * the button listeners and releases the fragment.
 */
package com.talranor.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talranor.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * The two retry buttons are held so that unbind can remove their click listeners.
   */
  private View view2131362480;

  private View view2131361938;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mainHomeRecycler = Utils.findRequiredViewAsType(source, R.id.main_recycler, "field 'mainHomeRecycler'", RecyclerView.class);
    target.noInternetAvailable = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternetAvailable'");
    target.apiErrorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'apiErrorMessage'");
    target.swipeHome = Utils.findRequiredViewAsType(source, R.id.swipe_home, "field 'swipeHome'", SwipeRefreshLayout.class);
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    target.mShimmered = Utils.findRequiredViewAsType(source, R.id.shimmered, "field 'mShimmered'", ShimmerFrameLayout.class);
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

  /**
   * Nulls the fragment's view fields, removes the button listeners and finally drops the target,
   * so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainHomeRecycler = null;
    target.noInternetAvailable = null;
    target.apiErrorMessage = null;
    target.swipeHome = null;
    target.mShimmer = null;
    target.mShimmered = null;

    view2131362480.setOnClickListener(null);
    view2131362480 = null;
    view2131361938.setOnClickListener(null);
    view2131361938 = null;

    this.target = null;
  }
}
