/*
 * Wires TransactionActivity's annotated fields to views under the given root. It also attaches
 * click listeners that call onBackPress, retryApi and retryInternet. findRequiredView throws when
 * an id is missing, so every bound view must exist in the layout. unbind nulls every field,
 * detaches the three listeners and throws if called a second time.
 */
package com.talranor.transactions.view;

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

public class TransactionActivity_ViewBinding<T extends TransactionActivity> implements Unbinder {
  /**
   * The target is held until unbind, and null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * These three fields keep the clicked views so unbind can remove their listeners.
   */
  private View view2131362636;

  private View view2131361938;

  private View view2131362480;

  @UiThread
  public TransactionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.transactionRecycler = Utils.findRequiredViewAsType(source, R.id.transaction_recycler, "field 'transactionRecycler'", RecyclerView.class);
    // One lookup serves both the backIv field and its click handler.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    view2131362636 = view;
    // The debouncing listener suppresses rapid repeated clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.noTransaction = Utils.findRequiredViewAsType(source, R.id.no_video, "field 'noTransaction'", ImageView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.transactionLoader = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'transactionLoader'", ProgressBar.class);
    target.transactionScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'transactionScrollView'", NestedScrollView.class);
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    // The two retry buttons have no field, so only their listeners are bound.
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

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.transactionRecycler = null;
    target.backIv = null;
    target.toolbarTitle = null;
    target.noInternet = null;
    target.emptyView = null;
    target.noTransaction = null;
    target.emptyMessage = null;
    target.transactionLoader = null;
    target.transactionScrollView = null;
    target.errorMessage = null;
    target.mShimmer = null;

    // Removing the listeners drops the references their anonymous classes hold to the activity.
    view2131362636.setOnClickListener(null);
    view2131362636 = null;
    view2131361938.setOnClickListener(null);
    view2131361938 = null;
    view2131362480.setOnClickListener(null);
    view2131362480 = null;

    this.target = null;
  }
}
