/*
 * Binds the views of a SettingsActivity layout to its fields and wires the back button, using
 * Butter Knife. The constructor looks up each view id in source and assigns the view to target,
 * and unbind later clears each of those fields and the click listener. The constructor has to run
 * before the fields are used. unbind may run only once, because target is set to null at its end.
 */
package com.talranor.settings.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talranor.R;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  /**
   * Keeps the bound activity reachable for unbind; it becomes null after unbind, which is how a
   * second unbind is detected.
   */
  protected T target;

  /**
   * Kept separately because the back view is the only view given a listener, and unbind has to
   * remove that listener.
   */
  private View titleBarBackView;

  @UiThread
  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These are required lookups: if an id is missing from source, Butter Knife throws, and the
    // text naming the field appears in the error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    titleBarBackView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a fast double tap reaches
    // onBackPress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPress();
      }
    });
    target.cancelSubscriptionButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelSubscriptionButton'", Button.class);
    target.cancelSubscriptionParent = Utils.findRequiredViewAsType(source, R.id.cancel_subscription_parent, "field 'cancelSubscriptionParent'", RelativeLayout.class);
    target.darkLayout = Utils.findRequiredViewAsType(source, R.id.dark_layout, "field 'darkLayout'", RelativeLayout.class);
    target.autoPlayLayout = Utils.findRequiredViewAsType(source, R.id.auto_play_layout, "field 'autoPlayLayout'", RelativeLayout.class);
    target.passwordHide = Utils.findRequiredViewAsType(source, R.id.password_hide, "field 'passwordHide'", ImageView.class);
    target.passwordHideConfirm = Utils.findRequiredViewAsType(source, R.id.password_hide_confirm, "field 'passwordHideConfirm'", ImageView.class);
    target.passwordHideCurrent = Utils.findRequiredViewAsType(source, R.id.password_hide_current, "field 'passwordHideCurrent'", ImageView.class);
    target.newVideosLayout = Utils.findRequiredViewAsType(source, R.id.new_videos_layout, "field 'newVideosLayout'", RelativeLayout.class);
    target.replyCommentLayout = Utils.findRequiredViewAsType(source, R.id.reply_comment_layout, "field 'replyCommentLayout'", RelativeLayout.class);
    target.languageLayout = Utils.findRequiredViewAsType(source, R.id.language_layout, "field 'languageLayout'", RelativeLayout.class);
    target.languageButton = Utils.findRequiredViewAsType(source, R.id.language_button, "field 'languageButton'", Button.class);
    // These four are bound as plain View, without a cast to a narrower type.
    target.cancelSubscriptionLine = Utils.findRequiredView(source, R.id.cancel_subscription_line, "field 'cancelSubscriptionLine'");
    target.notificationLine = Utils.findRequiredView(source, R.id.notify_line, "field 'notificationLine'");
    target.replyLine = Utils.findRequiredView(source, R.id.reply_line, "field 'replyLine'");
    target.changePwdLine = Utils.findRequiredView(source, R.id.change_pwd_line, "field 'changePwdLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.backIv = null;
    target.cancelSubscriptionButton = null;
    target.cancelSubscriptionParent = null;
    target.darkLayout = null;
    target.autoPlayLayout = null;
    target.passwordHide = null;
    target.passwordHideConfirm = null;
    target.passwordHideCurrent = null;
    target.newVideosLayout = null;
    target.replyCommentLayout = null;
    target.languageLayout = null;
    target.languageButton = null;
    target.cancelSubscriptionLine = null;
    target.notificationLine = null;
    target.replyLine = null;
    target.changePwdLine = null;

    // Removes the listener, so the view no longer holds the anonymous listener that references
    // target.
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;

    this.target = null;
  }
}
