/*
 * Connects LoginActivity's annotated fields and click handlers to the views under a layout root,
 * and removes those links in unbind. The constructor looks up each id as a required view and casts
 * it to its field type. For clickable ids, it installs a DebouncingOnClickListener that calls the
 * matching activity method. The clickable views are kept in private fields so that unbind can
 * detach their listeners; unbind then clears the activity fields and can run only once.
 */
package com.talranor.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talranor.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the bindings as released.
   */
  protected T target;

  private View viewButtonLogin;

  private View viewSignUpClick;

  private View viewForgotPassword;

  /**
   * The two social buttons have no activity field, so these are the only references to them.
   */
  private View viewFacebookLogin;

  private View viewGoogleLogin;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or has the wrong type, so a layout lacking one
    // of these views fails when binding.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'etUserName'", TextView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sign_up_click, "field 'signUp' and method 'onSignUp'");
    target.signUp = Utils.castView(view, R.id.sign_up_click, "field 'signUp'", TextView.class);
    viewSignUpClick = view;
    // The debouncing listener ignores rapid repeated clicks, so a quick double tap opens one
    // sign-up screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_login, "field 'login' and method 'onSignIn'");
    target.login = Utils.castView(view, R.id.button_login, "field 'login'", Button.class);
    viewButtonLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forgotPassword, "field 'forgotPassword' and method 'onForgotPasswordClick'");
    target.forgotPassword = Utils.castView(view, R.id.txt_forgotPassword, "field 'forgotPassword'", TextView.class);
    viewForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotPasswordClick();
      }
    });
    target.passwordHide = Utils.findRequiredViewAsType(source, R.id.password_hide, "field 'passwordHide'", ImageView.class);
    target.appLogo = Utils.findRequiredViewAsType(source, R.id.img_login_logo, "field 'appLogo'", ImageView.class);
    // Bound only for its click method; no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.google_login, "method 'onGoogleSignInClick'");
    viewGoogleLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoogleSignInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_login, "method 'onFacebookSignInClick'");
    viewFacebookLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookSignInClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUserName = null;
    target.editPassword = null;
    target.signUp = null;
    target.login = null;
    target.forgotPassword = null;
    target.passwordHide = null;
    target.appLogo = null;

    // Listeners are removed so that the views no longer refer to the activity's handlers.
    viewSignUpClick.setOnClickListener(null);
    viewSignUpClick = null;
    viewButtonLogin.setOnClickListener(null);
    viewButtonLogin = null;
    viewForgotPassword.setOnClickListener(null);
    viewForgotPassword = null;
    viewGoogleLogin.setOnClickListener(null);
    viewGoogleLogin = null;
    viewFacebookLogin.setOnClickListener(null);
    viewFacebookLogin = null;

    this.target = null;
  }
}
