/*
 * Binds OfflineFragment's offline text view and retry button from a given root view, and sends
 * retry clicks through a debouncing listener to onRetry. unbind clears the bound field, detaches
 * the click listener and drops the target. A second unbind throws IllegalStateException, because
 * the target is already null.
 */
package com.talranor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OfflineFragment_ViewBinding<T extends OfflineFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the retry button so that unbind can remove its click listener.
   */
  private View view2131362480;

  @UiThread
  public OfflineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.offlineText = Utils.findRequiredViewAsType(source, R.id.offline_text, "field 'offlineText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'onRetry'");
    view2131362480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRetry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.offlineText = null;

    view2131362480.setOnClickListener(null);
    view2131362480 = null;

    this.target = null;
  }
}
