/*
 * Connects WebSeriesCategoryActivity to its inflated layout. The constructor stores seven views in
 * the activity's fields and routes clicks on the back, retry and retry-button views to
 * onBackPress, retryInternet and retryApi. It keeps the target and those three clickable views so
 * that unbind can null the fields and detach the listeners. It is built once with the root view,
 * and unbind may run once only; a second call throws.
 */
package com.talranor.webseries.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talranor.R;

public class WebSeriesCategoryActivity_ViewBinding<T extends WebSeriesCategoryActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View retryButtonView;

  private View buttonRetryView;

  @UiThread
  public WebSeriesCategoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.categoryrv = Utils.findRequiredViewAsType(source, R.id.videos_recycler, "field 'categoryrv'", RecyclerView.class);
    target.toolbarTitleCat = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleCat'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    // The back view is bound only for its click, which calls onBackPress on the activity; no field
    // receives it.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'onBackPress'");
    backView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryInternet();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    buttonRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryApi();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.categoryrv = null;
    target.toolbarTitleCat = null;
    target.emptyView = null;
    target.noInternet = null;
    target.errorMessage = null;
    target.emptyMessage = null;
    target.mShimmer = null;

    // Removing listeners drops the views' references to the activity through the anonymous
    // listeners.
    backView.setOnClickListener(null);
    backView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
    buttonRetryView.setOnClickListener(null);
    buttonRetryView = null;

    this.target = null;
  }
}
