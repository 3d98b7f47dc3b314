/*
 * Binds the search screen's views to fields on a SearchActivity and releases them again. The
 * constructor finds each required view in the source hierarchy by resource id, casts it to the
 * widget type the field expects, stores it on the target, and routes clicks on the back button to
 * the activity's onBackPress. unbind undoes this by clearing every field, removing the click
 * listener and dropping the target, so a second call finds target null and throws
 * IllegalStateException. The constructor is annotated to run on the UI thread.
 */
package com.talranor.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talranor.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the back button after the target's
   * field has been cleared.
   */
  private View backTitleView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'searchRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.noSearch = Utils.findRequiredViewAsType(source, R.id.no_video, "field 'noSearch'", ImageView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    // The description names both the field and the method, so a missing view makes the failure
    // report say which bindings depend on it.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backTitle' and method 'onBackPress'");
    target.backTitle = Utils.castView(view, R.id.title_bar_back, "field 'backTitle'", ImageView.class);
    backTitleView = view;
    // The listener captures target, so it stays registered only until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPress();
      }
    });
    target.loader = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'loader'", ProgressBar.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.emptySearch = Utils.findRequiredViewAsType(source, R.id.empty_search_text, "field 'emptySearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchRecyclerView = null;
    target.emptyView = null;
    target.noSearch = null;
    target.emptyMessage = null;
    target.searchView = null;
    target.backTitle = null;
    target.loader = null;
    target.nestedScrollView = null;
    target.emptySearch = null;

    // Without this the view would keep the anonymous listener, and through it the activity.
    backTitleView.setOnClickListener(null);
    backTitleView = null;

    this.target = null;
  }
}
