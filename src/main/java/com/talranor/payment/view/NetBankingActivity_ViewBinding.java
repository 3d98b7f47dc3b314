/*
 * Connects NetBankingActivity's view fields and click methods to the views found under a source
 * view, and undoes this in unbind. The constructor looks up each view by id. Required lookups fail
 * when the view is absent, while the amount and type lookups are optional and may leave null.
 * Three views get click listeners that forward to onBackPress, onShowBanks and onSubmit. Those
 * views are kept in the numbered fields so that unbind can detach their listeners. unbind clears
 * every field and can succeed only once.
 */
package com.talranor.payment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talranor.R;

public class NetBankingActivity_ViewBinding<T extends NetBankingActivity> implements Unbinder {
  /**
   * Stays set until unbind. A null value means the bindings were already cleared.
   */
  protected T target;

  /**
   * Holds the back icon so unbind can remove its listener.
   */
  private View view2131362636;

  /**
   * Holds the bank row for the same reason.
   */
  private View view2131362539;

  /**
   * Holds the confirm button, which has no field on the activity and is kept only for its
   * listener.
   */
  private View view2131362028;

  @UiThread
  public NetBankingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The description names both the field and the method, so a missing view produces an error
    // that points to both.
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    view2131362636 = view;
    // A DebouncingOnClickListener filters out quick repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
    target.subscribeDetail = Utils.findRequiredViewAsType(source, R.id.subscribe_detail, "field 'subscribeDetail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.select_bank, "field 'rlSelectBank' and method 'onShowBanks'");
    target.rlSelectBank = Utils.castView(view, R.id.select_bank, "field 'rlSelectBank'", RelativeLayout.class);
    view2131362539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowBanks();
      }
    });
    // Optional lookups return null instead of throwing when the layout lacks the id. This is why
    // the activity checks amountTv for null.
    target.amountTv = Utils.findOptionalViewAsType(source, R.id.amount, "field 'amountTv'", TextView.class);
    target.typeTv = Utils.findOptionalViewAsType(source, R.id.type, "field 'typeTv'", TextView.class);
    target.noInternet = Utils.findRequiredView(source, R.id.no_internet_view, "field 'noInternet'");
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bank, "field 'bankName'", TextView.class);
    target.successSubscribe = Utils.findRequiredViewAsType(source, R.id.success_subscription, "field 'successSubscribe'", RelativeLayout.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.ll_cardList, "field 'cardLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm_payment, "method 'onSubmit'");
    view2131362028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here instead of failing later on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.backIv = null;
    target.subscribeDetail = null;
    target.rlSelectBank = null;
    target.amountTv = null;
    target.typeTv = null;
    target.noInternet = null;
    target.bankName = null;
    target.successSubscribe = null;
    target.cardLayout = null;

    // Detaching the listeners drops their references to the activity.
    view2131362636.setOnClickListener(null);
    view2131362636 = null;
    view2131362539.setOnClickListener(null);
    view2131362539 = null;
    view2131362028.setOnClickListener(null);
    view2131362028 = null;

    this.target = null;
  }
}
