/*
 * Binds SubCategoryActivity's annotated fields to views in a source layout and attaches debounced
 * click listeners that call its back and two retry methods. unbind reverses this, nulling each
 * field and detaching each listener, and may run only once.
 */
package com.talranor.subcategory.view;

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

public class SubCategoryActivity_ViewBinding<T extends SubCategoryActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view2131362636;

  private View view2131362480;

  private View view2131361938;

  @UiThread
  public SubCategoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time when the layout lacks the id or the view has another
    // type, instead of leaving a null field.
    target.categoryrv = Utils.findRequiredViewAsType(source, R.id.videos_recycler, "field 'categoryrv'", RecyclerView.class);
    target.toolbarTitleCat = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleCat'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'onBackPress'");
    view2131362636 = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    view2131362480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retryInternet();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    view2131361938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.retryApi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target below makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.categoryrv = null;
    target.toolbarTitleCat = null;
    target.emptyView = null;
    target.noInternet = null;
    target.errorMessage = null;
    target.emptyMessage = null;
    target.mShimmer = null;

    // Detaching listeners stops the views from keeping the activity reachable after unbind.
    view2131362636.setOnClickListener(null);
    view2131362636 = null;
    view2131362480.setOnClickListener(null);
    view2131362480 = null;
    view2131361938.setOnClickListener(null);
    view2131361938 = null;

    this.target = null;
  }
}
