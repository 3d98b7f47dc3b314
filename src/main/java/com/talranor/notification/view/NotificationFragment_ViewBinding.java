/*
 * Binds the fragment's annotated view fields to views found by id in the inflated layout, and sets
 * them back to null on unbind.
 */
package com.talranor.notification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talranor.R;

public class NotificationFragment_ViewBinding<T extends NotificationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NotificationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field; emptyView needs no cast because its field is a plain View.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notification_recycler, "field 'recyclerView'", RecyclerView.class);
    target.noNotification = Utils.findRequiredViewAsType(source, R.id.no_video, "field 'noNotification'", ImageView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyText'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.noNotification = null;
    target.emptyMessage = null;
    target.emptyText = null;
    target.emptyView = null;

    this.target = null;
  }
}
