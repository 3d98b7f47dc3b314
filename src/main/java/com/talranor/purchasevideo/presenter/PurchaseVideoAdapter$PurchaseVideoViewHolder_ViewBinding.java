/*
 * Looks up the six views of one purchase video row by id and stores them in the holder's fields,
 * then clears them again on unbind. Each lookup throws if the id is missing or the view has
 * another type, and the message names the field.
 */
package com.talranor.purchasevideo.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talranor.R;

public class PurchaseVideoAdapter$PurchaseVideoViewHolder_ViewBinding<T extends PurchaseVideoAdapter.PurchaseVideoViewHolder> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread from ButterKnife.bind in the holder's constructor; source is the
   * inflated row view.
   */
  @UiThread
  public PurchaseVideoAdapter$PurchaseVideoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.videoImageView = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImageView'", ImageView.class);
    target.videoText = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'videoText'", TextView.class);
    target.dateTimeText = Utils.findRequiredViewAsType(source, R.id.purchase_date_time_text, "field 'dateTimeText'", TextView.class);
    target.videoViewCountText = Utils.findRequiredViewAsType(source, R.id.video_view_count, "field 'videoViewCountText'", TextView.class);
    target.mPurchaseReorderButton = Utils.findRequiredViewAsType(source, R.id.reorder_button, "field 'mPurchaseReorderButton'", Button.class);
    target.mPurchaseStatusText = Utils.findRequiredViewAsType(source, R.id.purchase_status_text, "field 'mPurchaseStatusText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoImageView = null;
    target.videoText = null;
    target.dateTimeText = null;
    target.videoViewCountText = null;
    target.mPurchaseReorderButton = null;
    target.mPurchaseStatusText = null;

    // Dropping the reference lets the holder be collected and marks this binding as already used.
    this.target = null;
  }
}
