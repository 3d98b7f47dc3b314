/*
 * Wires SignUpActivity to its layout. The constructor looks up each required view in source,
 * assigns it to the target's bound field, and attaches debounced click listeners that call the
 * four handler methods. The clickable views are kept in fields so unbind can detach their
 * listeners. unbind then nulls every field and the target, and a second call throws.
 */
package com.talranor.signup.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.talranor.R;

public class SignUpActivity_ViewBinding<T extends SignUpActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null target marks the bindings as cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener set in the constructor.
   */
  private View signinClickView;

  private View signUpButtonView;

  private View facebookLoginView;

  private View googleLoginView;

  @UiThread
  public SignUpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method in its message;
    // sign_in_click is both a bound field and a click target.
    view = Utils.findRequiredView(source, R.id.sign_in_click, "field 'signinClick' and method 'setSigninClick'");
    target.signinClick = Utils.castView(view, R.id.sign_in_click, "field 'signinClick'", TextView.class);
    signinClickView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after a click,
    // which keeps a quick double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setSigninClick();
      }
    });
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'etUserName'", TextView.class);
    target.etEmailId = Utils.findRequiredViewAsType(source, R.id.edit_email_id, "field 'etEmailId'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'etPassword'", EditText.class);
    target.passwordHide = Utils.findRequiredViewAsType(source, R.id.password_hide, "field 'passwordHide'", ImageView.class);
    target.appLogo = Utils.findRequiredViewAsType(source, R.id.img_login_logo, "field 'appLogo'", ImageView.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.edit_mobile_no, "field 'etMobileNumber'", EditText.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.cpp, "field 'ccp'", CountryCodePicker.class);
    // The sign-up, Facebook and Google views have click handlers only, with no bound field.
    view = Utils.findRequiredView(source, R.id.button_sign_up, "method 'setSignUpClick'");
    signUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setSignUpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_login, "method 'onFacebookSignInClick'");
    facebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFacebookSignInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.google_login, "method 'onGoogleSignInClick'");
    googleLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGoogleSignInClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.signinClick = null;
    target.etUserName = null;
    target.etEmailId = null;
    target.etPassword = null;
    target.passwordHide = null;
    target.appLogo = null;
    target.etMobileNumber = null;
    target.ccp = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold a
    // path back to target.
    signinClickView.setOnClickListener(null);
    signinClickView = null;
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
    googleLoginView.setOnClickListener(null);
    googleLoginView = null;

    this.target = null;
  }
}
