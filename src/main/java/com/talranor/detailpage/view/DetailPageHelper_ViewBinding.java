/*
 * Binds a detail-page screen's widgets and two click handlers onto a DetailPageHelper instance,
 * then removes that binding again. The constructor looks up each widget by resource id in a source
 * view tree, casts it to the field's type and stores it in the matching field of the target. Two
 * back icons also get debounced click listeners that call methods on the target. unbind reverses
 * this: it nulls every field it set, detaches the two listeners and drops the target. It must run
 * once after the constructor and never twice.
 */
package com.talranor.detailpage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.talranor.R;

/**
 * Holds the target only between construction and unbind; the type parameter lets a subclass of
 * DetailPageHelper be bound while the protected field keeps that subclass type.
 */
public class DetailPageHelper_ViewBinding<T extends DetailPageHelper> implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which uses a null value here to detect a repeated
   * call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the back-error icon after the target's
   * own backIcon field has been cleared.
   */
  private View backIconView;

  /**
   * Same role as backIconView, for the back icon bound to the back_internet id.
   */
  private View backInternetView;

  /**
   * Must run on the UI thread, with source already holding the full layout. Every lookup below is
   * required: a missing id or a view of the wrong class makes ButterKnife throw
   * IllegalStateException naming the field from its description string. The constructor then stops
   * with the target only partly filled.
   */
  @UiThread
  public DetailPageHelper_ViewBinding(final T target, View source) {
    // Set first so the field holds the target even if a later lookup throws.
    this.target = target;

    // Reused for the two views that need both a field and a click listener.
    View view;
    // Each line of this form finds one id under source, casts it to the given class and assigns it
    // to a field of the target that this package can see. The quoted text appears only in error
    // messages: if save_text were an ImageView, the failure would name field 'saveTextView' and
    // the expected TextView.
    target.saveTextView = Utils.findRequiredViewAsType(source, R.id.save_text, "field 'saveTextView'", TextView.class);
    target.recentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recent_videos, "field 'recentRecyclerView'", RecyclerView.class);
    target.videoTextTitle = Utils.findRequiredViewAsType(source, R.id.title_video, "field 'videoTextTitle'", TextView.class);
    target.videoTextDescription = Utils.findRequiredViewAsType(source, R.id.title_description, "field 'videoTextDescription'", TextView.class);
    target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", ImageView.class);
    target.writeComment = Utils.findRequiredViewAsType(source, R.id.write_comment, "field 'writeComment'", EditText.class);
    target.sendCommentBtn = Utils.findRequiredViewAsType(source, R.id.comment_send_btn, "field 'sendCommentBtn'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nest_scrollview, "field 'scrollView'", NestedScrollView.class);
    target.scrollViewReply = Utils.findRequiredViewAsType(source, R.id.nest_scrollview_reply, "field 'scrollViewReply'", NestedScrollView.class);
    target.favouriteStatus = Utils.findRequiredViewAsType(source, R.id.favourite, "field 'favouriteStatus'", CheckBox.class);
    target.shareIntent = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareIntent'", RelativeLayout.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'playButton'", ImageView.class);
    target.seasonText = Utils.findRequiredViewAsType(source, R.id.seasontv, "field 'seasonText'", TextView.class);
    target.seasons = Utils.findRequiredViewAsType(source, R.id.season, "field 'seasons'", TextView.class);
    target.seasonsValue = Utils.findRequiredViewAsType(source, R.id.season_value, "field 'seasonsValue'", TextView.class);
    target.postCommentLayout = Utils.findRequiredViewAsType(source, R.id.post_comment, "field 'postCommentLayout'", CardView.class);
    target.relatedVideoSection = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relatedVideoSection'", RelativeLayout.class);
    target.favouriteShareSection = Utils.findRequiredViewAsType(source, R.id.favourite_share_section, "field 'favouriteShareSection'", LinearLayout.class);
    target.genreName = Utils.findRequiredViewAsType(source, R.id.genre_name, "field 'genreName'", TextView.class);
    target.tvCategoryType = Utils.findRequiredViewAsType(source, R.id.category_type, "field 'tvCategoryType'", TextView.class);
    target.tvCommentsCounts = Utils.findRequiredViewAsType(source, R.id.comments_counts, "field 'tvCommentsCounts'", TextView.class);
    target.mRelatedEpisodeProgressBar = Utils.findRequiredViewAsType(source, R.id.related_progress_loader, "field 'mRelatedEpisodeProgressBar'", ProgressBar.class);
    target.tvRecentName = Utils.findRequiredViewAsType(source, R.id.recent_name_header, "field 'tvRecentName'", TextView.class);
    target.liveLinearLayout = Utils.findRequiredViewAsType(source, R.id.live_text, "field 'liveLinearLayout'", TextView.class);
    target.bulletTextView = Utils.findRequiredViewAsType(source, R.id.bullet, "field 'bulletTextView'", TextView.class);
    target.replySendImage = Utils.findRequiredViewAsType(source, R.id.reply_send_btn, "field 'replySendImage'", ImageView.class);
    target.commentsRecycler = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'commentsRecycler'", RecyclerView.class);
    // The untyped lookup leaves this field as a plain View, so no class is checked and any view at
    // this id is accepted.
    target.replyLayout = Utils.findRequiredView(source, R.id.reply_layout, "field 'replyLayout'");
    target.commentSlideLayout = Utils.findRequiredView(source, R.id.comment_slider_layout, "field 'commentSlideLayout'");
    target.replyComment = Utils.findRequiredViewAsType(source, R.id.write_reply, "field 'replyComment'", EditText.class);
    target.commentDate = Utils.findRequiredViewAsType(source, R.id.date_comment, "field 'commentDate'", TextView.class);
    target.commentName = Utils.findRequiredViewAsType(source, R.id.name_comment, "field 'commentName'", TextView.class);
    target.commentMessage = Utils.findRequiredViewAsType(source, R.id.raw_comment_text, "field 'commentMessage'", TextView.class);
    target.commentUserPic = Utils.findRequiredViewAsType(source, R.id.profile_image_comment, "field 'commentUserPic'", ImageView.class);
    target.commentUserImage = Utils.findRequiredViewAsType(source, R.id.comment_profile, "field 'commentUserImage'", ImageView.class);
    target.publishValue = Utils.findRequiredViewAsType(source, R.id.publish_value, "field 'publishValue'", TextView.class);
    target.viewsValue = Utils.findRequiredViewAsType(source, R.id.views_value, "field 'viewsValue'", TextView.class);
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.views, "field 'viewLayout'", TextView.class);
    target.profileReplyImage = Utils.findRequiredViewAsType(source, R.id.comment_profile_reply, "field 'profileReplyImage'", ImageView.class);
    target.closeReply = Utils.findRequiredViewAsType(source, R.id.title_bar_close, "field 'closeReply'", ImageView.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'likeLayout'", RelativeLayout.class);
    target.dislikeLayout = Utils.findRequiredViewAsType(source, R.id.rl_unlike, "field 'dislikeLayout'", RelativeLayout.class);
    target.likeButton = Utils.findRequiredViewAsType(source, R.id.like, "field 'likeButton'", ImageView.class);
    target.dislikeBtn = Utils.findRequiredViewAsType(source, R.id.unlike, "field 'dislikeBtn'", ImageView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'tvLikeCount'", TextView.class);
    target.tvDislikeCount = Utils.findRequiredViewAsType(source, R.id.unlike_count, "field 'tvDislikeCount'", TextView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.errorMessage = Utils.findRequiredView(source, R.id.error_message, "field 'errorMessage'");
    target.messageError = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'messageError'", TextView.class);
    target.starring = Utils.findRequiredViewAsType(source, R.id.title_starring, "field 'starring'", TextView.class);
    target.descStaring = Utils.findRequiredViewAsType(source, R.id.desc_starring, "field 'descStaring'", TextView.class);
    target.premiumText = Utils.findRequiredViewAsType(source, R.id.premium_text, "field 'premiumText'", TextView.class);
    target.liveTimerLinearLayout = Utils.findRequiredViewAsType(source, R.id.live_timer_ll, "field 'liveTimerLinearLayout'", LinearLayout.class);
    target.llTimerDay = Utils.findRequiredViewAsType(source, R.id.ll_timer_day, "field 'llTimerDay'", LinearLayout.class);
    target.llTimerHours = Utils.findRequiredViewAsType(source, R.id.ll_timer_hours, "field 'llTimerHours'", LinearLayout.class);
    target.llTimerMins = Utils.findRequiredViewAsType(source, R.id.ll_timer_mins, "field 'llTimerMins'", LinearLayout.class);
    target.llTimerSecs = Utils.findRequiredViewAsType(source, R.id.ll_timer_secs, "field 'llTimerSecs'", LinearLayout.class);
    target.tvTimerDay = Utils.findRequiredViewAsType(source, R.id.timer_day, "field 'tvTimerDay'", TextView.class);
    target.tvTimerHours = Utils.findRequiredViewAsType(source, R.id.timer_hours, "field 'tvTimerHours'", TextView.class);
    target.tvTimerMins = Utils.findRequiredViewAsType(source, R.id.timer_mins, "field 'tvTimerMins'", TextView.class);
    target.tvTimerSecs = Utils.findRequiredViewAsType(source, R.id.timer_secs, "field 'tvTimerSecs'", TextView.class);
    target.commentsLoader = Utils.findRequiredViewAsType(source, R.id.comment_loader, "field 'commentsLoader'", ProgressBar.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", ConstraintLayout.class);
    target.replyLoader = Utils.findRequiredViewAsType(source, R.id.progressBarReply, "field 'replyLoader'", ProgressBar.class);
    target.replyLoadMore = Utils.findRequiredViewAsType(source, R.id.progressBarLoadMore, "field 'replyLoadMore'", ProgressBar.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ImageView.class);
    target.mShimmer = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmer'", ShimmerFrameLayout.class);
    target.saveLayout = Utils.findRequiredViewAsType(source, R.id.save_layout, "field 'saveLayout'", RelativeLayout.class);
    target.playlistLayout = Utils.findRequiredViewAsType(source, R.id.playlist_layout, "field 'playlistLayout'", RelativeLayout.class);
    target.saveIcon = Utils.findRequiredViewAsType(source, R.id.save, "field 'saveIcon'", ImageView.class);
    target.likeLinearLayout = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'likeLinearLayout'", LinearLayout.class);
    target.genreLayout = Utils.findRequiredViewAsType(source, R.id.genre_select, "field 'genreLayout'", LinearLayout.class);
    target.publishLayout = Utils.findRequiredViewAsType(source, R.id.publish_layout, "field 'publishLayout'", RelativeLayout.class);
    target.commentSelLayout = Utils.findRequiredViewAsType(source, R.id.comment_sel_layout, "field 'commentSelLayout'", RelativeLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewline, "field 'viewLine'");
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donutProgress'", DonutProgress.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    // Lookup and cast are split so one View can both fill the field and receive the listener. The
    // description names the handler too, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIcon' and method 'onBackError'");
    // Fails with IllegalStateException if the view at title_bar_back is not an ImageView, after
    // the lookup itself has succeeded.
    target.backIcon = Utils.castView(view, R.id.title_bar_back, "field 'backIcon'", ImageView.class);
    // Saved because the target's field is nulled before the listener is removed in unbind.
    backIconView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until a post
    // to the main thread re-enables them, so a fast double tap calls onBackError once. The
    // anonymous class captures the final target parameter rather than this.target, so it would
    // keep calling the original object until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackError();
      }
    });
    // Same pattern as the back-error icon: a typed field, a saved view and a debounced click that
    // calls onBackNoInterenet on the target.
    view = Utils.findRequiredView(source, R.id.back_internet, "field 'backInternet' and method 'onBackNoInterenet'");
    target.backInternet = Utils.castView(view, R.id.back_internet, "field 'backInternet'", ImageView.class);
    backInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackNoInterenet();
      }
    });
    // Remaining lookups follow the plain pattern; any of them failing still leaves both click
    // listeners already attached to their views.
    target.castAvailableLayout = Utils.findRequiredViewAsType(source, R.id.cast_available_rl, "field 'castAvailableLayout'", RelativeLayout.class);
    target.routeName = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'routeName'", TextView.class);
    target.geoFenceText = Utils.findRequiredViewAsType(source, R.id.geo_fence_text, "field 'geoFenceText'", TextView.class);
    target.buyButton = Utils.findRequiredViewAsType(source, R.id.buy_button, "field 'buyButton'", Button.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
    target.progressBarDetail = Utils.findRequiredViewAsType(source, R.id.progress_detail, "field 'progressBarDetail'", ProgressBar.class);
    target.nextSeasonOverlayView = Utils.findRequiredView(source, R.id.season_overlay_view, "field 'nextSeasonOverlayView'");
    target.watchTrailerButton = Utils.findRequiredViewAsType(source, R.id.watch_trailer_button, "field 'watchTrailerButton'", Button.class);
  }

  /**
   * Subclasses that override unbind must call this one, or the fields and listeners below stay in
   * place.
   */
  @CallSuper
  @Override
  public void unbind() {
    // Reads the field once into a local so the null check and the clearing below act on the same
    // object.
    T target = this.target;
    // A second unbind fails here before touching any view, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor set, in the same order, so the target holds no references
    // to the bound views after unbind returns; code on the target that reads these fields
    // afterwards gets null.
    target.saveTextView = null;
    target.recentRecyclerView = null;
    target.videoTextTitle = null;
    target.videoTextDescription = null;
    target.videoImage = null;
    target.writeComment = null;
    target.sendCommentBtn = null;
    target.scrollView = null;
    target.scrollViewReply = null;
    target.favouriteStatus = null;
    target.shareIntent = null;
    target.playButton = null;
    target.seasonText = null;
    target.seasons = null;
    target.seasonsValue = null;
    target.postCommentLayout = null;
    target.relatedVideoSection = null;
    target.favouriteShareSection = null;
    target.genreName = null;
    target.tvCategoryType = null;
    target.tvCommentsCounts = null;
    target.mRelatedEpisodeProgressBar = null;
    target.tvRecentName = null;
    target.liveLinearLayout = null;
    target.bulletTextView = null;
    target.replySendImage = null;
    target.commentsRecycler = null;
    target.replyLayout = null;
    target.commentSlideLayout = null;
    target.replyComment = null;
    target.commentDate = null;
    target.commentName = null;
    target.commentMessage = null;
    target.commentUserPic = null;
    target.commentUserImage = null;
    target.publishValue = null;
    target.viewsValue = null;
    target.viewLayout = null;
    target.profileReplyImage = null;
    target.closeReply = null;
    target.likeLayout = null;
    target.dislikeLayout = null;
    target.likeButton = null;
    target.dislikeBtn = null;
    target.tvLikeCount = null;
    target.tvDislikeCount = null;
    target.noInternet = null;
    target.errorMessage = null;
    target.messageError = null;
    target.starring = null;
    target.descStaring = null;
    target.premiumText = null;
    target.liveTimerLinearLayout = null;
    target.llTimerDay = null;
    target.llTimerHours = null;
    target.llTimerMins = null;
    target.llTimerSecs = null;
    target.tvTimerDay = null;
    target.tvTimerHours = null;
    target.tvTimerMins = null;
    target.tvTimerSecs = null;
    target.commentsLoader = null;
    target.commentLayout = null;
    target.replyLoader = null;
    target.replyLoadMore = null;
    target.backButton = null;
    target.mShimmer = null;
    target.saveLayout = null;
    target.playlistLayout = null;
    target.saveIcon = null;
    target.likeLinearLayout = null;
    target.genreLayout = null;
    target.publishLayout = null;
    target.commentSelLayout = null;
    target.viewLine = null;
    target.donutProgress = null;
    target.progressLayout = null;
    target.backIcon = null;
    target.backInternet = null;
    target.castAvailableLayout = null;
    target.routeName = null;
    target.geoFenceText = null;
    target.buyButton = null;
    target.parentLayout = null;
    target.progressBarDetail = null;
    target.nextSeasonOverlayView = null;
    target.watchTrailerButton = null;

    // Listeners are removed through the saved views, since the target's fields are already null
    // here. Removing them also drops each listener's captured reference to the target.
    backIconView.setOnClickListener(null);
    backIconView = null;
    backInternetView.setOnClickListener(null);
    backInternetView = null;

    // Cleared last; this is the value the null check at the top of unbind tests, so the binding
    // counts as released only once every step above has run.
    this.target = null;
  }
}
