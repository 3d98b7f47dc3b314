/*
 * Connects WebSeriesActivity to its inflated layout. The constructor looks up each view by
 * resource id and stores it in the matching activity field. It also puts click listeners on five
 * views, which forward to activity methods such as onSeasonChanged, onBackPress, backClick,
 * retryInternet and retryApi. The binding keeps the target and those five clickable views so that
 * unbind can later null the activity's fields and detach every listener. It is meant to be built
 * once with the root view and unbound at most once.
 */
package com.talranor.webseries.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.talranor.R;

public class WebSeriesActivity_ViewBinding<T extends WebSeriesActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value here means the bindings have already been
   * cleared.
   */
  protected T target;

  /**
   * Each of these view fields keeps a clickable view only so that unbind can remove its listener;
   * none is exposed to the activity.
   */
  private View seasonView;

  private View backView;

  private View backButtonView;

  private View retryButtonView;

  private View buttonRetryView;

  @UiThread
  public WebSeriesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.episodeRecyclerView = Utils.findRequiredViewAsType(source, R.id.episode_recyclerView, "field 'episodeRecyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtGenere = Utils.findRequiredViewAsType(source, R.id.txt_genere, "field 'txtGenere'", TextView.class);
    target.txtGeneretype = Utils.findRequiredViewAsType(source, R.id.txt_genere_type, "field 'txtGeneretype'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    // The season view is both a field and a click target, so it is fetched once as a plain View,
    // then cast for the field and kept uncast for the listener.
    view = Utils.findRequiredView(source, R.id.season, "field 'txtSeason' and method 'onSeasonChanged'");
    target.txtSeason = Utils.castView(view, R.id.season, "field 'txtSeason'", TextView.class);
    seasonView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap triggers
    // onSeasonChanged once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeasonChanged();
      }
    });
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.title_description, "field 'txtDescription'", TextView.class);
    target.txtStarringdesc = Utils.findRequiredViewAsType(source, R.id.desc_starring, "field 'txtStarringdesc'", TextView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", RelativeLayout.class);
    target.txtPublishValue = Utils.findRequiredViewAsType(source, R.id.publish_value, "field 'txtPublishValue'", TextView.class);
    target.txtEpisode = Utils.findRequiredViewAsType(source, R.id.episode_txt, "field 'txtEpisode'", TextView.class);
    target.titlestarring = Utils.findRequiredViewAsType(source, R.id.title_starring, "field 'titlestarring'", TextView.class);
    target.seriesImageview = Utils.findRequiredViewAsType(source, R.id.series_imageview, "field 'seriesImageview'", ImageView.class);
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIcon' and method 'onBackPress'");
    target.backIcon = Utils.castView(view, R.id.title_bar_back, "field 'backIcon'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    target.rootLay = Utils.findRequiredViewAsType(source, R.id.root_Lay, "field 'rootLay'", ConstraintLayout.class);
    // noInternet, errorMessage and emptyView are bound as plain View with no type check because
    // the activity only toggles their visibility.
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.backInternet = Utils.findRequiredViewAsType(source, R.id.back_internet, "field 'backInternet'", ImageView.class);
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.mEpisodesLoader = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'mEpisodesLoader'", ProgressBar.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    // back_button, retry_button and button_retry are bound for clicks only; no activity field
    // receives them.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'backClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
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
    // A second call fails fast instead of running into the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.episodeRecyclerView = null;
    target.txtTitle = null;
    target.txtGenere = null;
    target.txtGeneretype = null;
    target.scrollView = null;
    target.txtSeason = null;
    target.txtDescription = null;
    target.txtStarringdesc = null;
    target.shareLayout = null;
    target.txtPublishValue = null;
    target.txtEpisode = null;
    target.titlestarring = null;
    target.seriesImageview = null;
    target.mShimmer = null;
    target.backIcon = null;
    target.rootLay = null;
    target.noInternet = null;
    target.backInternet = null;
    target.errorMessage = null;
    target.mEpisodesLoader = null;
    target.emptyView = null;
    target.emptyMessage = null;

    // Listeners are removed so that the views, which may outlive this binding, no longer hold the
    // anonymous listeners and through them the activity.
    seasonView.setOnClickListener(null);
    seasonView = null;
    backView.setOnClickListener(null);
    backView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
    buttonRetryView.setOnClickListener(null);
    buttonRetryView = null;

    // Clearing target last arms the guard above for any later call.
    this.target = null;
  }
}
