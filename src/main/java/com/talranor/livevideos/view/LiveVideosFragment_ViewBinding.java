/*
 * Binds LiveVideosFragment's annotated fields to views found by ID in a source view, and routes
 * clicks on the back button and the two retry buttons to the matching target methods. The
 * constructor does all the lookups and sets up the listeners at once. unbind later clears every
 * field and listener, and it can run only once.
 */
package com.talranor.livevideos.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talranor.R;

public class LiveVideosFragment_ViewBinding<T extends LiveVideosFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  protected T target;

  /**
   * Each clickable view is kept so that unbind can remove the listener from the same view it was
   * attached to.
   */
  private View view2131362636;

  private View view2131362480;

  private View view2131361938;

  @UiThread
  public LiveVideosFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing or, for typed lookups, if the view has another type;
    // the quoted text names the field or method in that error.
    target.liveVideosRecycler = Utils.findRequiredViewAsType(source, R.id.live_videos_recycler, "field 'liveVideosRecycler'", RecyclerView.class);
    target.upcomingVideos = Utils.findRequiredViewAsType(source, R.id.upcoming_live_videos_recycler, "field 'upcomingVideos'", RecyclerView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", NestedScrollView.class);
    target.liveVideosRelativeLayout = Utils.findRequiredViewAsType(source, R.id.live_videos_rl, "field 'liveVideosRelativeLayout'", RelativeLayout.class);
    target.upcomingRelativeLayout = Utils.findRequiredViewAsType(source, R.id.upcoming_live_now, "field 'upcomingRelativeLayout'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.emptyBannerText = Utils.findRequiredViewAsType(source, R.id.banner_empty_text, "field 'emptyBannerText'", TextView.class);
    target.swipeLive = Utils.findRequiredViewAsType(source, R.id.swipe_live, "field 'swipeLive'", SwipeRefreshLayout.class);
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'onBackPress'");
    view2131362636 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap calls onBackPress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_button, "method 'retryInternet'");
    view2131362480 = view;
    // The same debouncing applies to the no-internet retry, which calls retryInternet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryInternet();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_retry, "method 'retryApi'");
    view2131361938 = view;
    // The server-error retry calls retryApi, with the same debouncing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryApi();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liveVideosRecycler = null;
    target.upcomingVideos = null;
    target.parentLayout = null;
    target.liveVideosRelativeLayout = null;
    target.upcomingRelativeLayout = null;
    target.emptyView = null;
    target.emptyMessage = null;
    target.noInternet = null;
    target.errorMessage = null;
    target.viewPager = null;
    target.emptyBannerText = null;
    target.swipeLive = null;
    target.mShimmer = null;
    target.toolbarTitle = null;

    // Removing the listeners means the views no longer reach the target through their click
    // handlers.
    view2131362636.setOnClickListener(null);
    view2131362636 = null;
    view2131362480.setOnClickListener(null);
    view2131362480 = null;
    view2131361938.setOnClickListener(null);
    view2131361938 = null;

    this.target = null;
  }
}
