/*
 * ButterKnife binder that assigns the fragment's loadMoreView from R.id.favourites_recycler when
 * constructed and clears it on unbind.
 */
package com.talranor.morevideodetails.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talranor.R;

public class LiveMoreVideoDetailFragment_ViewBinding<T extends LiveMoreVideoDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveMoreVideoDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails, naming the field in the message, when the layout lacks the id or the view there is
    // not a RecyclerView.
    target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.favourites_recycler, "field 'loadMoreView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once: this.target is cleared below, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadMoreView = null;

    this.target = null;
  }
}
