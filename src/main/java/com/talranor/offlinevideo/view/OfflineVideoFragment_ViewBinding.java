/*
 * Connects OfflineVideoFragment's annotated fields and click handlers to the views of its inflated
 * layout, and undoes that link. The constructor looks up each view by id, casts it to the field's
 * type and stores it in the target. The three clickable views also get a DebouncingOnClickListener
 * that forwards to onBackPress, clearAllVideos or openDownloads. unbind may run only once: it
 * nulls every field, detaches the listeners it kept and clears target, so a second call throws.
 */
package com.talranor.offlinevideo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talranor.R;

public class OfflineVideoFragment_ViewBinding<T extends OfflineVideoFragment> implements Unbinder {
  protected T target;

  /**
   * These three views are kept only so unbind can remove the listener from the same view it was
   * set on.
   */
  private View backIvClickView;

  private View clearButtonClickView;

  private View downloadsButtonClickView;

  @UiThread
  public OfflineVideoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted text goes into the exception raised when the id is absent from the layout or the
    // view has the wrong type.
    target.offlineVideoList = Utils.findRequiredViewAsType(source, R.id.offline_video_list, "field 'offlineVideoList'", RecyclerView.class);
    target.emptyListItem = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyListItem'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
    View view;
    view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
    target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
    backIvClickView = view;
    // Debouncing drops repeated clicks that arrive before the main thread has handled the previous
    // one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_button, "field 'btnClearAll' and method 'clearAllVideos'");
    target.btnClearAll = Utils.castView(view, R.id.clear_button, "field 'btnClearAll'", Button.class);
    clearButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAllVideos();
      }
    });
    view = Utils.findRequiredView(source, R.id.downloads_button, "field 'btnDownloads' and method 'openDownloads'");
    target.btnDownloads = Utils.castView(view, R.id.downloads_button, "field 'btnDownloads'", Button.class);
    downloadsButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDownloads();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null only after unbind, so a repeated call fails
    // here before touching the already-null click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.offlineVideoList = null;
    target.emptyListItem = null;
    target.toolbarTitle = null;
    target.emptyView = null;
    target.backIv = null;
    target.emptyMessage = null;
    target.btnClearAll = null;
    target.btnDownloads = null;

    backIvClickView.setOnClickListener(null);
    backIvClickView = null;
    clearButtonClickView.setOnClickListener(null);
    clearButtonClickView = null;
    downloadsButtonClickView.setOnClickListener(null);
    downloadsButtonClickView = null;

    this.target = null;
  }
}
