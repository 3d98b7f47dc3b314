/*
 * Connects PurchaseVideoActivity's annotated fields to the matching views inside the given source
 * view. It also wires the back, API-retry and internet-retry buttons to onBackPress, retryApi and
 * retryInternet through debouncing click listeners. unbind reverses all of this: it nulls every
 * field, detaches the three listeners and clears the target, and it throws if it is called a
 * second time.
 */
package com.talranor.purchasevideo.view;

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

public class PurchaseVideoActivity_ViewBinding<T extends PurchaseVideoActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Back button view, kept so unbind can remove its listener.
   */
  private View view2131362636;

  /**
   * API-retry button view, kept so unbind can remove its listener.
   */
  private View view2131361938;

  /**
   * Internet-retry button view, kept so unbind can remove its listener.
   */
  private View view2131362480;

  @UiThread
  public PurchaseVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Finds the id in source and casts it to the given type; if the view is absent, an exception
    // is thrown whose message names the field.
    target.mPurchaseVideoTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mPurchaseVideoTitle'", TextView.class);
    target.mPurchaseRecycler = Utils.findRequiredViewAsType(source, R.id.transaction_recycler, "field 'mPurchaseRecycler'", RecyclerView.class);
    target.mPurchaseShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mPurchaseShimmer'", ShimmerFrameLayout.class);
    target.mPurchaseVideoLoader = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'mPurchaseVideoLoader'", ProgressBar.class);
    // Bound as a plain View because only its visibility is changed.
    target.noPurchaseVideosView = Utils.findRequiredView(source, R.id.empty_layout, "field 'noPurchaseVideosView'");
    target.noPurchaseVideoImage = Utils.findRequiredViewAsType(source, R.id.no_video, "field 'noPurchaseVideoImage'", ImageView.class);
    target.noPurchaseVideoMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'noPurchaseVideoMessage'", TextView.class);
    target.mNoInternetView = Utils.findRequiredView(source, R.id.no_internet_view, "field 'mNoInternetView'");
    target.mErrorMessageView = Utils.findRequiredView(source, R.id.error_message, "field 'mErrorMessageView'");
    target.mPurchaseVideoScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'mPurchaseVideoScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'onBackPress'");
    view2131362636 = view;
    // The debouncing listener drops rapid repeated taps, so one tap runs onBackPress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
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
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    view2131362480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryInternet();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPurchaseVideoTitle = null;
    target.mPurchaseRecycler = null;
    target.mPurchaseShimmer = null;
    target.mPurchaseVideoLoader = null;
    target.noPurchaseVideosView = null;
    target.noPurchaseVideoImage = null;
    target.noPurchaseVideoMessage = null;
    target.mNoInternetView = null;
    target.mErrorMessageView = null;
    target.mPurchaseVideoScrollView = null;

    // Each listener is removed before its view reference is dropped, so the view no longer holds a
    // path back to the activity.
    view2131362636.setOnClickListener(null);
    view2131362636 = null;
    view2131361938.setOnClickListener(null);
    view2131361938 = null;
    view2131362480.setOnClickListener(null);
    view2131362480 = null;

    this.target = null;
  }
}
