/*
 * Connects an OfflineDownloadingActivity's view fields to the views in its layout and wires the
 * back icon click. The constructor looks up each required view in source by id and assigns it to
 * the target, failing on a missing or mistyped view. The back icon lookup is kept so its listener
 * can be detached later. unbind reverses everything by nulling the fields, and it may run only
 * once.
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

public class OfflineDownloadingActivity_ViewBinding<T extends OfflineDownloadingActivity> implements Unbinder {
    protected T target;

    private View backButtonView;

    @UiThread
    public OfflineDownloadingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class; the description string names the field in that error.
        target.offlineVideoDownloadingList = Utils.findRequiredViewAsType(source, R.id.offline_video_list, "field 'offlineVideoDownloadingList'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyView'");
        View view;
        // One lookup serves both the backIv field and the onBackPress handler, and it is stored in
        // backButtonView so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backIv' and method 'onBackPress'");
        target.backIv = Utils.castView(view, R.id.title_bar_back, "field 'backIv'", ImageView.class);
        backButtonView = view;
        // A debouncing listener routes taps to target.onBackPress.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });

        target.emptyListItem = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyListItem'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
        target.btnClearAll = Utils.findRequiredViewAsType(source, R.id.clear_button, "field 'btnClearAll'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // this.target is nulled at the end of unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.offlineVideoDownloadingList = null;
        target.emptyView = null;
        target.backIv = null;
        target.emptyListItem = null;
        target.toolbarTitle = null;
        target.emptyMessage=null;
        target.btnClearAll=null;

        // Detaching the listener drops the anonymous class's reference to the target before the
        // view reference is cleared.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        this.target = null;
    }
}
