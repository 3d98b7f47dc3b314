/*
 * Binds ForgotPasswordActivity's view fields and click handlers to the views in a source layout,
 * and releases them in unbind. The constructor looks up each required view, assigns it to the
 * activity's package-private fields and installs debouncing click listeners that call the
 * activity's handlers. The views holding listeners are kept so unbind can detach them.
 */
package com.talranor.forgotpassword.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talranor.R;

public class ForgotPasswordActivity_ViewBinding<T extends com.talranor.forgotpassword.views.ForgotPasswordActivity> implements Unbinder {
  protected T target;

  private View titleBarBackView;

  private View resetPasswordButtonView;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The description string names the field or method in the library's error when the id is
    // absent from source.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backImageView' and method 'onBackClick'");
    target.backImageView = Utils.castView(view, R.id.title_bar_back, "field 'backImageView'", ImageView.class);
    titleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.emailId = Utils.findRequiredViewAsType(source, R.id.edit_email_id, "field 'emailId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_reset_password, "method 'onResetPasswordButtonClick'");
    resetPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPasswordButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.backImageView = null;
    target.emailId = null;

    // Removing the listeners drops their references to the activity.
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
    resetPasswordButtonView.setOnClickListener(null);
    resetPasswordButtonView = null;

    this.target = null;
  }
}
