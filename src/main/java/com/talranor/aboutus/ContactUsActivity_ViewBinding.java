/*
 * Connects ContactUsActivity's toolbar title and back icon to views found under a source view, and
 * sends back-icon clicks to onBackPress through a DebouncingOnClickListener. The constructor fills
 * the target's fields. unbind reverses this by nulling those fields, removing the click listener
 * and dropping the target.
 */
package com.talranor.aboutus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talranor.R;

public class ContactUsActivity_ViewBinding<T extends ContactUsActivity> implements Unbinder {
  protected T target;

  private View view2131362636;

  @UiThread
  public ContactUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    // Kept so that unbind can detach the click listener from this same view.
    view2131362636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.backIv = null;

    view2131362636.setOnClickListener(null);
    view2131362636 = null;

    this.target = null;
  }
}
