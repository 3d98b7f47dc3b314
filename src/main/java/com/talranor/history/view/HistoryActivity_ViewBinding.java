/*
 * Connects HistoryActivity's annotated fields and click methods to the views under a given root.
 * Each field is looked up by id and cast to its declared type, and four views get debouncing click
 * listeners that call clearAllClick, onBackPress, retryInternet and retryApi. The views carrying
 * listeners are kept so that unbind can detach them; unbind then nulls every bound field on the
 * activity and drops the target.
 */
package com.talranor.history.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talranor.R;

public class HistoryActivity_ViewBinding<T extends HistoryActivity> implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, which makes a second unbind throw.
   */
  protected T target;

  private View clearButtonView;

  private View backButtonView;

  private View retryInternetView;

  private View retryApiView;

  @UiThread
  public HistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error message.
    target.historyRecycler = Utils.findRequiredViewAsType(source, R.id.history_recycler, "field 'historyRecycler'", RecyclerView.class);
    // A view that is both a field and a click target is looked up once, then cast and given its
    // listener.
    view = Utils.findRequiredView(source, R.id.clear_button, "field 'clearAllButton' and method 'clearAllClick'");
    target.clearAllButton = Utils.castView(view, R.id.clear_button, "field 'clearAllButton'", Button.class);
    clearButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap does not run clearAllClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAllClick();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'loader'", ProgressBar.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    // The retry views are not stored on the activity, only here, so their listeners can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    retryInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryInternet();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    retryApiView = view;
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
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.historyRecycler = null;
    target.clearAllButton = null;
    target.toolbarTitle = null;
    target.emptyView = null;
    target.backIv = null;
    target.noInternet = null;
    target.emptyMessage = null;
    target.loader = null;
    target.nestedScrollView = null;
    target.mShimmer = null;
    target.errorMessage = null;

    // Removing the listeners means the views no longer hold anonymous classes that reference the
    // target.
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    retryInternetView.setOnClickListener(null);
    retryInternetView = null;
    retryApiView.setOnClickListener(null);
    retryApiView = null;

    this.target = null;
  }
}
